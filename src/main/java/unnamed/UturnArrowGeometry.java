/*
 * Builds one closed U-turn arrow outline on a 21600-unit grid and maps it into bounds: a left leg
 * rises from the bottom, curves over the top and ends in a downward-pointing head on the right. No
 * adjust values are used, and textRect covers the lower part of the left leg.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class UturnArrowGeometry extends AbstractAngleShape
{
	@Override
	protected int getDefaultAdjust(int arg)
	{
		throw new IndexOutOfBoundsException(Integer.toString(arg));
	}

	@Override
	protected void buildPath()
	{
		PointF pt = new PointF();
		// Four slots fit the largest call, the two-point quadrantArcsB; the count argument says
		// how many entries each call reads.
		float[] p = new float[4];

		Matrix transform = new Matrix();
		float dx = (float)bounds.width() / 21600;
		float dy = (float)bounds.height() / 21600;
		float tx = bounds.left;
		float ty = bounds.top;
		transform.preScale(dx, dy);
		transform.postTranslate(tx, ty);

		Path path0 = new Path();
		pt.set(0, 0);
		pathStroked[0] = true;
		p[0] = 15662;
		p[1] = 14285;
		PathDataApplier.moveTo(path0, pt, p, 2);
		p[0] = 21600;
		p[1] = 8310;
		PathDataApplier.lineTo(path0, pt, p, 2);
		p[0] = -2970;
		p[1] = 0;
		PathDataApplier.relativeLineTo(path0, pt, p, 2);
		p[0] = 9250;
		p[1] = 0;
		p[2] = 0;
		p[3] = 8485;
		PathDataApplier.quadrantArcsB(path0, pt, p, 4);
		p[0] = 0;
		p[1] = 21600;
		PathDataApplier.lineTo(path0, pt, p, 2);
		p[0] = 6110;
		p[1] = 0;
		PathDataApplier.relativeLineTo(path0, pt, p, 2);
		p[0] = 6110;
		p[1] = 8310;
		PathDataApplier.lineTo(path0, pt, p, 2);
		p[0] = 8907;
		p[1] = 5842;
		PathDataApplier.quadrantArcsB(path0, pt, p, 2);
		p[0] = 9725;
		p[1] = 5842;
		PathDataApplier.lineTo(path0, pt, p, 2);
		p[0] = 12520;
		p[1] = 8310;
		PathDataApplier.quadrantArcsA(path0, pt, p, 2);
		p[0] = 9725;
		p[1] = 8310;
		PathDataApplier.lineTo(path0, pt, p, 2);
		path0.close();
		path0.transform(transform);
		paths[0] = path0;

		// Grid (0, 8310) to (6110, 21600) spans the leg from its bottom edge up to the line drawn
		// to y 8310.
		textRect.set((int)(0 * dx + tx), (int)(8310 * dy + ty),
				(int)(6110 * dx + tx), (int)(21600 * dy + ty));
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
}
