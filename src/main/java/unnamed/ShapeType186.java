package unnamed;

/**
 * Legacy brace pair (type 186). The adjust value is the brace size in 21600ths (default 1800).
 */
public class ShapeType186 extends PathGeometry2 {
	private static final int[] DEFAULTS = { 1800 };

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
