package unnamed;

/**
 * Legacy left-right-up arrow (type 182), drawn at its default proportions: the file's adjust values
 * measure other guides than this geometry's, so they are not applied.
 */
public class ShapeType182 extends LeftRightUpArrowShape {
	@Override
	public void setAdjustValue(int index, int value) {
	}
}
