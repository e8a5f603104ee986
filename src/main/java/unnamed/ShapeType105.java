package unnamed;

/**
 * Legacy curved down arrow (type 105): the curved up arrow mirrored top to bottom. Adjust values
 * in 21600ths (defaults 12960, 19440, 14400).
 */
public class ShapeType105 extends MultiPathShape2 {
	private static final int[] DEFAULTS = { 12960, 19440, 14400 };

	@Override
	protected int getDefaultAdjust(int index) {
		return DEFAULTS[index];
	}

	@Override
	protected void buildPath() {
		int[] a = adjustValues;
		adjustValues = a.clone();
		for (int i : new int[] { 2 }) {
			adjustValues[i] = 21600 - a[i];
		}
		super.buildPath();
		adjustValues = a;
		mirror(false, true);
	}
}
