package unnamed;

/**
 * Legacy ribbon (type 53). Adjust values in 21600ths: the x where the centre band starts (default
 * 5400) and the height of the folds (default 2700).
 */
public class ShapeType53 extends RibbonPresetShape {
	public ShapeType53() {
		drawWithSuper(true, 5400, 2700);
	}

	@Override
	protected int[] superAdjusts(int[] a) {
		return new int[] { a[1] * 100000 / 16200, (21600 - 2 * a[0]) * 100000 / 21600 };
	}
}
