package unnamed;

/**
 * Legacy ribbon (type 53). Adjust values in 21600ths: the x where the centre band starts (default
 * 5400) and the height of the folds (default 2700).
 */
public class ShapeType53 extends FoldedCornerShape {
	private static final int[] DEFAULTS = { 5400, 2700 };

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
		buildWith(new int[] { a[1] * 100000 / 16200, (21600 - 2 * a[0]) * 100000 / 21600 }, true, super::buildPath);
	}
}
