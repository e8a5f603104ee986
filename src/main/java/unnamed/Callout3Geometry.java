/*
 * Defines a callout shape in a 21600-unit square that buildPath scales and shifts onto bounds.
 * Eight adjust values give four x,y points: the first is the start of a stroked leader polyline,
 * and the next three are passed together as line points. A second path is a closed outline started
 * at the origin, and its stroke flag ends false. The text area is all of bounds.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class Callout3Geometry extends AbstractAngleShape {

	@Override
	public int getAdjustCount() {
		return 8;
	}

	@Override
	public int getPathCount() {
		return 2;
	}

	/**
	 * An index outside 0..7 throws. Every default point has x of 23400 or more, so the leader sits
	 * right of the 21600-wide square.
	 */
	@Override
	protected int getDefaultAdjust(int pIndex) {
		switch (pIndex) {
		case 0:
			return 23400;
		case 1:
			return 24400;
		case 2:
			return 25200;
		case 3:
			return 21600;
		case 4:
			return 25200;
		case 5:
			return 4050;
		case 6:
			return 23400;
		case 7:
			return 4050;
		default:
			throw new IndexOutOfBoundsException(Integer.toString(pIndex));
		}
	}

	@Override
	protected void buildPath() {
        PointF point0 = new PointF();
        // Six floats hold the three pairs passed together after the start point.
        float[] points = new float[6];

        Matrix m = new Matrix();
        // Example: bounds 100 px wide at left 20 give hr 100/21600, so x 25200 maps to about 116.7
        // + 20 = 136.7 px, right of bounds.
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
        float adj7 = adjustValues[6];
        float adj8 = adjustValues[7];

        Path path;

        path = new Path();
        point0.set(0,0);
        pathStroked[0] = true;
        points[0] = adj1; points[1] = adj2; PathDataApplier.moveTo(path, point0, points, 2);
        points[0] = adj3; points[1] = adj4;
        points[2] = adj5; points[3] = adj6;
        points[4] = adj7; points[5] = adj8;
        PathDataApplier.lineTo(path, point0, points, 6);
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
