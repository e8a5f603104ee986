package unnamed;

/**
 * Legacy ribbon with upward folds (type 54). Adjust values in 21600ths: the x where the centre
 * band starts (default 5400) and the y of the folds (default 18900).
 */
public class ShapeType54 extends Ribbon2Shape {
	public ShapeType54() {
		drawWithSuper(true, 5400, 18900);
	}

	@Override
	protected int[] superAdjusts(int[] a) {
		return new int[] { (21600 - a[1]) * 100000 / 16200, (21600 - 2 * a[0]) * 100000 / 21600 };
	}
}
