package unnamed;

/**
 * Plaque: a rectangle with concave corners, the corner size given in 100000ths of the shorter side
 * (default 16667).
 */
public class PlaqueGeometry extends OctagonShape {
	private static final int[] DEFAULTS = { 16667 };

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
