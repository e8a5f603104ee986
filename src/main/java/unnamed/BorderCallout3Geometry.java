/*
 * Builds a stroked polyline and a stroked closed outline in a 21600-unit square, then scales and
 * translates both into the current bounds. The eight adjust values supply the polyline points in
 * pairs: the first pair starts the line and the remaining three pairs are passed in one lineTo
 * call. The second path uses only constant values. Both paths share one Matrix, built once per
 * call. The text area is the whole bounds.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * Like BorderCallout1Geometry, but path 0 is a polyline through four adjustable points in the 21600 unit
 * square.
 */
public class BorderCallout3Geometry extends AbstractAngleShape {
    @Override
    protected int getDefaultAdjust(int i) {
        // Defaults come in x,y pairs in 21600-unit coordinates; several x values such as 25200
        // exceed 21600, so with the defaults most of the line lies right of the bounds.
        if (i == 0) return 23400;
        if (i == 1) return 24400;
        if (i == 2) return 25200;
        if (i == 3) return 21600;
        if (i == 4) return 25200;
        if (i == 5) return 4050;
        if (i == 6) return 23400;
        if (i == 7) return 4050;
        throw new IndexOutOfBoundsException(Integer.toString(i));
    }

    /**
     * Must run after adjustValues holds at least eight entries, since indexes 0 to 7 are read
     * directly.
     */
    @Override
    protected void buildPath() {
        PointF currentPoint = new PointF();
        // Sized for the largest call, the six floats (three points) given to the single lineTo on
        // path 0; the later two-float calls reuse the front of the same array.
        float[] data = new float[6];
        Matrix matrix = new Matrix();
        float factorWidth = (float) bounds.width() / 21600.0F;
        float factorHeight = (float) bounds.height() / 21600.0F;
        float offsetX = (float) bounds.left;
        float offsetY = (float) bounds.top;
        // Point (x, y) maps to (x*factorWidth + left, y*factorHeight + top); with bounds
        // 0,0,216,216 the default start (23400, 24400) becomes (234, 244).
        matrix.preScale(factorWidth, factorHeight);
        matrix.postTranslate(offsetX, offsetY);
        float adj0 = adjustValues[0];
        float adj1 = adjustValues[1];
        float adj2 = adjustValues[2];
        float adj3 = adjustValues[3];
        float adj4 = adjustValues[4];
        float adj5 = adjustValues[5];
        float adj6 = adjustValues[6];
        float adj7 = adjustValues[7];
        Path path = new Path();
        // Reset so the first moveTo is not influenced by a point left from an earlier call.
        currentPoint.set(0, 0);
        pathStroked[0] = true;
        data[0] = adj0;
        data[1] = adj1;
        PathDataApplier.moveTo(path, currentPoint, data, 2);
        data[0] = adj2;
        data[1] = adj3;
        data[2] = adj4;
        data[3] = adj5;
        data[4] = adj6;
        data[5] = adj7;
        // The count 6 makes lineTo consume data[0] to data[5] as three points, drawing three
        // segments after the start point.
        PathDataApplier.lineTo(path, currentPoint, data, 6);
        pathModes[0] = -1;
        path.transform(matrix);
        paths[0] = path;

        // A new Path and reset currentPoint keep path 1 independent of the polyline.
        path = new Path();
        currentPoint.set(0, 0);
        pathStroked[1] = true;
        data[0] = 0;
        data[1] = 0;
        PathDataApplier.moveTo(path, currentPoint, data, 2);
        data[0] = 21600.0F;
        data[1] = 0;
        PathDataApplier.lineTo(path, currentPoint, data, 2);
        data[0] = 0;
        data[1] = 21600.0F;
        PathDataApplier.relativeLineTo(path, currentPoint, data, 2);
        data[0] = 0;
        data[1] = 21600.0F;
        PathDataApplier.lineTo(path, currentPoint, data, 2);
        path.close();
        path.transform(matrix);
        paths[1] = path;


        // Text fills the full bounds.
        textRect.set(bounds);
    }

    @Override
    public int getAdjustCount() {
        return 8;
    }

    @Override
    public int getPathCount() {
        return 2;
    }
}
