package unnamed;

/**
 * Legacy up arrow (type 68): the down arrow mirrored top to bottom. Adjust values in 21600ths:
 * the y of the head's base (default 5400) and the shaft's inset (default 5400).
 */
public class ShapeType68 extends LegacyDownArrowGeometry {
	public ShapeType68() {
		drawWithSuper(false, 5400, 5400);
	}

	@Override
	protected int[] superAdjusts(int[] a) {
		return new int[] { 21600 - a[0], a[1] };
	}

	@Override
	protected void buildPath() {
		super.buildPath();
		mirror(false, true);
	}
}
