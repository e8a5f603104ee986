/*
 * Builds a crescent from one adjustment, clamped to 0..87500 (default 50000), taken as a share of
 * the shorter side. An outer arc sweeping 180° starts at the bottom-right corner, an inner arc
 * returns, and both close into one filled, stroked path; the text rectangle and path are built at
 * the origin and then offset to bounds.
 */
package unnamed;

import android.graphics.Path;

public class MoonShape extends AbstractTrigShape {
	protected PathBuilder pathBuilder = new PathBuilder();

	@Override
	protected int getDefaultAdjust(int index) {
		if (index == 0) {
			return 50000;
		}
		throw new IndexOutOfBoundsException(Integer.toString(index));
	}

	@Override
	protected boolean isFillDisabled() {
		return false;
	}

	@Override
	protected void buildPath() {
		int h = bounds.height();
		int w = bounds.width();
		int ss2 = Math.min(w, h);
		int ssd6a = ss2 / 6;
		int ssd6 = ss2 / 6;
		int ssd16 = ss2 / 16;
		int ssd32 = ss2 / 32;
		int hd2 = h / 2;
		int hd3 = h / 3;
		int hd4 = h / 4;
		int hd5 = h / 5;
		int hd6 = h / 6;
		int hd8 = h / 8;
		int wd2 = w / 2;
		int wd3 = w / 3;
		int wd4 = w / 4;
		int wd5 = w / 5;
		int wd6 = w / 6;
		int wd8 = w / 8;
		int wd12 = w / 12;
		int wd32 = w / 32;

		// Adjustment values
		float adj1 = adjustValues[0];

		// Guide values
		adj1 = clamp(0, adj1, 87500);
		// adj1 was capped at 87500, which keeps dr at least ss2/8, so divisions by dr stay finite
		// while ss2 > 0. For example, ss2 = 200 with the default 50000 gives a = 100.
		float a = adj1 * ss2 / 100000;
		float dx1 = w * a / ss2;
		float dr = ss2 + 0 - a;
		// Continuing that example: dr = 100 and d2 = 40000/100*2 - 10000/100 = 700.
		float d2 = ss2 * ss2 / dr * 2 / 1 + 0 - a * a / dr;
		// Continuing the example with h = 200: dy1 = (350 - 100) * 100 / 200 = 125.
		float dy1 = (d2 * 1 / 2 + 0 - a) * hd2 / ss2;
		float y1 = hd2 + 0 - dy1;
		float y2 = dy1 + hd2 - 0;
		// In the same example sx1 = 9598 * 100 / 32768 ≈ 29.3, so sx2 ≈ 170.7.
		float sx1 = 9598 * a / 32768;
		float sx2 = ss2 + 0 - sx1;
		// The root is truncated to an int before scaling: sqrt(40000 - 29138) ≈ 104.2 becomes 104,
		// and sd2 = 104 * 100 / 200 = 52.
		float sd2 = (float) (int) Math.sqrt(ss2 * ss2 / 1 + 0.0f - sx2 * sx2 / 1) * hd2 / ss2;
		float x1 = ((0 + d2 - a) * w / ss2 + 0 - dx1) * 1 / 2;
		float x2 = (x1 + dx1 - w) * -1 / 1;
		float stAng1 = at2(x2, hd2 * -1 / 1);
		// Angles are in 60000ths of a degree; the sweep is the angle from stAng1 to at2(x2, hd2)
		// less one full turn, 21600000.
		float swAng1 = at2(x2, hd2) + 0 - 21600000 + 0 - stAng1;

		textRect.set((int) (w * sx1 / ss2), (int) (hd2 + 0 - sd2), (int) dx1, (int) (sd2 + hd2 - 0));
		textRect.offset(bounds.left, bounds.top);

		pathBuilder.moveTo(w, h);
		pathBuilder.addArc(w, hd2, 5400000, 10800000);
		pathBuilder.addArc(x1, dy1, stAng1, swAng1);
		pathBuilder.close();
		Path p0 = pathBuilder.takePath();
		p0.offset(bounds.left, bounds.top);

		paths[0] = p0;
		pathStroked[0] = true;
		pathModes[0] = 0;

	}

	@Override
	public int getAdjustCount() {
		return 1;
	}

	@Override
	public int getPathCount() {
		return 1;
	}

}
