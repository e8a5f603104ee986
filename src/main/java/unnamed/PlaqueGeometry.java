package unnamed;

/**
 * Plaque: a rectangle with concave corners, the corner size given in 100000ths of the shorter side
 * (default 16667).
 */
public class PlaqueGeometry extends LegacyPlaqueGeometry {
	public PlaqueGeometry() {
		drawWithSuper(false, 16667);
	}

	@Override
	protected int[] superAdjusts(int[] a) {
		return new int[] { a[0] * 21600 / 100000 };
	}
}
