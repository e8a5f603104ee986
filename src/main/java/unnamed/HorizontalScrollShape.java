package unnamed;

/**
 * Horizontal scroll: the 21600-unit scroll geometry, with the roll size given in 100000ths of the
 * shorter side (default 12500).
 */
public class HorizontalScrollShape extends FoldedCornerShape2 {
	private static final int[] DEFAULTS = { 12500 };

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
		buildWith(new int[] { a[0] * 21600 / 100000 }, false, super::buildPath);
	}
}
