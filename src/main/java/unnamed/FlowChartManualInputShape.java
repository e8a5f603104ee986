/*
 * Builds a closed four-point outline with a slanted top edge inside a 21600-unit square, then
 * scales and moves it into the shape bounds. It also sets a text rectangle below the top edge. The
 * shape has one stroked path and no adjust values.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class FlowChartManualInputShape extends AbstractAngleShape
{
	public FlowChartManualInputShape() {
	}

	@Override
    protected int getDefaultAdjust(int index)
	{
		// No adjust values exist, so every index is out of range.
		throw new IndexOutOfBoundsException(Integer.toString(index));
	}

	@Override
	protected void buildPath() {
		PointF lastPoint = new PointF();
		float[] vbuf = new float[2];
		/* Create matrix to scale coordinates to current shape bounds */
		final Matrix scaleMatrix = new Matrix();
		final float scaleW = bounds.width() / 21600f;
		final float scaleH = bounds.height() / 21600f;
		final float transX = bounds.left;
		final float transY = bounds.top;
		scaleMatrix.preScale(scaleW, scaleH);
		// Scaling is applied before translation, so a point maps to x * scaleW + left. For
		// example, width 216 gives scaleW 0.01, and x 21600 lands at left + 216.
		scaleMatrix.postTranslate(transX, transY);

		Path shapePath = new Path();

		lastPoint.set(0,0);
		pathStroked[0] = true;
		vbuf[0] = 0f;
		vbuf[1] = 4292f;
		// Coordinates are given in unscaled units; the whole path is transformed once after
		// closing.
		PathDataApplier.moveTo(shapePath, lastPoint, vbuf, 2);
		vbuf[0] = 21600f;
		vbuf[1] = 0f;
		PathDataApplier.lineTo(shapePath, lastPoint, vbuf, 2);
		vbuf[0] = 0;
		vbuf[1] = 21600f;
		PathDataApplier.relativeLineTo(shapePath, lastPoint, vbuf, 2);
		vbuf[0] = 0f;
		vbuf[1] = 21600f;
		PathDataApplier.lineTo(shapePath, lastPoint, vbuf, 2);
		shapePath.close();

		shapePath.transform(scaleMatrix);
		paths[0] = shapePath;

		float hitTestTransX = transX;
		float hitTestTransY = transY;
		// The text area spans the full width, from near the top-left vertex height down to the
		// bottom, computed directly with the same scale and offset.
		textRect.set((int)(0f * scaleW + hitTestTransX), (int)(4291f * scaleH + hitTestTransY),
				(int)(21600f * scaleW + hitTestTransX), (int)(21600f * scaleH + hitTestTransY));
	}

	@Override
	public int getAdjustCount() {
		return 0;
	}

	@Override
	public int getPathCount() {
		return 1;
	}
}
