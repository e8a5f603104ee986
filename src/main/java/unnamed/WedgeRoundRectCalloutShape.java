package unnamed;

/**
 * Rounded rectangle callout. Adjust values 0 and 1 place the tip, as offsets from the centre in
 * 100000ths of the width and height (defaults -20833 and 62500); adjust value 2 is the corner size
 * (default 16667), drawn at its default.
 */
public class WedgeRoundRectCalloutShape extends WedgeRoundRectCalloutGeometry {
	public WedgeRoundRectCalloutShape() {
		drawWithSuper(false, -20833, 62500, 16667);
	}

	@Override
	public int getAdjustCount() {
		return 3;
	}

	@Override
	protected int[] superAdjusts(int[] a) {
		return new int[] { 10800 + a[0] * 21600 / 100000, 10800 + a[1] * 21600 / 100000 };
	}
}
