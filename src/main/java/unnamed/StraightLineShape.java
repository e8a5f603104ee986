/*
 * Builds a single stroked, unfilled diagonal from the top-left to the bottom-right corner of the
 * bounds. It records the line's end points and angles, with the end angle turned 180 degrees from
 * the start angle. isFillDisabled returns true, unlike the closed shapes.
 */
package unnamed;

import android.graphics.Path;

/**
 * Straight connector from the top-left to the bottom-right corner of the bounds.
 */
public class StraightLineShape
	extends AbstractTrigShape
{
	protected PathBuilder pathBuilder;

	public StraightLineShape()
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

		// angle of the diagonal in degrees
		float stCd = atanRatio(width, height) * 57.2958f / 1.0f;

		this.startAngle = stCd;
		// The start and end points are stored in absolute coordinates that already include
		// bounds.left and bounds.top. The path, by contrast, is built at the origin and offset
		// afterwards.
		startPoint.set(bounds.left + 0, bounds.top + 0);
		// The end angle points back along the line. For example, a start angle of 45 gives an end
		// angle of 45-180 = -135.
		endAngle = 0.0f + stCd - 180.0f;
		endPoint.set(bounds.left + width, bounds.top + height);

		pathBuilder.moveTo(0, 0);
		pathBuilder.lineTo(width, height);

		Path path = pathBuilder.takePath();
		path.offset(bounds.left, bounds.top);
		this.paths[0] = path;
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
		return true;
	}

}
