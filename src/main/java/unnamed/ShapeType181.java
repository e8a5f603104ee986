package unnamed;

/**
 * Legacy accent border callout 90 (type 181): the accented callout with its box outlined.
 */
public class ShapeType181 extends ShapeType179 {
	@Override
	protected void buildPath() {
		super.buildPath();
		pathStroked[1] = true;
	}
}
