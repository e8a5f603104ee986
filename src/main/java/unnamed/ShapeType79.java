package unnamed;

/**
 * Legacy up arrow callout (type 79): the down arrow callout mirrored top to bottom. Adjust
 * values in 21600ths (defaults 7200, 5400, 3600, 8100).
 */
public class ShapeType79 extends CrossGeometry {
	private static final int[] DEFAULTS = { 7200, 5400, 3600, 8100 };

	@Override
	protected int getDefaultAdjust(int index) {
		return DEFAULTS[index];
	}

	@Override
	protected void buildPath() {
		int[] a = adjustValues;
		adjustValues = a.clone();
		for (int i : new int[] { 0, 2 }) {
			adjustValues[i] = 21600 - a[i];
		}
		super.buildPath();
		adjustValues = a;
		mirror(false, true);
	}
}
