package unnamed;

/**
 * Legacy accent border callout 3 (type 52): the accented callout with its box outlined.
 */
public class ShapeType52 extends AccentCallout3Geometry {
	@Override
	protected void buildPath() {
		super.buildPath();
		pathStroked[2] = true;
	}
}
