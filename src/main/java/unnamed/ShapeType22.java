package unnamed;

/**
 * Legacy can (type 22). The adjust value is the height of the top ellipse in 21600ths (default
 * 5400).
 */
public class ShapeType22 extends CanShape {
	public ShapeType22() {
		drawWithSuper(true, 5400);
	}

	@Override
	protected int[] superAdjusts(int[] a) {
		return new int[] { a[0] * 100000 / 21600 };
	}
}
