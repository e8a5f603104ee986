/*
 * Builds a left-pointing arrow from two adjust values in units of 100000. The first sets the
 * shaft's thickness relative to height, and the second sets the head's length relative to the
 * shorter side, capped so the head never exceeds the width.
 */
package unnamed;

import android.graphics.Path;

public class LeftArrowShape extends AbstractTrigShape
{
	protected PathBuilder pathBuilder = new PathBuilder();

	@Override
	protected int getDefaultAdjust(int arg)
	{
		if (arg != 0 && arg != 1) {
			throw new IndexOutOfBoundsException(Integer.toString(arg));
		}
		return 50000;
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

		float adj1 = adjustValues[0];
		float adj2 = adjustValues[1];
		// This cap keeps adj2v at or below width, and the zero check avoids dividing by zero for
		// empty bounds.
		float adj2max = size == 0 ? 0 : (100000 * width) / size;

		adj1 = clamp(0, adj1, 100000);
		float adj2v = size * clamp(0, adj2, adj2max) / 100000f;

		float x1 = 0 + adj2v;
		// E.g. width 200, height 100 and both adjusts 50000 give size 100, x1 = 50, y1 = 25 and y2
		// = 75; the text box left edge is 50 - 50 * 25 / 50 = 25.
		float y1 = e2 + 0 - (adj1 * height / 200000f);
		float y2 = (adj1 * height / 200000f) + e2 - 0;

		textRect.set((int)(x1 + 0 - adj2v * y1 / e2),
				(int)y1,
				width,
				(int)y2);
		textRect.offset(bounds.left, bounds.top);

		pathBuilder.moveTo(0, e2);
		pathBuilder.lineTo(x1, 0);
		pathBuilder.lineTo(x1, y1);
		pathBuilder.lineTo(width, y1);
		pathBuilder.lineTo(width, y2);
		pathBuilder.lineTo(x1, y2);
		pathBuilder.lineTo(x1, height);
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
		return 2;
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
