package unnamed;

/**
 * Legacy brace pair (type 186). The adjust value is the brace size in 21600ths (default 1800).
 */
public class ShapeType186 extends BracePairShape {
	public ShapeType186() {
		drawWithSuper(true, 1800);
	}

	@Override
	protected int[] superAdjusts(int[] a) {
		return new int[] { a[0] * 100000 / 21600 };
	}
}
