package unnamed;

/**
 * Legacy home plate (type 15). The adjust value is the x of the point's base in 21600ths (default
 * 16200).
 */
public class ShapeType15 extends PathShape9 {
	private static final int[] DEFAULTS = { 16200 };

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
		buildWith(new int[] { (21600 - a[0]) * 100000 / 21600 }, true, super::buildPath);
	}
}
