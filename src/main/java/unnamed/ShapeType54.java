package unnamed;

/**
 * Legacy ribbon with upward folds (type 54). Adjust values in 21600ths: the x where the centre
 * band starts (default 5400) and the y of the folds (default 18900).
 */
public class ShapeType54 extends Ribbon2Shape {
	private static final int[] DEFAULTS = { 5400, 18900 };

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
		buildWith(new int[] { (21600 - a[1]) * 100000 / 16200, (21600 - 2 * a[0]) * 100000 / 21600 }, true, super::buildPath);
	}
}
