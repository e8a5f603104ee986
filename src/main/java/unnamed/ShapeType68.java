package unnamed;

/**
 * Legacy up arrow (type 68): the down arrow mirrored top to bottom. Adjust values in 21600ths:
 * the y of the head's base (default 5400) and the shaft's inset (default 5400).
 */
public class ShapeType68 extends ArcShapeGeometry {
	private static final int[] DEFAULTS = { 5400, 5400 };

	@Override
	protected int getDefaultAdjust(int index) {
		return DEFAULTS[index];
	}

	@Override
	protected void buildPath() {
		int[] a = adjustValues;
		adjustValues = a.clone();
		for (int i : new int[] { 0 }) {
			adjustValues[i] = 21600 - a[i];
		}
		super.buildPath();
		adjustValues = a;
		mirror(false, true);
	}
}
