/*
 * Builds a rectangle with a rounded top-left corner and a snipped top-right corner, from two
 * adjust values (each default 16667) in 1/100000 units of the shorter side. The first value sizes
 * the rounding and the second sizes the snip. Path and text rectangle are computed relative to the
 * bounds, then offset into place.
 */
package unnamed;

import android.graphics.Path;

public class SnipRoundRectShape extends AbstractTrigShape
	{
	protected PathBuilder pathBuilder;

	public SnipRoundRectShape()
		{
		pathBuilder = new PathBuilder();
		}

	@Override
	public int getAdjustCount()
		{
		return 2;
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
			case 1:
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

		float adj1,adj2,x1,x2,y1;

		adj1 = adjustValues[0];
		adj2 = adjustValues[1];

		adj1 = clamp(0, adj1, 50000);
		adj2 = clamp(0, adj2, 50000);

		// Worked example for 200x100 bounds with the defaults: x1 and y1 are about 16.7 and x2 is
		// about 183.3.
		x1 = ss * adj1 / 100000.0f;
		x2 = w - adj2 * ss / 100000.0f;
		y1 = ss * adj2 / 100000.0f;
		// 0.29289 is 1 - 1/sqrt(2), the inset of the arc's 45-degree point from each edge.
		// Starting the text there keeps it inside the rounded corner; in the example above that is
		// about 4.9.
		float l10sqrt2 = x1 * 29289 / 100000;

		textRect.set((int)(l10sqrt2), (int)(l10sqrt2), (int)((x2+w)/2), h);
		textRect.offset(bounds.left, bounds.top);

		// The top edge starts after the rounding and ends at the snip. The diagonal to (w, y1)
		// cuts the top-right corner.
		pathBuilder.moveTo(x1,0);
		pathBuilder.lineTo(x2,0);
		pathBuilder.lineTo(w,y1);
		pathBuilder.lineTo(w,h);
		pathBuilder.lineTo(0,h);
		pathBuilder.lineTo(0,x1);
		// Angles are in 60000ths of a degree. The arc starts at 180 degrees, sweeps 90, and has
		// radius x1, rounding the top-left corner back to the start.
		pathBuilder.addArc(x1, x1, 180*60000f, 90 * 60000f);
		pathBuilder.close();

		Path p = pathBuilder.takePath();
		p.offset(bounds.left,bounds.top);
		paths[0] = p;
		pathStroked[0] = true;
		pathModes[0] = 0;
		}
	}
