/*
 * Builds the outline of a twelve-pointed star inside the shape bounds. Twenty-four vertices
 * alternate between the outer edge and an inner ellipse, starting at the left middle and passing
 * the top, right and bottom middles. The single adjust value sets how far the inner points sit
 * from the centre. The outline becomes the only stroked path, moved to the bounds, and the text
 * rectangle is set from inner points.
 */
package unnamed;

import android.graphics.Path;

/**
 * Shape path implementation for a twelve-pointed star.
 */
public class Star12Shape extends AbstractTrigShape
	{
	/*-----------------------------------------------------------------------
	                                Variables
	-----------------------------------------------------------------------*/
	/** path to draw */
	protected PathBuilder path = new PathBuilder();

	/*-----------------------------------------------------------------------
	                              Public Methods
	-----------------------------------------------------------------------*/
	/** @exclude */
	@Override
	protected int getDefaultAdjust(int i)
		{
		switch(i)
			{
			case 0: // adj
				// Only index 0 exists; getAdjustCount reports 1 to match.
				return 37500;
			default:
				throw new IndexOutOfBoundsException(Integer.toString(i));
			}
		}

	/** @exclude */
	@Override
	protected void buildPath()
		{
		int h = bounds.height();
		int w = bounds.width();
		int d = Math.min(w, h);

		int w6 = d / 6;
		int h6 = d / 6;
		int w16 = d / 16;
		int h32 = d / 32;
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

		// Clamped to 0..50000, so the inner radii never go beyond the outer half-width and
		// half-height.
		float adj = clamp(0.0F, adjustValues[0], 50000.0F);

		// outer points
		float dx1 = cosScaled(wd2, 1800000.0F);
		float dy1 = sinScaled(hd2, 3600000.0F);
		float x1 = wd2 - dx1;
		// Integer arithmetic before the float conversion: w = 201 gives 603 / 4 = 150.
		float x3 = w * 3 / 4;
		float x4 = dx1 + wd2;
		float y1 = hd2 - dy1;
		float y3 = h * 3 / 4;
		float y4 = dy1 + hd2;

		// inner points
		float iwd2 = wd2 * adj / 50000.0F;
		// With the default 37500 and hd2 = 100, the inner half-height is 37500 * 100 / 50000 = 75.
		float ihd2 = adj * hd2 / 50000.0F;
		float sdx1 = cosScaled(iwd2, 900000.0F);
		float sdx2 = cosScaled(iwd2, 2700000.0F);
		float sdx3 = cosScaled(iwd2, 4500000.0F);
		float sdy1 = sinScaled(ihd2, 4500000.0F);
		float sdy2 = sinScaled(ihd2, 2700000.0F);
		float sdy3 = sinScaled(ihd2, 900000.0F);
		float sx1 = wd2 - sdx1;
		float sx2 = wd2 - sdx2;
		float sx3 = wd2 - sdx3;
		float sx4 = sdx3 + wd2;
		float sx5 = sdx2 + wd2;
		float sx6 = sdx1 + wd2;
		float sy1 = hd2 - sdy1;
		float sy2 = hd2 - sdy2;
		float sy3 = hd2 - sdy3;
		float sy4 = sdy3 + hd2;
		float sy5 = sdy2 + hd2;
		float sy6 = sdy1 + hd2;
		float iy1 = hd2 - ihd2;

		// The text box spans from the second inner point on the left to the fifth on the right,
		// vertically between sy2 and sy5.
		textRect.set((int) sx2, (int) sy2, (int) sx5, (int) sy5);
		textRect.offset(bounds.left, bounds.top);

		// Outer vertices use the quarter values hd4, wd4, x3 and y3 together with the computed x1,
		// x4, y1 and y4. Inner vertices come between each pair of outer ones.
		path.moveTo(0.0F, hd2);
		path.lineTo(sx1, sy3);
		path.lineTo(x1, hd4);
		path.lineTo(sx2, sy2);
		path.lineTo(wd4, y1);
		path.lineTo(sx3, sy1);
		path.lineTo(wd2, 0.0F);
		path.lineTo(sx4, sy1);
		path.lineTo(x3, y1);
		path.lineTo(sx5, sy2);
		path.lineTo(x4, hd4);
		path.lineTo(sx6, sy3);
		path.lineTo(w, hd2);
		path.lineTo(sx6, sy4);
		path.lineTo(x4, y3);
		path.lineTo(sx5, sy5);
		path.lineTo(x3, y4);
		path.lineTo(sx4, sy6);
		path.lineTo(wd2, h);
		path.lineTo(sx3, sy6);
		path.lineTo(wd4, y4);
		path.lineTo(sx2, sy5);
		path.lineTo(x1, y3);
		path.lineTo(sx1, sy4);
		path.close();

		// The path was built from a (0, 0) origin and is moved by the bounds' top-left corner
		// here.
		Path p = path.takePath();
		p.offset(bounds.left, bounds.top);
		paths[0] = p;
		pathStroked[0] = true;
		// The first slot is the only one filled, matching getPathCount.
		pathModes[0] = 0;
		}

	/** @exclude */
	@Override
	public int getAdjustCount()
		{
		return 1;
		}

	/** @exclude */
	@Override
	public int getPathCount()
		{
		return 1;
		}

	/** @exclude */
	@Override
	protected boolean isFillDisabled()
		{
		return false;
		}
	}
