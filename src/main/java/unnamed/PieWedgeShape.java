/*
 * Builds one closed, stroked outline in the bounds' local coordinates and then shifts it by the
 * bounds' left and top. The outline starts at the lower left corner, adds an arc sized by the full
 * width and height, and closes after a line to the lower right corner.
 */
package unnamed;

import android.graphics.Path;

/**
 * Arc shape renderer.
 * Builds a single path of an arc segment from the lower left corner to the lower right corner.
 */
public class PieWedgeShape extends AbstractTrigShape {

	protected PathBuilder pathBuilder = new PathBuilder();

	@Override
	protected int getDefaultAdjust(int v) {
		// The shape declares zero adjustments, so every index is out of range and the index is
		// reported in the exception message.
		throw new IndexOutOfBoundsException(Integer.toString(v));
	}

	@Override
	protected void buildPath() {
		final int h = bounds.height();
		final int w = bounds.width();

		final int ss = Math.min(w, h);
		final int adj1 = ss / 6;
		final int adj2 = ss / 6;
		final int dy1 = ss / 16;
		final int dx2 = ss / 32;
		final int adj1y = h / 2;
		final int adj2y = h / 3;
		final int dx1y = h / 4;
		final int dy1y = h / 5;
		final int dx2y = h / 6;
		final int dy3y = h / 8;
		final int adj1x = w / 2;
		final int adj2x = w / 3;
		final int dx1x = w / 4;
		final int dy1x = w / 5;
		final int dx2x = w / 6;
		final int dx3x = w / 8;
		final int dy3x = w / 12;
		final int dy2x = w / 32;

		final float Dxy = sinScaled(w, 13500000.000f);
		final float Dyx = cosScaled(h, 13500000.000f);
		// The rectangle's corner takes scaled sine and cosine values plus the width and height,
		// truncated to int, and it is later moved by the bounds origin.
		textRect.set((int) (Dxy + w - 0.0f), (int) (Dyx + h - 0.0f),
				w, h);

		textRect.offset(bounds.left, bounds.top);

		final float p0x = 0;
		final float p0y = h;
		pathBuilder.moveTo(p0x, p0y);

		pathBuilder.addArc(w, h, 10800000.000f, 5400000.000f);
		pathBuilder.lineTo(w, h);

		pathBuilder.close();
		Path arc = pathBuilder.takePath();
		arc.offset(bounds.left, bounds.top);

		paths[0] = arc;
		pathStroked[0] = true;
		pathModes[0] = 0;
	}

	@Override
	public int getAdjustCount() {
		return 0;
	}

	@Override
	public int getPathCount() {
		return 1;
	}

	@Override
	protected boolean isFillDisabled() {
		return false;
	}

}
