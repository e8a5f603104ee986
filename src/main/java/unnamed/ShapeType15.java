package unnamed;

/**
 * Legacy home plate (type 15). The adjust value is the x of the point's base in 21600ths (default
 * 16200).
 */
public class ShapeType15 extends HomePlateShape {
	public ShapeType15() {
		drawWithSuper(true, 16200);
	}

	@Override
	protected int[] superAdjusts(int[] a) {
		return new int[] { (21600 - a[0]) * 100000 / 21600 };
	}
}
