/*
 * Builds the outline of a ten-pointed star inside the shape bounds. Twenty vertices alternate
 * between an outer ellipse and an inner ellipse, starting at the left, passing the top centre and
 * ending back at the left. The first adjust value sets the inner ellipse as a share of the outer
 * one, and the second stretches the star horizontally. The outline is stored as the only stroked
 * path, moved to the bounds, with the text rectangle between inner points.
 */
package unnamed;

import android.graphics.Path;

/**
 * Shape path implementation for a ten-pointed star.
 */
public class Star10Shape extends AbstractTrigShape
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
				// Both adjust values are on a 100000 scale; the first is clamped before use.
				return 42533;
			case 1: // adj2
				return 105146;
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

		// locals
		float adj1 = adjustValues[0];
		float adj2 = adjustValues[1];

		// Clamped to 0..50000. At 50000 the inner radii equal the outer ones (ihd2 = hd2), and at
		// 0 the inner points meet at the centre.
		float adj = clamp(0.0F, adj1, 50000.0F);

		// outer points, the second adjustment scales the width
		float swd2 = adj2 * wd2 / 100000.0F;
		// Example with w = 200: wd2 = 100, and the default adj2 gives swd2 = 105.146, so dx1 ≈
		// 100.00. x1 ≈ 0 and x4 ≈ 200, which puts the widest outer points on the bounds edges.
		float dx1 = 95106.0F * swd2 / 100000.0F;
		float dx2 = 58779.0F * swd2 / 100000.0F;
		float x1 = wd2 - dx1;
		float x2 = wd2 - dx2;
		float x3 = dx2 + wd2;
		float x4 = dx1 + wd2;
		// The vertical offsets are worked out in int arithmetic and truncated: hd2 = 50 gives
		// 4045100 / 100000 = 40 rather than 40.451.
		float dy1 = 80902 * hd2 / 100000;
		float dy2 = hd2 * 30902 / 100000;
		float y1 = hd2 - dy1;
		float y2 = hd2 - dy2;
		float y3 = dy2 + hd2;
		float y4 = dy1 + hd2;

		// inner points
		float iwd2 = swd2 * adj / 50000.0F;
		// With the default adj 42533 and hd2 = 50, the inner half-height is 42533 * 50 / 50000 =
		// 42.533.
		float ihd2 = adj * hd2 / 50000.0F;
		float sdx1 = 80902.0F * iwd2 / 100000.0F;
		float sdx2 = 30902.0F * iwd2 / 100000.0F;
		float sdy1 = 95106.0F * ihd2 / 100000.0F;
		float sdy2 = 58779.0F * ihd2 / 100000.0F;
		float sx1 = wd2 - iwd2;
		float sx2 = wd2 - sdx1;
		float sx3 = wd2 - sdx2;
		float sx4 = sdx2 + wd2;
		float sx5 = sdx1 + wd2;
		float sx6 = iwd2 + wd2;
		float sy1 = hd2 - sdy1;
		float sy2 = hd2 - sdy2;
		float sy3 = sdy2 + hd2;
		float sy4 = sdy1 + hd2;
		float iy1 = hd2 - ihd2;

		// The text box spans the second and fifth inner x positions and the inner rows just above
		// and below the middle, so it stays inside the star.
		textRect.set((int) sx2, (int) sy2, (int) sx5, (int) sy3);
		textRect.offset(bounds.left, bounds.top);

		// The path is built from a (0, 0) origin and moved to the bounds only after it is taken.
		path.moveTo(x1, y2);
		path.lineTo(sx2, sy2);
		path.lineTo(x2, y1);
		path.lineTo(sx3, sy1);
		path.lineTo(wd2, 0.0F);
		path.lineTo(sx4, sy1);
		path.lineTo(x3, y1);
		path.lineTo(sx5, sy2);
		path.lineTo(x4, y2);
		path.lineTo(sx6, hd2);
		path.lineTo(x4, y3);
		path.lineTo(sx5, sy3);
		path.lineTo(x3, y4);
		path.lineTo(sx4, sy4);
		path.lineTo(wd2, h);
		path.lineTo(sx3, sy4);
		path.lineTo(x2, y4);
		path.lineTo(sx2, sy3);
		path.lineTo(x1, y3);
		path.lineTo(sx1, hd2);
		path.close();

		Path p = path.takePath();
		p.offset(bounds.left, bounds.top);
		// Only one path slot is filled, which matches getPathCount.
		paths[0] = p;
		pathStroked[0] = true;
		pathModes[0] = 0;
		}

	/** @exclude */
	@Override
	public int getAdjustCount()
		{
		// Matches the two cases that getDefaultAdjust accepts.
		return 2;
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
