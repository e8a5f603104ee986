/*
 * Builds a rectangle whose top-right corner is rounded. The radius is the single adjust value,
 * taken as a fraction of the shorter side in units of 100000 and clamped to at most half of it.
 */
package unnamed;

import android.graphics.Path;

public class Round1RectShape extends AbstractTrigShape
{
	protected PathBuilder pathBuilder = new PathBuilder();

	@Override
	protected int getDefaultAdjust(int arg)
	{
		if (arg != 0) {
			throw new IndexOutOfBoundsException(Integer.toString(arg));
		}
		return 16667;
	}

	@Override
	protected void buildPath()
	{
		// coords div-by-2, div-by-3, div-by-4, div-by-5, div-by-6, div-by-8
		// & div-by-12, div-by-16, div-by-32
		int height = bounds.height();
		int width = bounds.width();
		int size = Math.min(width, height);
		int size6 = size / 6;
		int size6b = size / 6;
		int size16 = size / 16;
		int size32 = size / 32;
		int e2 = height / 2;
		int e3 = height / 3;
		int e4 = height / 4;
		int e5 = height / 5;
		int e6 = height / 6;
		int e8 = height / 8;
		int f2 = width / 2;
		int f3 = width / 3;
		int f4 = width / 4;
		int f5 = width / 5;
		int f6 = width / 6;
		int f8 = width / 8;
		int f12 = width / 12;
		int f32 = width / 32;

		// E.g. 300 by 120 with the default 16667 gives size 120, adj ≈ 20 and x3 ≈ 280; textRect's
		// right edge is 300 - 29289 * 20 / 100000 ≈ 294.
		float adj = size * clamp(0, adjustValues[0], 50000) / 100000f;
		float x3 = width + 0 - adj;
		textRect.set(0, 0, (int)(width + 0 - 29289f * adj / 100000f), height);
		textRect.offset(bounds.left, bounds.top);

		pathBuilder.moveTo(0, 0);
		pathBuilder.lineTo(x3, 0);
		// The arc starts where the top edge stops, at (x3, 0), with both radii equal to adj.
		pathBuilder.addArc(adj, adj, 16200000, 5400000);
		pathBuilder.lineTo(width, height);
		pathBuilder.lineTo(0, height);
		pathBuilder.close();

		Path path = pathBuilder.takePath();
		path.offset(bounds.left, bounds.top);
		paths[0] = path;
		pathStroked[0] = true;
		pathModes[0] = 0;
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
	protected boolean isFillDisabled()
	{
		return false;
	}
}
