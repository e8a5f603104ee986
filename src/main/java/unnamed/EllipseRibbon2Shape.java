package unnamed;

/**
 * Ribbon curved upward. Adjust values: band height in 100000ths of the height (default 25000),
 * centre width in 100000ths of the width (default 50000), fold height in 100000ths of the height
 * (default 12500).
 */
public class EllipseRibbon2Shape extends EllipseRibbon2Geometry {
	public EllipseRibbon2Shape() {
		drawWithSuper(false, 25000, 50000, 12500);
	}

	@Override
	protected int[] superAdjusts(int[] a) {
		return new int[] { (100000 - a[1]) * 21600 / 200000, 21600 - a[0] * 21600 / 100000, a[2] * 21600 / 100000 };
	}
}
