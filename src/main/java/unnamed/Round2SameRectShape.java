/*
 * Builds the outline of a rectangle whose two top corners are rounded by the first adjust value
 * and its two bottom corners by the second. Both radii are fractions of the shorter side.
 * buildPath derives the radii and an inset text rectangle from bounds and adjustValues, traces the
 * outline with PathBuilder, and stores it, shifted by the bounds origin, as the single stroked
 * path.
 */
package unnamed;

import android.graphics.Path;

public class Round2SameRectShape extends AbstractTrigShape {

	//
	// The path builder.
	//
	protected PathBuilder pathBuilder;

	public Round2SameRectShape()
	{
		pathBuilder = new PathBuilder();
	}

	@Override
	protected int getDefaultAdjust(int i) {
		switch (i)
		{
		// With these defaults the top corners are rounded and the bottom corners are square.
		case 0 : return 16667; // sum 16667.
		case 1 : return 0; // sum 0.
		default : throw new IndexOutOfBoundsException(Integer.toString(i));
		}
	}

	@Override
	protected void buildPath() {
		int h = bounds.height();
		int w = bounds.width();
		int size = Math.min(w, h);

		int sw = size /6;
		int sh = sw;
		// h cuts
		int h2  = h /2;
		int h3  = h /3;
		int h4  = h /4;
		int h5  = h /5;
		int h6  = h /6;
		int h8  = h /8;
		int sh16  = size /16;
		int sh32  = size /32;

		// w cuts
		int w2  = w /2;
		int w3  = w /3;
		int w4  = w /4;
		int w5  = w /5;
		int w6  = w /6;
		int w8  = w /8;
		int w12  = w /12;
		int w32 = w /32;

		// adjusts
		float adc1 = adjustValues[0];
		float adc2 = adjustValues[1];

		// values
		float x1  = (0 + clamp(0, adc1, 50000)) * size /100000;
		float x2  = (0 + w) - x1;
		float x3  = (0 + clamp(0, adc2, 50000)) * size /100000;
		float x4  = (0 + w) - x3;
		float y1  = (0 + h) - x3;

		// 0.29289
		float dx1, dy1, dx2, dy2;
		// With x1=50, dx1 ≈ 14.6, and the text rectangle's left edge uses whichever inset belongs
		// to the larger radius.
		dx1 = (x1 + 0) * 29289 /100000;
		dy1 = x3 * 29289 /100000;
		boolean dv = (x1 + 0) - x3 > 0;
		dx2 = (0 + w) - (dv ? dx1 : dy1);
		dy2 = (0 + h) - dy1;

		// fill the text rectangle
		textRect.set((int)(dv ? dx1 : dy1), (int)dx1, (int)dx2, (int)dy2);
		textRect.offset(bounds.left, bounds.top);

		pathBuilder.moveTo(x1, 0);
		pathBuilder.lineTo(x2, 0);
		pathBuilder.addArc(x1, x1, 16200000, 5400000);
		pathBuilder.lineTo(w, y1);
		pathBuilder.addArc(x3, x3, 0, 5400000);
		pathBuilder.lineTo(x3, h);
		pathBuilder.addArc(x3, x3, 5400000, 5400000);
		pathBuilder.lineTo(0, x1);
		pathBuilder.addArc(x1, x1, 10800000 , 5400000);
		pathBuilder.close();

		// register and close
		Path p = pathBuilder.takePath();
		p.offset(bounds.left, bounds.top);
		paths[0] = p;
		pathStroked[0] = true;
		pathModes[0] = 0;
	}//buildPath()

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
