package unnamed;

import android.graphics.Rect;

/**
 * Legacy ellipse callout (type 63). The adjust values place the tip, in 21600ths (defaults 1350
 * and 25920).
 */
public class ShapeType63 extends PresetGeometry {
	private static final int[] DEFAULTS = { 1350, 25920 };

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
		adjustValues = new int[] { (a[0] - 10800) * 100000 / 21600, (a[1] - 10800) * 100000 / 21600 };
		Rect full = new Rect(bounds);
		bounds.set(0, 0, full.width() / 16, full.height() / 16);
		super.buildPath();
		stretchTo(full);
		adjustValues = a;
	}
}
