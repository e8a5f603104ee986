package unnamed;

/**
 * Legacy border callout 90 (type 180): the callout with its box outlined.
 */
public class ShapeType180 extends Callout90Geometry {
	@Override
	protected void buildPath() {
		super.buildPath();
		pathStroked[1] = true;
	}
}
