/*
 * Builds a closed, stroked, fillable twelve-sided polygon. Four x and four y breakpoints on a
 * 21600 grid are joined around the bounds, starting at the left edge and running clockwise. The
 * text box is the inner rectangle between the first and last breakpoints.
 */
package unnamed;

import android.graphics.Path;

/**
 * Twelve-sided polygon inscribed in the bounds.
 */
public class TwelveSidedShape
	extends AbstractTrigShape
{
	protected PathBuilder pathBuilder;

	public TwelveSidedShape()
	{
		pathBuilder = new PathBuilder();
	}

	@Override
	protected int getDefaultAdjust(int index)
	{
		// The shape has no adjust values, which matches getAdjustCount returning 0, so any index
		// throws.
		switch (index)
		{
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

		// The breakpoints come in mirror pairs that sum to 21600 (2894 with 18706, and 7906 with
		// 13694), so the polygon is symmetric. The int math truncates: width 216 gives x1 = 28 and
		// x4 = 187.
		float x1 = width * 2894 / 21600;
		float x2 = width * 7906 / 21600;
		float x3 = width * 13694 / 21600;
		float x4 = width * 18706 / 21600;
		float y1 = height * 2894 / 21600;
		float y2 = height * 7906 / 21600;
		float y3 = height * 13694 / 21600;
		float y4 = height * 18706 / 21600;

		// The text box is the rectangle spanned by the corner-cut vertices, inset from each side
		// by x1 and y1.
		this.textRect.set(
			(int) x1,
			(int) y1,
			(int) x4,
			(int) y4);
		this.textRect.offset(bounds.left, bounds.top);

		// Two vertices on each edge and one at each of the four cut corners make the twelve
		// points.
		pathBuilder.moveTo(0, y2);
		pathBuilder.lineTo(x1, y1);
		pathBuilder.lineTo(x2, 0);
		pathBuilder.lineTo(x3, 0);
		pathBuilder.lineTo(x4, y1);
		pathBuilder.lineTo(width, y2);
		pathBuilder.lineTo(width, y3);
		pathBuilder.lineTo(x4, y4);
		pathBuilder.lineTo(x3, height);
		pathBuilder.lineTo(x2, height);
		pathBuilder.lineTo(x1, y4);
		pathBuilder.lineTo(0, y3);
		pathBuilder.close();

		Path polypthae = pathBuilder.takePath();
		polypthae.offset(bounds.left, bounds.top);
		this.paths[0] = polypthae;
		this.pathStroked[0] = true;
		this.pathModes[0] = 0;
	}

	@Override
	public int getAdjustCount()
	{
		return 0;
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
