/*
 * Defines a callout shape drawn in a 21600-unit square that buildPath maps onto bounds. Six adjust
 * values give three x,y points for a stroked leader polyline. A second path is a closed outline
 * started at the origin, and its stroke flag ends false. The text area is the whole of bounds.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class Callout2Geometry extends AbstractAngleShape {

	@Override
	public int getAdjustCount() {
		return 6;
	}

	@Override
	public int getPathCount() {
		return 2;
	}

	/**
	 * Values are in the 21600 space, and an index outside 0..5 throws. The defaults put the leader
	 * start at (-10080, 24300), left of and below the square.
	 */
	@Override
	protected int getDefaultAdjust(int pIndex) {
		switch (pIndex) {
		case 0:
			return -10080;
		case 1:
			return 24300;
		case 2:
			return -3600;
		case 3:
			return 4050;
		case 4:
			return -1800;
		case 5:
			return 4050;
		default:
			throw new IndexOutOfBoundsException(Integer.toString(pIndex));
		}
	}

	@Override
	protected void buildPath() {
        PointF point0 = new PointF();
        float[] points = new float[4];

        Matrix m = new Matrix();
        // Scale is applied first and translation after it, so the offset stays in pixels: width
        // 432 gives hr 0.02, and x 21600 lands at left plus 432.
        float hr = (float)bounds.width() / 21600.0f;
        float vr = (float)bounds.height() / 21600.0f;
        float dx = (float)bounds.left;
        float dy = (float)bounds.top;
        m.preScale(hr, vr);
        m.postTranslate(dx, dy);

        float adj1 = adjustValues[0];
        float adj2 = adjustValues[1];
        float adj3 = adjustValues[2];
        float adj4 = adjustValues[3];
        float adj5 = adjustValues[4];
        float adj6 = adjustValues[5];

        Path path;

        path = new Path();
        point0.set(0,0);
        pathStroked[0] = true;
        points[0] = adj1; points[1] = adj2; PathDataApplier.moveTo(path, point0, points, 2);
        points[0] = adj3; points[1] = adj4;
        points[2] = adj5; points[3] = adj6;
        // Count 4 passes the two remaining pairs, (adj3, adj4) then (adj5, adj6), in one call
        // after the move to the first pair.
        PathDataApplier.lineTo(path, point0, points, 4);
        pathModes[0] = -1;
        path.transform(m);
        paths[0] = path;

        path = new Path();
        point0.set(0,0);
        pathStroked[1] = true;
        points[0] = 0; points[1] = 0; PathDataApplier.moveTo(path, point0, points, 2);
        points[0] = 21600; points[1] = 0; PathDataApplier.lineTo(path, point0, points, 2);
        points[0] = 0; points[1] = 21600; PathDataApplier.relativeLineTo(path, point0, points, 2);
        points[0] = 0; points[1] = 21600; PathDataApplier.lineTo(path, point0, points, 2);
        pathStroked[1] = false;
        path.close();
        path.transform(m);
        paths[1] = path;

        textRect.set(bounds);
	}
}
