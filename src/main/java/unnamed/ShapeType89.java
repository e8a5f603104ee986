package unnamed;

/**
 * Legacy left-up arrow (type 89), drawn at its default proportions: the file's adjust values measure
 * other guides than this geometry's, so they are not applied.
 */
public class ShapeType89 extends ThreeAdjustShape {
	@Override
	public void setAdjustValue(int index, int value) {
	}
}
