/*
 * Builds a left bracket as two paths from a single adjust value: a closed fill path and an open
 * line path with the same arcs and line. buildPath treats bounds.height() as bx and bounds.width()
 * as by, derives the bracket's curl size hd5 from the adjust value and the smaller side, and
 * traces both paths through a reused PathBuilder. Each taken path is offset to the bounds corner,
 * and the text rectangle is offset the same way.
 */
package unnamed;

import android.graphics.Path;

/**
 * Preset shape built from a fill path and a separate line path, both made of arcs and lines.
 */
public class LeftBracketShape extends AbstractTrigShape
{
	/**
	 * The builder is created once and reused for both paths on every buildPath call.
	 */
	protected PathBuilder pathBuilder;
	
	public LeftBracketShape()
	{
		pathBuilder = new PathBuilder();
	}
	
	@Override
	protected int getDefaultAdjust(int i)
	{
		if (i != 0)
		{
			throw new IndexOutOfBoundsException(Integer.toString(i));
		}
		
		// Index 0 is the only adjust slot and defaults to 8333; every other index is rejected.
		return 8333;
	}
	
	@Override
	protected void buildPath()
	{
		int ox = 0;
		int oy = 0;
		// bx takes the height and by the width; later calls use by as the x position and bx as the
		// y position.
		int bx = bounds.height();
		int by = bounds.width();
		// ux is the smaller side, so the curl scales with whichever dimension is shorter.
		int ux = Math.min(bx, by);
		int uy = ux / 6;
		
		int hu = ux / 6;
		int kr = ux / 16;
		int qr = ux / 32;
		
		int r2 = bx / 2;
		int t3 = bx / 3;
		int f4 = bx / 4;
		int f5 = bx / 5;
		int s6 = bx / 6;
		int e8 = bx / 8;

		int r2x = by / 2;
		int t3x = by / 3;
		int f4x = by / 4;
		int f5x = by / 5;
		int s6x = by / 6;
		int e8x = by / 8;
		int t12 = by / 12;
		int f32 = by / 32;

		float adj1 = adjustValues[0];

		// The adjust value is passed to clamp with 0 and 50000*bx/ux as the limits, then scaled by
		// ux/100000; for width 100 and height 200, ux is 100, the upper limit is 100000, and the
		// default 8333 gives hd5 of about 8.33.
		float hd5 = ux * clamp(0.0f, adj1, 50000 * bx / ux) / 100000f;
		float vd5 = bx + oy - hd5;
		
		float cadj3 = cosScaled(by, 2700000f);
		float sadj3 = sinScaled(hd5, 2700000f);
		
		textRect.set((int)(by + ox - cadj3), (int)(hd5 + oy - sadj3), by, (int)(sadj3 + bx - hd5));
		// The text box is built in local coordinates and shifted to the bounds corner, as the
		// paths are.
		textRect.offset(bounds.left, bounds.top);
		
		int i = 0; // Base shape 0 + line
		// Fill
		pathBuilder.moveTo(by, bx);
		pathBuilder.addArc(by, hd5, 5400000f, 5400000f);
		pathBuilder.lineTo(0.0f, hd5);
		pathBuilder.addArc(by, hd5, 10800000f, 5400000f);
		// close makes the fill a closed region; the line path below repeats the same steps without
		// it.
		pathBuilder.close();
        
		Path p = pathBuilder.takePath();
		// Paths are built relative to the origin and moved to the bounds corner here.
		p.offset(bounds.left, bounds.top);
		paths[i] = p;
		// i is advanced here, so the line path below goes into slot 1.
		pathStroked[i++] = false;
		pathModes[0] = 0;
		
		// Line
		pathBuilder.moveTo(by, bx);
		pathBuilder.addArc(by, hd5, 5400000f, 5400000f);
		pathBuilder.lineTo(0.0f, hd5);

		pathBuilder.addArc(by, hd5, 10800000f, 5400000f);
		p = pathBuilder.takePath();
		p.offset(bounds.left, bounds.top);
		paths[i] = p;
		pathStroked[i] = true;
		// The line path gets mode -1 while the fill path in slot 0 gets mode 0.
		pathModes[i] = -1;
	}
	
	@Override
	public int getAdjustCount()
	{
		return 1;
	}

	@Override
	public int getPathCount()
	{
		return 2;
	}

	@Override
	protected boolean isFillDisabled()
	{
		// Fill stays enabled for this shape.
		return false;
	}
}
