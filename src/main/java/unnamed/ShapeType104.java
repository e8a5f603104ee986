package unnamed;

/**
 * Legacy curved up arrow (type 104): the curved left arrow turned on its side. Adjust values in
 * 21600ths (defaults 12960, 19440, 7200).
 */
public class ShapeType104 extends CurvedLeftArrowGeometry {
	@Override
	protected void buildPath() {
		super.buildPath();
		transpose();
	}
}
