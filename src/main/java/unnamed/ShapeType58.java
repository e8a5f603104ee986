package unnamed;

/**
 * Legacy eight-pointed seal (type 58). The adjust value is the inner points' inset from the
 * centre circle, in 21600ths (default 2538).
 */
public class ShapeType58 extends Star8Shape {
	public ShapeType58() {
		drawWithSuper(true, 2538);
	}

	@Override
	protected int[] superAdjusts(int[] a) {
		return new int[] { (10800 - a[0]) * 50000 / 10800 };
	}
}
