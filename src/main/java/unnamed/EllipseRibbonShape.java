package unnamed;

/**
 * Ribbon curved downward. Adjust values: band height in 100000ths of the height (default 25000),
 * centre width in 100000ths of the width (default 50000), fold height in 100000ths of the height
 * (default 12500).
 */
public class EllipseRibbonShape extends PresetShapeThree2 {
	private static final int[] DEFAULTS = { 25000, 50000, 12500 };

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
		buildWith(new int[] { (100000 - a[1]) * 21600 / 200000, a[0] * 21600 / 100000, 21600 - a[2] * 21600 / 100000 }, false, super::buildPath);
	}
}
