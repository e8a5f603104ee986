/*
 * Builds a one-path left-bracket outline in a 21600-by-21600 unit space: from the top-right
 * corner, an arc to the left edge, a straight line down, and an arc to the bottom-right corner. It
 * then maps the path to the bounds and sets a text rectangle with the same scaling.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class LeftBracketGeometry extends AbstractAngleShape
{
	@Override
	protected int getDefaultAdjust(int i)
	{
		if (i == 0)
		{
			// The default is 1800, so each arc ends 1800 units from the top or bottom.
			return 5400 / 3;
		}

		throw new IndexOutOfBoundsException(Integer.toString(i));
	}

	@Override
	protected void buildPath()
	{

		PointF cp1 = new PointF();

		float[] tempCoords = new float[2];

		Matrix transform = new Matrix();

		float sx = bounds.width() / 21600.0f;

		float sy = bounds.height() / 21600.0f;

		float tx = bounds.left;

		float ty = bounds.top;

		transform.preScale(sx, sy);

		// The translation comes after the scale, so the bounds offset stays in pixels.
		transform.postTranslate(tx, ty);

		// user defined properties
		float adjust = adjustValues[0];

		// calculated value
		float bottomY = 21600.0f - adjust;
		// With the default 1800, textTop is about 527.2 and textBottom about 21072.8.
		float textTop = 9598.0f * adjust / 32768.0f;
		float textBottom = 21600.0f - textTop;

		Path path = new Path();

		cp1.set(0, 0);
		pathStroked[0] = true;
		tempCoords[0] = 21600.0f;
		tempCoords[1] = 0;
		PathDataApplier.moveTo(path, cp1, tempCoords, 2);

		tempCoords[0] = 0;
		tempCoords[1] = adjust;
		PathDataApplier.quadrantArcsA(path, cp1, tempCoords, 2);

		tempCoords[0] = 0;
		tempCoords[1] = bottomY;
		PathDataApplier.lineTo(path, cp1, tempCoords, 2);

		tempCoords[0] = 21600.0f;
		tempCoords[1] = 21600.0f;
		PathDataApplier.quadrantArcsB(path, cp1, tempCoords, 2);

		path.transform(transform);
		paths[0] = path;

		// The path is built in units and mapped by the matrix, so this rectangle applies the same
		// scale and offset by hand.
		textRect.set((int) (tx + (sx * 6326.0f)), (int) (ty + (sy * textTop)), (int) (tx + (21600.0f * sx)), (int) (ty + (sy * textBottom)));
	}

	@Override
	public int getPathCount()
	{
		return 1;
	}

	@Override
	public int getAdjustCount()
	{
		return 1;
	}

}
