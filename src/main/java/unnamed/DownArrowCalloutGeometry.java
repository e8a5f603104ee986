/*
 * Builds a callout: a rectangular box across the top with an arrow pointing down from its lower
 * edge. Points are set in a 21600 by 21600 unit space, and a scale-then-translate matrix maps them
 * to the bounds.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class DownArrowCalloutGeometry extends AbstractAngleShape {
	@Override
	public int getAdjustCount() {
		return 4;
	}

	@Override
	public int getPathCount() {
		return 1;
	}

	@Override
	protected int getDefaultAdjust(int adjustNo) {
		int ret;
		switch (adjustNo) {
		case 0: ret = 14400; break;
		case 1: ret = 5400;  break;
		case 2: ret = 18000; break;
		case 3: ret = 8100; break;
		default:
			throw new IndexOutOfBoundsException(Integer.toString(adjustNo));
		}
		return ret;
	}

	@Override
	protected void buildPath() {

		PointF m_pt = new PointF();
		float[] pts = new float[20];

		Matrix matrix = new Matrix();
		// Scaling.
		float scaleX = bounds.width() / 21600f;
		float scaleY = bounds.height() / 21600f;
		// Translation.
		float transX = bounds.left;
		float transY = bounds.top;
		// Generate transformation matrix.
		matrix.preScale(scaleX, scaleY);
		matrix.postTranslate(transX, transY);

		float lo0 = adjustValues[0];
		float lo1 = adjustValues[1];
		float lo2 = adjustValues[2];
		float lo3 = adjustValues[3];
		float hi1 = 21600f - lo1;
		float hi3 = 21600f - lo3;
		float hj = 1.0f * lo0 / 2.0f;

		Path path = new Path();
		m_pt.set(0, 0);
		pathStroked[0]=true;
		pts[0] = 0;
		pts[1] = 0;
		PathDataApplier.moveTo(path, m_pt, pts, 2);
		// Ten x,y pairs run from the top-right corner down the right side, past the stem and head
		// corners to the tip (10800, 21600), then up the mirrored left side.
		pts[0] = 21600;
		pts[1] = 0;
		pts[2] = 21600;
		pts[3] = lo0;
		pts[4] = hi3;
		pts[5] = lo0;
		pts[6] = hi3;
		pts[7] = lo2;
		pts[8] = hi1;
		pts[9] = lo2;
		pts[10] = 10800;
		pts[11] = 21600;
		pts[12] = lo1;
		pts[13] = lo2;
		pts[14] = lo3;
		pts[15] = lo2;
		pts[16] = lo3;
		pts[17] = lo0;
		pts[18] = 0;
		pts[19] = lo0;
		PathDataApplier.lineTo(path, m_pt, pts, 20);
		path.close();

		path.transform(matrix);
		paths[0] = path;

		// The text area is the box: with height 216 and the default lo0 of 14400, it is 144 pixels
		// tall.
		this.textRect.set((int) (0 * scaleX + transX),
				(int) (0 * scaleY + transY),
				(int) (scaleX * 21600 + transX),
				(int) (scaleY * lo0 + transY));
	}
}
