package unnamed;

/**
 * Legacy plus (type 11). The arm inset is in 21600ths of the shorter side (default 5400).
 */
public class ShapeType11 extends PlusShape {
	public ShapeType11() {
		drawWithSuper(true, 5400);
	}

	@Override
	protected int[] superAdjusts(int[] a) {
		return new int[] { a[0] * 100000 / 21600 };
	}
}
