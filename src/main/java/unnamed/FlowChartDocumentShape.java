/*
 * Traces the outline of a document flowchart symbol as one stroked, fillable path. The shape is a
 * rectangle whose right side stops partway down, with one cubic curve running back to the
 * bottom-left. The points are written on a 21600-unit grid, scaled to the bounds, and then offset
 * to the bounds' top-left corner. Text is kept above the curve.
 */
package unnamed;

import android.graphics.Path;

/**
 * Rectangle whose bottom edge is a curve.
 */
public class FlowChartDocumentShape
	extends AbstractTrigShape
{
	protected PathBuilder pathBuilder;

	public FlowChartDocumentShape()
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

		// The multiplication runs in int before the divide, so the result is truncated. For
		// example, height 216 gives 216*17322/21600 = 173, not 173.22.
		float cutY = height * 17322 / 21600;
		float curveY = height * 20172 / 21600;

		// The text box stops at cutY, where the right edge meets the curve, so text stays above
		// the wavy bottom.
		this.textRect.set(0, 0, width, (int) cutY);
		this.textRect.offset(bounds.left, bounds.top);

		// These factors map grid units to pixels. With width 432 the factor is 0.02, so grid x
		// 21600 lands at 432.
		float factorX = width / 21600.0f;
		float factorY = height / 21600.0f;

		pathBuilder.moveTo(0 * factorX, 0 * factorY);
		pathBuilder.lineTo(21600 * factorX, 0 * factorY);
		// 17322 is the same grid value used for cutY, so the curve starts exactly where the text
		// box ends.
		pathBuilder.lineTo(21600 * factorX, 17322 * factorY);
		// curved bottom edge back to the left side
		pathBuilder.cubicTo(10800f * factorX, 17322f * factorY, 10800f * factorX, 23922f * factorY,
			factorX * 0, factorY * 20172f);
		pathBuilder.close();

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
		return false;
	}

}
