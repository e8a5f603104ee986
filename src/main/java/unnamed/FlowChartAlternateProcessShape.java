/*
 * Builds the outline of a rectangle with rounded corners inside the current bounds as one stroked
 * path, together with a text rectangle pulled in from the edges. The corner radius is a sixth of
 * the shorter side. The shape has no adjust values, so asking for a default adjust always throws.
 */
package unnamed;

import android.graphics.Path;

public class FlowChartAlternateProcessShape extends AbstractTrigShape
{

	protected PathBuilder pathBuilder = new PathBuilder();

	@Override
	protected int getDefaultAdjust(int index)
	{
		throw new IndexOutOfBoundsException(Integer.toString(index));
	}

	@Override
	protected void buildPath()
	{
		int height;
		int width;
		height = bounds.height();
		width = bounds.width();
		int shortSide = Math.min(width, height);
		// For bounds of 120 by 60, the shorter side is 60, so radius is 10.
		int radius = shortSide / 6;
		int sixthSide = shortSide / 6;
		int sixteenthSide = shortSide / 16;
		int thirtySecondSide = shortSide / 32;
		int halfHeight = height / 2;
		int thirdHeight = height / 3;
		int quarterHeight = height / 4;
		int fifthHeight = height / 5;
		int sixthHeight = height / 6;
		int eighthHeight = height / 8;
		int halfWidth = width / 2;
		int thirdWidth = width / 3;
		int quarterWidth = width / 4;
		int fifthWidth = width / 5;
		int sixthWidth = width / 6;
		int eighthWidth = width / 8;
		int twelfthWidth = width / 12;
		int thirtySecondWidth = width / 32;
		// inset of the text rectangle from the rounded corners
		float inset = radius * 29289 / 100000;
		// The inset is integer arithmetic before it becomes a float: a radius of 10 gives 292890 /
		// 100000 = 2, so the text rectangle is (2, 2, 118, 58) before it moves to the bounds'
		// top-left corner.
		textRect.set((int) inset, (int) inset, (int) ((width + 0) - inset),
				(int) ((height + 0) - inset));
		textRect.offset(bounds.left, bounds.top);
		// The path starts on the left edge one radius down. All four arcs share one sweep, and
		// their start angles of two, three, zero and one times that sweep choose the corner each
		// one rounds. The closed path is then moved to the bounds' origin.
		pathBuilder.moveTo(0.0F, radius);
		pathBuilder.addArc(radius, radius, 1.08E7F, 5400000F);
		pathBuilder.lineTo((width + 0) - radius, 0.0F);
		pathBuilder.addArc(radius, radius, 1.62E7F, 5400000F);
		pathBuilder.lineTo(width, (height + 0) - radius);
		pathBuilder.addArc(radius, radius, 0.0F, 5400000F);
		pathBuilder.lineTo(radius, height);
		pathBuilder.addArc(radius, radius, 5400000F, 5400000F);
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
		return 0;
	}

	@Override
	protected boolean isFillDisabled()
	{
		return false;
	}

	@Override
	public int getPathCount()
	{
		return 1;
	}
}
