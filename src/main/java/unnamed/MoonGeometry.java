/*
 * Builds a moon shape from one adjust value, default 10800, in a 21600-unit design space.
 * buildPath draws the outer edge with PathDataApplier.quadrantArcsA and the inner edge with
 * arcToCenterEndpointPositive, using points derived from the adjust value. It then scales and
 * offsets the closed path into bounds and sets the text rectangle.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class MoonGeometry extends AbstractAngleShape
	{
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
	protected int getDefaultAdjust(int index)
		{
		switch (index)
			{
			case 0:
			return 10800;
			}
		throw new IndexOutOfBoundsException(Integer.toString(index));
		}

	@Override
	protected void buildPath()
		{
		final PointF current = new PointF();
		final float[] workBuffer = new float[8];

		float adj1;
		final Matrix m = new Matrix();
		// Separate x and y scales map the square design space onto the bounds, so the moon
		// stretches with the bounds' aspect ratio.
		final float scale = bounds.width() / 21600.0f;
		float scaleH = bounds.height() / 21600.0f;
		final float off1 = bounds.left;
		final float off2 = bounds.top;

		m.preScale(scale, scaleH);
		m.postTranslate(off1, off2);

		adj1 = adjustValues[0];

		final float rest = 21600.0f - adj1;
		// 4.6656E08 is 21600 squared
		final float chord = 4.6656E08f / rest * 2.0f / 1.0f + 0.0f - adj1 * adj1 / rest;
		final float arcX = 0.0f + chord - adj1;
		final float halfSpan = (chord * 1.0f / 2.0f + 0.0f - adj1) * 1.0f / 2.0f;
		final float arcTop = 10800.0f - halfSpan;
		final float arcBottom = halfSpan + 10800.0f - 0.0f;
		final float wr1 = clamp(21600.0f - 9598.0f * adj1 / 32768.0f, 21600.0f, 10800.0f);
		final float wrTop = 10800.0f - wr1;
		final float wrBottom = wr1 + 10800.0f - 0.0f;

		final Path path = new Path();

		current.set(0.0f, 0.0f);
		pathStroked[0] = true;
		workBuffer[0] = 21600.0f;
		workBuffer[1] = 0;
		PathDataApplier.moveTo(path, current, workBuffer, 2);
		workBuffer[0] = 0;
		workBuffer[1] = 10800.0f;
		workBuffer[2] = 21600.0f;
		workBuffer[3] = 21600.0f;
		PathDataApplier.quadrantArcsA(path, current, workBuffer, 4);
		workBuffer[0] = adj1;
		workBuffer[1] = arcTop;
		workBuffer[2] = arcX;
		workBuffer[3] = arcBottom;
		workBuffer[4] = 21600.0f;
		workBuffer[5] = 21600.0f;
		workBuffer[6] = 21600.0f;
		workBuffer[7] = 0;
		PathDataApplier.arcToCenterEndpointPositive(path, current, workBuffer, 8);
		path.close();

		path.transform(m);

		paths[0] = path;
		// The text box runs from (3600, 5400) to (10800, 10800) in design units, mapped through
		// the same scale and offset as the path.
		this.textRect.set((int) (3600.0f * scale + off1), (int) (5400.0f * scaleH + off2),
				(int) (scale * 10800.0f + off1), (int) (scaleH * 10800.0f + off2));
		}
	}
