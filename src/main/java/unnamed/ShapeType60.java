package unnamed;

/**
 * Legacy 32-pointed seal (type 60). The adjust value is the inner points' inset, in 21600ths
 * (default 2700).
 */
public class ShapeType60 extends OctagonalRingShape {
	private static final int[] DEFAULTS = { 2700 };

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
		buildWith(new int[] { (10800 - a[0]) * 50000 / 10800 }, true, super::buildPath);
	}
}
