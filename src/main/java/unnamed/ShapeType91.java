package unnamed;

/**
 * Legacy bent arrow (type 91), drawn at its default proportions: the file's adjust values measure
 * other guides than this geometry's, so they are not applied.
 */
public class ShapeType91 extends BentArrowGeometry {
	@Override
	public void setAdjustValue(int index, int value) {
	}
}
