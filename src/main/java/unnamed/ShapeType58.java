package unnamed;

/**
 * Legacy eight-pointed seal (type 58). The adjust value is the inner points' inset from the
 * centre circle, in 21600ths (default 2538).
 */
public class ShapeType58 extends PolygonShape {
	private static final int[] DEFAULTS = { 2538 };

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
