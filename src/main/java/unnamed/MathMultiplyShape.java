/*
 * Builds one closed, stroked twelve-point polygon that is mirror-symmetric about the horizontal
 * and vertical center lines of bounds. Its shape depends on a single adjust value and on the angle
 * at2 gives for the width and height, and the same points also set the text rectangle.
 */
package unnamed;

import android.graphics.Path;

public class MathMultiplyShape extends AbstractTrigShape {

	protected PathBuilder pathBuilder = new PathBuilder();

	@Override
	protected int getDefaultAdjust(int index) {
		// Index 0 is the only adjust value, matching getAdjustCount; any other index throws
		// IndexOutOfBoundsException carrying the index.
		switch (index) {
			case 0:
				return 23520;
			default:
				throw new IndexOutOfBoundsException(Integer.toString(index));
		}
	}

	@Override
	public int getAdjustCount() {
		return 1;
	}

	@Override
	protected boolean isFillDisabled() {
		return false;
	}

	@Override
	public int getPathCount() {
		return 1;
	}

	@Override
	protected void buildPath() {
		final int w = bounds.width();
		final int h = bounds.height();

		int hd2 = h / 2;
		int hd3 = h / 3;
		int hd4 = h / 4;
		int hd5 = h / 5;
		int hd6 = h / 6;
		int hd8 = h / 8;

		int hc = w / 2;
		int wd3 = w / 3;
		int wd4 = w / 4;
		int wd5 = w / 5;
		int wd6 = w / 6;
		int wd8 = w / 8;
		int wd12 = w / 12;

		int wd32 = w / 32;

		int ss = Math.min(w, h);
		int ss6 = ss / 6;
		int ssd6 = ss / 6;

		int ss16 = ss / 16;
		int ss32 = ss / 32;
		// The adjust is clamped to 0..51965 and scaled by the shorter side over 100000: the
		// default 23520 with ss 600 gives about 141.
		float adj = clamp(0, adjustValues[0], 51965) * ss / 100000;

		float a2 = 0;

		float a3 = 0;
		float t = at2(w, h);
		float sinAT = sinScaled(1, t);
		float cosAT = cosScaled(1, t);
		float tanAT = tanScaled(1, t);
		float rw = magnitude3d(w, h, 0);
		float shd2 = 51965;

		// a2 and a3 are zero, so terms using them add nothing; y1 is the part of rw left after
		// removing 51965/100000 of it.
		float y1 = rw + a3 - rw * shd2 / 100000;
		float x2 = 0 + cosAT * y1 / 2;
		float y3 = sinAT * y1 / 2;
		float x4 = sinAT * adj / 2;

		float y4 = adj * cosAT / 2;

		float x7 = 0 + x2 - x4;
		float y8 = y3 + y4 - a3;

		float x8 = x4 + x2 - 0;
		float y9 = 0 + y3 - y4;
		float y10 = y9 + tanAT * (hc + a2 - x8) / 1 - 0;

		// Right and bottom points mirror left and top ones (x10 = w - x8, y13 = h - y8), which
		// keeps the outline symmetric.
		float x10 = w + a3 - x8;
		float x11 = w + a2 - x7;
		float y11 = (hd2 + a3 - y8) * 1 / tanAT;
		float x12 = 0 + x11 - y11;
		float x13 = y11 + x7 - 0;
		float y13 = h + a3 - y8;
		float y14 = h + a3 - y9;
		float y15 = h + a3 - y10;
		float x15 = w + a3 - x2;

		float y18 = h + a3 - y3;

		// The text rectangle spans the inner corners (x7, y9) to (x11, y14), computed locally and
		// then shifted to the bounds origin like the path.
		textRect.set((int) x7, (int) y9, (int) x11, (int) y14);
		textRect.offset(bounds.left, bounds.top);

		// Vertices run around the outline and meet the center lines at (hc, y10), (x12, hd2), (hc,
		// y15) and (x13, hd2).
		pathBuilder.moveTo(x7, y8);
		pathBuilder.lineTo(x8, y9);
		pathBuilder.lineTo(hc, y10);
		pathBuilder.lineTo(x10, y9);
		pathBuilder.lineTo(x11, y8);
		pathBuilder.lineTo(x12, hd2);
		pathBuilder.lineTo(x11, y13);
		pathBuilder.lineTo(x10, y14);
		pathBuilder.lineTo(hc, y15);
		pathBuilder.lineTo(x8, y14);
		pathBuilder.lineTo(x7, y13);
		pathBuilder.lineTo(x13, hd2);
		pathBuilder.close();
		Path p = pathBuilder.getPath();
		// All geometry above is relative to (0, 0), so the finished path is moved to the top-left
		// of bounds.
		p.offset(bounds.left, bounds.top);
		paths[0] = p;
		pathStroked[0] = true;

		pathModes[0] = 0;
	}
}
