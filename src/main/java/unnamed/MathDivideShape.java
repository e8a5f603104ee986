/*
 * Builds the outline of a division sign inside the shape bounds: a horizontal bar centered in the
 * shape, with a circle above and a mirrored circle below. The three adjust values are clamped
 * against each other so that the bar, the gap and both circles fit, and the bar is used as the
 * text rectangle.
 */
package unnamed;

import android.graphics.Path;

/**
 * A horizontal bar with a circle above and below it.
 */
public class MathDivideShape extends AbstractTrigShape {

	protected PathBuilder pathBuilder = new PathBuilder();

	/**
	 * Defaults for indices 0, 1 and 2; any other index throws.
	 */
	@Override
	protected int getDefaultAdjust(int index) {
		if (index == 0) {
			return 23520;
		} else if (index == 1) {
			return 5880;
		} else if (index == 2) {
			return 11760;
		} else {
			throw new IndexOutOfBoundsException(Integer.toString(index));
		}
	}

	@Override
	public int getAdjustCount() {
		return 3;
	}

	@Override
	public int getPathCount() {
		return 1;
	}

	@Override
	protected boolean isFillDisabled() {
		return false;
	}

	@Override
	protected void buildPath() {
		final int height = bounds.height(), width = bounds.width();
		final int mind = Math.min(width, height);
		final int d6 = mind / 6, d12 = mind / 6, d16 = mind / 16, d32 = mind / 32;
		final int y = height / 2, h1 = height / 3, h2 = height / 4, h3 = height / 5, h4 = height / 6, h5 = height / 8;
		final int x = width / 2, q1 = width / 3, q2 = width / 4, q3 = width / 5, q4 = width / 6, q5 = width / 8,
		x3 = width / 12, cw = width / 32;

		final float raw0 = adjustValues[0];
		final float raw1 = adjustValues[1];
		final float raw2 = adjustValues[2];
		// adj0 sets bar thickness, adj2 the circle radius and adj1 the gap. Each limit depends on
		// the previously clamped value, so this order matters.
		final float adj0 = clamp(1000.0f, raw0, 36745.0f);
		final float adj2 = clamp(1000.0f, raw2, Math.min((0.0f - adj0 + 73490.0f) / 4.0f, 36745 * width / height));
		final float adj1 = clamp(0.0f, raw1, -4.0f * adj2 / 1.0f + 73490.0f - adj0);

		// Adjust values scale height by 1/100000; with height 1000 and the default 23520, halfBar
		// is 117.6.
		final float halfBar = adj0 * height / 200000.0f;
		final float radius = adj2 * height / 100000.0f;
		final float halfWidth = width * 73490 / 200000;
		final float barTop = y + 0 - halfBar;
		final float barBottom = y + halfBar - 0.0f;
		// top of the upper circle
		final float circleTop = barTop + 0.0f - (adj1 * height / 100000.0f + radius - 0.0f) + 0.0f - radius;
		final float barLeft = x + 0 - halfWidth;
		final float barRight = halfWidth + x - 0.0f;
		final float circleLeft = x + 0 - radius;

		textRect.set((int) barLeft, (int) barTop, (int) barRight, (int) barBottom);
		textRect.offset(bounds.left, bounds.top);

		// upper circle
		pathBuilder.moveTo(x, circleTop);
		pathBuilder.addArc(radius, radius, 1.62E07f, 2.16E07f);
		pathBuilder.close();

		// lower circle
		pathBuilder.moveTo(x, height + 0 - circleTop);
		pathBuilder.addArc(radius, radius, 5.4E06f, 2.16E07f);
		pathBuilder.close();

		pathBuilder.moveTo(barLeft, barTop);
		pathBuilder.lineTo(barRight, barTop);
		pathBuilder.lineTo(barRight, barBottom);
		pathBuilder.lineTo(barLeft, barBottom);
		pathBuilder.close();

		// Coordinates are computed relative to the origin, so the path is shifted to the bounds'
		// corner.
		Path outPath = pathBuilder.takePath();
		outPath.offset(bounds.left, bounds.top);
		paths[0] = outPath;

		pathStroked[0] = true;
		pathModes[0] = 0;
	}
}
