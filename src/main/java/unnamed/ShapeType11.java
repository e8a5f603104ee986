package unnamed;

/**
 * Legacy plus (type 11). The arm inset is in 21600ths of the shorter side (default 5400).
 */
public class ShapeType11 extends PlusShape {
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
