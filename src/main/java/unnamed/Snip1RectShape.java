/*
 * Builds a rectangle with its top-right corner snipped off, from one adjust value (default 16667)
 * in 1/100000 units of the shorter side. buildPath computes the path and text rectangle in
 * bounds-relative coordinates, offsets both into place, and marks the path as stroked.
 */
package unnamed;

import android.graphics.Path;

public class Snip1RectShape extends AbstractTrigShape
	{
	protected PathBuilder pathBuilder;

	public Snip1RectShape()
		{
		pathBuilder = new PathBuilder();
		}

	@Override
	public int getAdjustCount()
		{
		return 1;
		}

	@Override
	public int getPathCount()
		{
		return 1;
		}

	@Override
	protected int getDefaultAdjust(int index)
		{
		switch (index)
			{
			case 0:
			return 16667;
			}
		throw new IndexOutOfBoundsException(Integer.toString(index));
		}

	@Override
	protected boolean isFillDisabled()
		{
		return false;
		}

	@Override
	protected void buildPath()
		{
		final int h = bounds.height();
		final int w = bounds.width();
		final int min = Math.min(w,h);
		final int ss = min;
		final int ssd6 = ss/6;
		final int ss6 = min/6;
		final int ss16 = min/16;
		final int ss32 = min/32;
		final int h2 = h/2;
		final int h3 = h/3;
		final int h4 = h/4;
		final int h5 = h/5;
		final int h6 = h/6;
		final int h8 = h/8;
		final int w2 = w/2;
		final int w3 = w/3;
		final int w4 = w/4;
		final int w5 = w/5;
		final int w6 = w/6;
		final int w8 = w/8;
		final int w12 = w/12;
		final int w32 = w/32;

		float adj1,x1,x2;

		adj1 = adjustValues[0];

		adj1 = clamp(0, adj1, 50000);

		// Worked example for 200x100 bounds: ss is 100, and the default 16667 gives a cut of about
		// 16.7. So x1 is about 16.7 and x2 is about 183.3.
		x1 = ss * adj1 / 100000.0f;
		x2 = w - adj1 * ss / 100000.0f;

		// Text runs vertically from half the cut down to the full height. Horizontally it runs
		// from the left edge to the midpoint of the cut, which is about 191.7 in the example
		// above.
		textRect.set(0, (int)(x1*0.5), (int)((x2+w)/2), h);
		textRect.offset(bounds.left, bounds.top);

		// The outline goes clockwise from the top-left. The diagonal from (x2, 0) to (w, x1) forms
		// the snipped corner.
		pathBuilder.moveTo(0,0);
		pathBuilder.lineTo(x2,0);
		pathBuilder.lineTo(w,x1);
		pathBuilder.lineTo(w,h);
		pathBuilder.lineTo(0,h);
		pathBuilder.close();


		// The path taken from the builder is shifted from shape-local to bounds coordinates.
		Path p = pathBuilder.takePath();
		p.offset(bounds.left,bounds.top);
		paths[0] = p;
		pathStroked[0] = true;
		pathModes[0] = 0;
		}
	}
