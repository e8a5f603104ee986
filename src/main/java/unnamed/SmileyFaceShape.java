package unnamed;

/**
 * Smiley face. The adjust value bends the mouth, from -4653 (frown) to 4653 (smile, the default).
 */
public class SmileyFaceShape extends SmileyFaceGeometry {
	public SmileyFaceShape() {
		drawWithSuper(false, 4653);
	}

	@Override
	protected int[] superAdjusts(int[] a) {
		return new int[] { 16515 + Math.max(-4653, Math.min(4653, a[0])) * 1005 / 4653 };
	}
}
