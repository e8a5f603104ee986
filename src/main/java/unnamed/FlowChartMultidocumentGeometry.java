/*
 * Builds three paths on a 21600-unit grid and maps them into bounds. The first is a closed outline
 * whose bottom edge is a chain of cubic curves and whose top-right side steps back in stages. The
 * other two are open lines, each running right then down, that mark the stepped layers. No adjust
 * values are used, and textRect is set to the region below the first of those lines.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class FlowChartMultidocumentGeometry extends AbstractAngleShape
{
	@Override
	protected int getDefaultAdjust(int arg)
	{
		// getAdjustCount returns 0, so every index is out of range.
		throw new IndexOutOfBoundsException(Integer.toString(arg));
	}

	@Override
	protected void buildPath()
	{
		PointF pt = new PointF();
		// One argument buffer is reused, sized for the largest call, a cubic's three points; the
		// count argument says how many entries each call reads.
		float[] p = new float[6];

		Matrix transform = new Matrix();
		// Scaling comes before translation, so grid point (21600, 21600) lands on the bottom-right
		// of bounds; e.g. bounds 216 pixels wide gives dx = 0.01, so grid x 10800 maps to left +
		// 108.
		float dx = (float)bounds.width() / 21600;
		float dy = (float)bounds.height() / 21600;
		float tx = bounds.left;
		float ty = bounds.top;
		transform.preScale(dx, dy);
		transform.postTranslate(tx, ty);

		Path path0 = new Path();
		pt.set(0, 0);
		pathStroked[0] = true;
		p[0] = 0;
		p[1] = 20465;
		PathDataApplier.moveTo(path0, pt, p, 2);
		p[0] = 810;
		p[1] = 317;
		p[2] = 1620;
		p[3] = 452;
		p[4] = 2397;
		p[5] = 725;
		PathDataApplier.relativeCubicTo(path0, pt, p, 6);
		p[0] = 3077;
		p[1] = 21325;
		p[2] = 3790;
		p[3] = 21417;
		p[4] = 4405;
		p[5] = 21597;
		PathDataApplier.cubicTo(path0, pt, p, 6);
		p[0] = 1620;
		p[1] = 0;
		p[2] = 2202;
		p[3] = -180;
		p[4] = 2657;
		p[5] = -272;
		PathDataApplier.relativeCubicTo(path0, pt, p, 6);
		p[0] = 7580;
		p[1] = 21280;
		p[2] = 8002;
		p[3] = 21010;
		p[4] = 8455;
		p[5] = 20917;
		PathDataApplier.cubicTo(path0, pt, p, 6);
		p[0] = 422;
		p[1] = -135;
		p[2] = 810;
		p[3] = -405;
		p[4] = 1327;
		p[5] = -542;
		PathDataApplier.relativeCubicTo(path0, pt, p, 6);
		p[0] = 10205;
		p[1] = 20150;
		p[2] = 10657;
		p[3] = 19967;
		p[4] = 11080;
		p[5] = 19742;
		PathDataApplier.cubicTo(path0, pt, p, 6);
		p[0] = 517;
		p[1] = -182;
		p[2] = 970;
		p[3] = -407;
		p[4] = 1425;
		p[5] = -590;
		PathDataApplier.relativeCubicTo(path0, pt, p, 6);
		p[0] = 13087;
		p[1] = 19017;
		p[2] = 13605;
		p[3] = 18745;
		p[4] = 14255;
		p[5] = 18610;
		PathDataApplier.cubicTo(path0, pt, p, 6);
		p[0] = 615;
		p[1] = -180;
		p[2] = 1262;
		p[3] = -318;
		p[4] = 1942;
		p[5] = -408;
		PathDataApplier.relativeCubicTo(path0, pt, p, 6);
		p[0] = 16975;
		p[1] = 18202;
		p[2] = 17785;
		p[3] = 18022;
		p[4] = 18595;
		p[5] = 18022;
		PathDataApplier.cubicTo(path0, pt, p, 6);
		p[0] = 0;
		p[1] = -1670;
		PathDataApplier.relativeLineTo(path0, pt, p, 2);
		p[0] = 19192;
		p[1] = 16252;
		PathDataApplier.lineTo(path0, pt, p, 2);
		p[0] = 808;
		p[1] = 0;
		PathDataApplier.relativeLineTo(path0, pt, p, 2);
		p[0] = 20000;
		p[1] = 14467;
		PathDataApplier.lineTo(path0, pt, p, 2);
		p[0] = 722;
		p[1] = -75;
		PathDataApplier.relativeLineTo(path0, pt, p, 2);
		p[0] = 21597;
		p[1] = 14392;
		p[2] = 21597;
		p[3] = 0;
		p[4] = 2972;
		p[5] = 0;
		// A count of six adds three points in one call: (21597, 14392), the top-right corner
		// (21597, 0) and (2972, 0).
		PathDataApplier.lineTo(path0, pt, p, 6);
		p[0] = 0;
		p[1] = 1815;
		PathDataApplier.relativeLineTo(path0, pt, p, 2);
		p[0] = 1532;
		p[1] = 1815;
		PathDataApplier.lineTo(path0, pt, p, 2);
		p[0] = 0;
		p[1] = 1860;
		PathDataApplier.relativeLineTo(path0, pt, p, 2);
		p[0] = 0;
		p[1] = 3675;
		p[2] = 0;
		p[3] = 20465;
		PathDataApplier.lineTo(path0, pt, p, 4);
		path0.close();
		path0.transform(transform);
		paths[0] = path0;

		Path path1 = new Path();
		pt.set(0, 0);
		pathStroked[1] = true;
		p[0] = 1532;
		p[1] = 3675;
		PathDataApplier.moveTo(path1, pt, p, 2);
		// Both inner paths stay open and get mode -1, while path 0 leaves its mode untouched.
		pathModes[1] = -1;
		p[0] = 18595;
		p[1] = 3675;
		PathDataApplier.lineTo(path1, pt, p, 2);
		p[0] = 0;
		p[1] = 12677;
		PathDataApplier.relativeLineTo(path1, pt, p, 2);
		path1.transform(transform);
		paths[1] = path1;

		Path path2 = new Path();
		pt.set(0, 0);
		pathStroked[2] = true;
		p[0] = 2972;
		p[1] = 1815;
		PathDataApplier.moveTo(path2, pt, p, 2);
		pathModes[2] = -1;
		p[0] = 20000;
		p[1] = 1815;
		PathDataApplier.lineTo(path2, pt, p, 2);
		p[0] = 0;
		p[1] = 12652;
		PathDataApplier.relativeLineTo(path2, pt, p, 2);
		path2.transform(transform);
		paths[2] = path2;

		// The text box is mapped by hand with the same scale and offset as the paths, and the int
		// casts truncate toward zero.
		textRect.set((int)(0 * dx + tx), (int)(3675 * dy + ty),
				(int)(18595 * dx + tx), (int)(18022 * dy + ty));
	}

	@Override
	public int getAdjustCount()
	{
		return 0;
	}

	@Override
	public int getPathCount()
	{
		return 3;
	}
}
