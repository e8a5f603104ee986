package unnamed;

/**
 * Legacy 32-pointed seal (type 60). The adjust value is the inner points' inset, in 21600ths
 * (default 2700).
 */
public class ShapeType60 extends Star32Shape {
	public ShapeType60() {
		drawWithSuper(true, 2700);
	}

	@Override
	protected int[] superAdjusts(int[] a) {
		return new int[] { (10800 - a[0]) * 50000 / 10800 };
	}
}
