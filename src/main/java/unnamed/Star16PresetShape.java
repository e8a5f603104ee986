/*
 * Builds the outline of a sixteen-pointed star inside the shape bounds. Thirty-two vertices
 * alternate between an outer ellipse that fills the bounds and an inner ellipse scaled by the
 * single adjust value. The path starts at the left middle and passes the top, right and bottom
 * middles. The text rectangle is derived separately through cosScaled and sinScaled. The outline
 * becomes the only stroked path, moved to the bounds.
 */
package unnamed;

import android.graphics.Path;

/**
 * Shape path implementation for a sixteen-pointed star.
 */
public class Star16PresetShape extends AbstractTrigShape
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
				// The single adjust value is on a 100000 scale and is clamped to half of that
				// before use.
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

		// At 50000 the inner ellipse equals the outer one, and at 0 every inner point falls on the
		// centre.
		float adj = clamp(0.0F, adjustValues[0], 50000.0F);

		// outer points
		float dx1 = 92388 * wd2 / 100000;
		// The outer offsets are computed in int and then widened, so they truncate: wd2 = 100
		// gives 9238800 / 100000 = 92, not 92.388.
		float dx2 = 70711 * wd2 / 100000;
		float dx3 = 38268 * wd2 / 100000;
		float dy1 = 92388 * hd2 / 100000;
		float dy2 = 70711 * hd2 / 100000;
		float dy3 = 38268 * hd2 / 100000;
		float x1 = wd2 - dx1;
		float x2 = wd2 - dx2;
		float x3 = wd2 - dx3;
		float x4 = dx3 + wd2;
		float x5 = dx2 + wd2;
		float x6 = dx1 + wd2;
		float y1 = hd2 - dy1;
		float y2 = hd2 - dy2;
		float y3 = hd2 - dy3;
		float y4 = dy3 + hd2;
		float y5 = dy2 + hd2;
		float y6 = dy1 + hd2;

		// inner points
		float iwd2 = wd2 * adj / 50000.0F;
		// With the default 37500 and hd2 = 80, the inner half-height is 37500 * 80 / 50000 = 60.
		float ihd2 = adj * hd2 / 50000.0F;
		// Unlike the outer offsets, the inner ones are computed in float and keep their fractions.
		float sdx1 = 98079.0F * iwd2 / 100000.0F;
		float sdx2 = 83147.0F * iwd2 / 100000.0F;
		float sdx3 = 55557.0F * iwd2 / 100000.0F;
		float sdx4 = 19509.0F * iwd2 / 100000.0F;
		float sdy1 = 98079.0F * ihd2 / 100000.0F;
		float sdy2 = 83147.0F * ihd2 / 100000.0F;
		float sdy3 = 55557.0F * ihd2 / 100000.0F;
		float sdy4 = 19509.0F * ihd2 / 100000.0F;
		float sx1 = wd2 - sdx1;
		float sx2 = wd2 - sdx2;
		float sx3 = wd2 - sdx3;
		float sx4 = wd2 - sdx4;
		float sx5 = sdx4 + wd2;
		float sx6 = sdx3 + wd2;
		float sx7 = sdx2 + wd2;
		float sx8 = sdx1 + wd2;
		float sy1 = hd2 - sdy1;
		float sy2 = hd2 - sdy2;
		float sy3 = hd2 - sdy3;
		float sy4 = hd2 - sdy4;
		float sy5 = sdy4 + hd2;
		float sy6 = sdy3 + hd2;
		float sy7 = sdy2 + hd2;
		float sy8 = sdy1 + hd2;

		// text rectangle
		float idx = cosScaled(iwd2, 2700000.0F);
		float idy = sinScaled(ihd2, 2700000.0F);
		float iy1 = hd2 - ihd2;
		// The box is symmetric about (wd2, hd2), extending idx sideways and idy up and down.
		textRect.set((int) (wd2 - idx), (int) (hd2 - idy), (int) (idx + wd2), (int) (idy + hd2));
		textRect.offset(bounds.left, bounds.top);

		// The outline mirrors around the middle: right-hand vertices reuse the left-hand ones with
		// the offsets added instead of subtracted.
		path.moveTo(0.0F, hd2);
		path.lineTo(sx1, sy4);
		path.lineTo(x1, y3);
		path.lineTo(sx2, sy3);
		path.lineTo(x2, y2);
		path.lineTo(sx3, sy2);
		path.lineTo(x3, y1);
		path.lineTo(sx4, sy1);
		path.lineTo(wd2, 0.0F);
		path.lineTo(sx5, sy1);
		path.lineTo(x4, y1);
		path.lineTo(sx6, sy2);
		path.lineTo(x5, y2);
		path.lineTo(sx7, sy3);
		path.lineTo(x6, y3);
		path.lineTo(sx8, sy4);
		path.lineTo(w, hd2);
		path.lineTo(sx8, sy5);
		path.lineTo(x6, y4);
		path.lineTo(sx7, sy6);
		path.lineTo(x5, y5);
		path.lineTo(sx6, sy7);
		path.lineTo(x4, y6);
		path.lineTo(sx5, sy8);
		path.lineTo(wd2, h);
		path.lineTo(sx4, sy8);
		path.lineTo(x3, y6);
		path.lineTo(sx3, sy7);
		path.lineTo(x2, y5);
		path.lineTo(sx2, sy6);
		path.lineTo(x1, y4);
		path.lineTo(sx1, sy5);
		path.close();

		// Coordinates so far are relative to (0, 0); the offset places the path at the bounds'
		// top-left corner.
		Path p = path.takePath();
		p.offset(bounds.left, bounds.top);
		paths[0] = p;
		pathStroked[0] = true;
		// Only the first path slot is filled, matching getPathCount.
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
		// Matches the single paths entry written by buildPath.
		return 1;
		}

	/** @exclude */
	@Override
	protected boolean isFillDisabled()
		{
		return false;
		}
	}
