package unnamed;

/**
 * Legacy ellipse callout (type 63). The adjust values place the tip, in 21600ths (defaults 1350
 * and 25920).
 */
public class ShapeType63 extends WedgeEllipseCalloutShape {
	public ShapeType63() {
		drawWithSuper(true, 1350, 25920);
	}

	@Override
	protected int[] superAdjusts(int[] a) {
		return new int[] { (a[0] - 10800) * 100000 / 21600, (a[1] - 10800) * 100000 / 21600 };
	}
}
