package unnamed;

/**
 * Legacy left brace (type 87): the right brace mirrored.
 */
public class ShapeType87 extends RightBraceGeometry {
	@Override
	protected void buildPath() {
		super.buildPath();
		mirror(true, false);
	}
}
