/*
 * Draws one stroked line from (adj1, adj2) to (adj3, adj4) and a closed outline started at the
 * origin. Both are built in a 21600-unit space, then scaled and moved onto bounds. The outline's
 * stroke flag ends false, and the text area is all of bounds.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class PresetShapeFour2 extends AbstractAngleShape {

	@Override
	public int getAdjustCount() {
		return 4;
	}

	@Override
	public int getPathCount() {
		return 2;
	}

	/**
	 * The defaults place the line at x -1800, from y 24300 below the square up to y 4050. An index
	 * outside 0..3 throws.
	 */
	@Override
	protected int getDefaultAdjust(int pIndex) {
		switch (pIndex) {
		case 0:
			return -1800;
		case 1:
			return 24300;
		case 2:
			return -1800;
		case 3:
			return 4050;
		default:
			throw new IndexOutOfBoundsException(Integer.toString(pIndex));
		}
	}

	@Override
	protected void buildPath() {
        PointF point0 = new PointF();
        // Two floats suffice because each call passes one pair.
        float[] points = new float[2];

        Matrix m = new Matrix();
        // Bounds 216 wide at left 0 give hr 0.01, so x -1800 lands 18 px left of bounds.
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

        Path path;

        path = new Path();
        point0.set(0,0);
        pathStroked[0] = true;
        points[0] = adj1; points[1] = adj2; PathDataApplier.moveTo(path, point0, points, 2);
        points[0] = adj3; points[1] = adj4;
        PathDataApplier.lineTo(path, point0, points, 2);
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
