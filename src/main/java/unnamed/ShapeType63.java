package unnamed;

/**
 * Legacy ellipse callout (type 63). The adjust values place the tip, in 21600ths (defaults 1350
 * and 25920).
 */
public class ShapeType63 extends PresetGeometry {
	private static final int[] DEFAULTS = { 1350, 25920 };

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
		buildWith(new int[] { (a[0] - 10800) * 100000 / 21600, (a[1] - 10800) * 100000 / 21600 }, true, super::buildPath);
	}
}
