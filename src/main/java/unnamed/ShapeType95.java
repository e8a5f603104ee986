package unnamed;

/**
 * Legacy block arc (type 95). Adjust values: the angle of the arc's ends in 16.16 fixed-point
 * degrees (default 180 degrees), and the inner radius in 21600ths (default 5400).
 */
public class ShapeType95 extends BlockArcPresetShape {
	public ShapeType95() {
		drawWithSuper(true, 11796480, 5400);
	}

	@Override
	public int getAdjustCount() {
		return 2;
	}

	@Override
	protected int[] superAdjusts(int[] a) {
		return new int[] { startAngle(a[0]), startAngle(11796480 - a[0]), (10800 - a[1]) * 100000 / 21600 };
	}

	/** 16.16 fixed-point degrees to 60000ths of a degree, within 0..360 degrees. */
	private static int startAngle(int fixed) {
		float degrees = (fixed / 65536f) % 360f;
		return Math.round((degrees < 0f ? degrees + 360f : degrees) * 60000f);
	}
}
