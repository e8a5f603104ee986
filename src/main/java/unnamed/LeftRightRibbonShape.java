/*
 * Traces a ribbon autoshape into three paths, driven by three adjust values expressed as fractions
 * of 100000. Path 0 is the filled body with no stroke. Path 1 is a closed piece, also unstroked,
 * with mode 4. Path 2 repeats the body outline, adds two short separator lines, and is the only
 * stroked path. The adjust values are clamped before use. Every path is built in local coordinates
 * and then offset to the bounds' top-left corner.
 */
package unnamed;

import android.graphics.Path;

/**
 * Autoshape built from three paths: the filled body, a shaded part and the outline.
 */
public class LeftRightRibbonShape
	extends AbstractTrigShape
{
	protected PathBuilder pathBuilder;

	public LeftRightRibbonShape()
	{
		pathBuilder = new PathBuilder();
	}

	@Override
	protected int getDefaultAdjust(int index)
	{
		// The defaults for indexes 0 to 2 are 50000, 50000 and 16667. Any other index throws,
		// which matches getAdjustCount returning 3.
		switch (index)
		{
		case 0:
			return 50000;
		case 1:
			return 50000;
		case 2:
			return 16667;
		default:
			throw new IndexOutOfBoundsException(Integer.toString(index));
		}
	}

	@Override
	protected void buildPath()
	{
		int height = bounds.height();
		int width = bounds.width();
		int minAdjWidth = Math.min(width, height);
		int minWidth = minAdjWidth / 6;
		int minHeight = minAdjWidth / 6;
		int majWidth = minAdjWidth / 16;
		int majHeight = minAdjWidth / 32;
		int halfHeight = height / 2;
		int thirdHeight = height / 3;
		int quartHeight = height / 4;
		int fifthHeight = height / 5;
		int sixthHeight = height / 6;
		int eigthHeight = height / 8;
		int halfWidth = width / 2;
		int thirdWidth = width / 3;
		int quartWidth = width / 4;
		int fifthWidth = width / 5;
		int sixthWidth = width / 6;
		int eigthWidth = width / 8;
		int twelthWidth = width / 12;
		int sixtiethWidth = width / 32;

		float adj1 = adjustValues[0];
		float adj2 = adjustValues[1];
		// adj3 is clamped first because a1's upper limit depends on it. With the default adj3 of
		// 16667, adj1 may be at most 83333, so the default 50000 passes unchanged.
		float adj3 = clamp(0.0f, adjustValues[2], 33333.0f);
		float a1 = clamp(0.0f, adj1, 100000.0f - adj3);

		// x1 is adj2 as a share of the shorter side, capped so it never passes halfWidth minus
		// width/32. For 400x200 bounds, width/32 is 12 and the cap is (200-12)*100000/200 = 94000.
		// So adj2 50000 gives x1 = 50000*200/100000 = 100, and x6 = 300.
		float x1 = clamp(0.0f, adj2, (halfWidth + 0 - sixtiethWidth) * 100000.0f / minAdjWidth)
			* minAdjWidth / 100000.0f;
		float x6 = width + 0 - x1;

		// Continuing the example with height 200 and the defaults: dy3 = 50 and dy2 = -16.67. That
		// gives y4 = 100-16.67-50 = 33.33 and y5 = 166.67, which bound the text box vertically.
		float dy3 = a1 * height / 200000.0f;
		float dy2 = height * adj3 / -200000.0f;
		float y4 = halfHeight + dy2 - dy3;
		float y5 = halfHeight + dy3 - dy2;
		// The example goes on to y3 = 83.33, y2 = 166.67 and y1 = 133.33, with the mirrored values
		// y6 = 116.67, y7 = 33.33 and y8 = 66.67.
		float y3 = dy3 + y4 - 0.0f;
		float y6 = height + 0 - y3;
		float y2 = 2.0f * y3 / 1.0f;
		float y7 = height + 0 - y2;
		float y1 = 0.0f + y2 - y4;
		float y8 = height + 0 - y1;

		// ra is passed to addArc together with width/32. For a shorter side of 200 and adj3 16667,
		// ra = 200*16667/400000, about 8.33.
		float ra = minAdjWidth * adj3 / 400000.0f;

		float x2 = halfWidth + 0 - sixtiethWidth;
		float x7 = halfWidth + sixtiethWidth - 0;

		float y2c = y4 + ra - 0.0f;
		float y3c = 0.0f + y8 - ra;

		this.textRect.set(
			(int) x1,
			(int) y4,
			(int) x6,
			(int) y5);
		this.textRect.offset(bounds.left, bounds.top);

		pathBuilder.moveTo(0.0f, y3);
		pathBuilder.lineTo(x1, 0.0f);
		pathBuilder.lineTo(x1, y4);
		pathBuilder.lineTo(halfWidth, y4);

		pathBuilder.addArc(sixtiethWidth, ra, 1.62E07f, 1.08E07f);
		pathBuilder.addArc(sixtiethWidth, ra, 1.62E07f, -1.08E07f);

		pathBuilder.lineTo(x6, y8);
		pathBuilder.lineTo(x6, y7);
		pathBuilder.lineTo(width, y6);
		pathBuilder.lineTo(x6, height);

		pathBuilder.lineTo(x6, y5);
		pathBuilder.lineTo(halfWidth, y5);

		pathBuilder.addArc(sixtiethWidth, ra, 5.4E06f, 5.4E06f);

		pathBuilder.lineTo(x2, y1);
		pathBuilder.lineTo(x1, y1);
		pathBuilder.lineTo(x1, y2);
		pathBuilder.close();

		// Each path is taken from the builder before the next moveTo starts a new one, so paths
		// are filled in index order.
		Path mainPath = pathBuilder.takePath();
		mainPath.offset(bounds.left, bounds.top);
		this.paths[0] = mainPath;
		this.pathStroked[0] = false;
		this.pathModes[0] = 0;

		int currPath = 1;
		pathBuilder.moveTo(x7, y2c);

		pathBuilder.addArc(sixtiethWidth, ra, 0.0f, 5.4E06f);
		pathBuilder.addArc(sixtiethWidth, ra, 1.62E07f, -1.08E07f);

		pathBuilder.lineTo(x7, y8);
		pathBuilder.close();

		Path line2Path = pathBuilder.takePath();
		line2Path.offset(bounds.left, bounds.top);
		this.paths[currPath] = line2Path;
		this.pathStroked[currPath] = false;
		this.pathModes[currPath] = 4;
		currPath++;

		// This third path redraws the body outline step for step. It then adds two open segments
		// at x7 and x2 through separate moveTo calls, which is why only this path is stroked.
		pathBuilder.moveTo(0.0f, y3);
		pathBuilder.lineTo(x1, 0.0f);
		pathBuilder.lineTo(x1, y4);
		pathBuilder.lineTo(halfWidth, y4);

		pathBuilder.addArc(sixtiethWidth, ra, 1.62E07f, 1.08E07f);
		pathBuilder.addArc(sixtiethWidth, ra, 1.62E07f, -1.08E07f);

		pathBuilder.lineTo(x6, y8);
		pathBuilder.lineTo(x6, y7);
		pathBuilder.lineTo(width, y6);
		pathBuilder.lineTo(x6, height);

		pathBuilder.lineTo(x6, y5);
		pathBuilder.lineTo(halfWidth, y5);

		pathBuilder.addArc(sixtiethWidth, ra, 5.4E06f, 5.4E06f);

		pathBuilder.lineTo(x2, y1);
		pathBuilder.lineTo(x1, y1);
		pathBuilder.lineTo(x1, y2);
		pathBuilder.close();

		pathBuilder.moveTo(x7, y2c);
		pathBuilder.lineTo(x7, y8);

		pathBuilder.moveTo(x2, y3c);
		pathBuilder.lineTo(x2, y1);

		Path line1Path = pathBuilder.takePath();
		line1Path.offset(bounds.left, bounds.top);
		this.paths[currPath] = line1Path;
		this.pathStroked[currPath] = true;
		this.pathModes[currPath] = -1;
	}

	@Override
	public int getAdjustCount()
	{
		return 3;
	}

	@Override
	public int getPathCount()
	{
		return 3;
	}

	@Override
	protected boolean isFillDisabled()
	{
		return false;
	}

}
