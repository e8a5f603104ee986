package unnamed;

import android.graphics.Rect;

/**
 * Legacy 32-pointed seal (type 60). The adjust value is the inner points' inset, in 21600ths
 * (default 2700).
 */
public class ShapeType60 extends OctagonalRingShape {
	private static final int[] DEFAULTS = { 2700 };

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
		adjustValues = new int[] { (10800 - a[0]) * 50000 / 10800 };
		Rect full = new Rect(bounds);
		bounds.set(0, 0, full.width() / 16, full.height() / 16);
		super.buildPath();
		stretchTo(full);
		adjustValues = a;
	}
}
