package unnamed;

/**
 * Legacy cloud callout (type 106), drawn at its default proportions: the file's adjust values
 * measure other guides than this geometry's, so they are not applied.
 */
public class ShapeType106 extends CloudCalloutGeometry {
	@Override
	public void setAdjustValue(int index, int value) {
	}
}
