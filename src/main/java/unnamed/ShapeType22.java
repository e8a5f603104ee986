package unnamed;

/**
 * Legacy can (type 22). The adjust value is the height of the top ellipse in 21600ths (default
 * 5400).
 */
public class ShapeType22 extends PresetGeometry2 {
	private static final int[] DEFAULTS = { 5400 };

	@Override
	public int getAdjustCount() {
		return DEFAULTS.length;
	}

	@Override
	protected int getDefaultAdjust(int index) {
		return DEFAULTS[index];
	}

	@Override
	protected void buildPath() {
		int[] a = adjustValues;
		buildWith(new int[] { a[0] * 100000 / 21600 }, true, super::buildPath);
	}
}
