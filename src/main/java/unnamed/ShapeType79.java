package unnamed;

/**
 * Legacy up arrow callout (type 79): the down arrow callout mirrored top to bottom. Adjust
 * values in 21600ths (defaults 7200, 5400, 3600, 8100).
 */
public class ShapeType79 extends DownArrowCalloutGeometry {
	public ShapeType79() {
		drawWithSuper(false, 7200, 5400, 3600, 8100);
	}

	@Override
	protected int[] superAdjusts(int[] a) {
		return new int[] { 21600 - a[0], a[1], 21600 - a[2], a[3] };
	}

	@Override
	protected void buildPath() {
		super.buildPath();
		mirror(false, true);
	}
}
