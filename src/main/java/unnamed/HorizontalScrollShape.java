package unnamed;

/**
 * Horizontal scroll: the 21600-unit scroll geometry, with the roll size given in 100000ths of the
 * shorter side (default 12500).
 */
public class HorizontalScrollShape extends HorizontalScrollGeometry {
	public HorizontalScrollShape() {
		drawWithSuper(false, 12500);
	}

	@Override
	protected int[] superAdjusts(int[] a) {
		return new int[] { a[0] * 21600 / 100000 };
	}
}
