package unnamed;

/**
 * Smiley face. The adjust value bends the mouth, from -4653 (frown) to 4653 (smile, the default).
 */
public class SmileyFaceShape extends PresetShapeFour {
	private static final int[] DEFAULTS = { 4653 };

	@Override
	public int getAdjustCount() {
		return DEFAULTS.length;
	}

	@Override
	protected int getDefaultAdjust(int index) {
		return DEFAULTS[index];
	}

	@Override
	protected void buildPath() {
		int[] a = adjustValues;
		buildWith(new int[] { 16515 + Math.max(-4653, Math.min(4653, a[0])) * 1005 / 4653 }, false, super::buildPath);
	}
}
