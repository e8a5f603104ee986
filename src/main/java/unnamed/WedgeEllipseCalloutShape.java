/*
 * Builds the outline of an elliptical callout: an ellipse filling the bounds, with a wedge that
 * runs out to a tip point set by two adjust values. The path and the text rectangle are computed
 * in local coordinates and then offset by the bounds' top-left corner.
 */
package unnamed;

import android.graphics.Path;

public class WedgeEllipseCalloutShape extends AbstractTrigShape {

	protected PathBuilder pathBuilder = new PathBuilder();

	@Override
	protected int getDefaultAdjust(int index) {
		switch (index) {
			case 0:
				return -20833;
			case 1:
				return 62500;
		}

		throw new IndexOutOfBoundsException(Integer.toString(index));
	}


	@Override
	protected void buildPath() {
		final int h = bounds.height();
		final int w = bounds.width();

		final int a = Math.min(w, h);
		final int adj = a / 6;
		final int ss6 = a / 6;
		final int ss16 = a / 16;
		final int ss32 = a / 32;

		final int b = h / 2;
		final int h3 = h / 3;
		final int h4 = h / 4;
		final int h5 = h / 5;
		final int h6 = h / 6;
		final int h8 = h / 8;

		final int r = w / 2;
		final int w3 = w / 3;
		final int w4 = w / 4;
		final int w5 = w / 5;
		final int w6 = w / 6;
		final int w8 = w / 8;
		final int w12 = w / 12;
		final int w32 = w / 32;

		float adj1 = adjustValues[0];
		float adj2 = adjustValues[1];
		// Adjust values are in 100000ths of the size. With width 100, height 80 and the default
		// values, the tip lands at (29.17, 90), below the ellipse.
		float dxPos = adj1 * w / 100000f;
		float dyPos = adj2 * h / 100000f;
		float xPos = r + dxPos - 0f;
		float yPos = b + dyPos - 0f;

		float posAngle = at2(h * dxPos / 1f, w * dyPos / 1f);
		// With 21600000 as a full turn, 660000 is 11 degrees, so the wedge's base points sit 11
		// degrees either side of the tip's direction.
		float angle1 = posAngle + 660000f - 0f;
		float angle2 = posAngle + 0f - 660000f;

		float dx1 = cosScaled(r, angle1);
		float dy1 = sinScaled(b, angle1);
		float x1 = r + dx1 - 0f;
		float y1 = b + dy1 - 0f;

		float dx2 = cosScaled(r, angle2);
		float dy2 = sinScaled(b, angle2);
		float x2 = r + dx2 - 0f;
		float y2 = b + dy2 - 0f;

		float startAngle = at2(dx1, dy1);
		float sweep = at2(dx2, dy2) + 0f - startAngle;
		// keep the sweep positive by adding a full turn
		float swpAngle = !(sweep > 0f) ? 21600000f + sweep - 0f : sweep;

		float offX = cosScaled(r, 2700000f);
		float offY = sinScaled(b, 2700000f);
		// The text area is the rectangle whose corners lie on the ellipse at 45 degrees (2700000).
		textRect.set((int) (r + 0 - offX), (int) (b + 0 - offY), (int) (offX + r - 0f)
				, (int) (offY + b - 0f));
		textRect.offset(bounds.left, bounds.top);

		pathBuilder.moveTo(xPos, yPos);
		pathBuilder.lineTo(x1, y1);
		pathBuilder.addArc(r, b, startAngle, swpAngle);
		pathBuilder.close();
		Path path = pathBuilder.takePath();
		path.offset(bounds.left, bounds.top);

		paths[0] = path;
		pathStroked[0] = true;
		pathModes[0] = 0;
	}


	@Override
	public int getAdjustCount() {
		return 2;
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
