/*
 * Builds three stroked paths for a callout in a 21600 by 21600 unit space and maps each one onto
 * bounds with a single scale-then-translate matrix. Path 0 starts at (p0, p1) and gets two further
 * points, (p2, p3) and (p4, p5), in one lineTo call. Path 1 is a vertical line at x = p4 over the
 * full height, and path 2 outlines the box. The text area is the whole of bounds.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * Draws three-segment arrow.
 * @see AccentBorderCallout1Geometry
 */
public class AccentBorderCallout2Geometry extends AbstractAngleShape {

    public AccentBorderCallout2Geometry() {
    }

    @Override
    protected int getDefaultAdjust(int index) {
        // There are six defaults in 21600 units, one for each coordinate of the three segment
        // points, and the negative x values lie left of the box.
        switch (index) {
            case 0: return -10080; // p0
            case 1: return 24300; // p1
            case 2: return -3600; // p2
            case 3: return 4050; // p3
            case 4: return -1800; // p4
            case 5: return 4050; // p5
            default: throw new IndexOutOfBoundsException(Integer.toString(index));
        }
    }

    @Override
    protected void buildPath() {
        PointF localMoveTo = new PointF();
        // The buffer has four slots so that path 0 can pass two points in a single lineTo; the
        // other calls use only the first two.
        float[] buffer = new float[4];
        Matrix matrix = new Matrix();

        float scaleX = bounds.width() / 21600f;
        float scaleY = bounds.height() / 21600f;

        float translateX = bounds.left;
        float translateY = bounds.top;

        matrix.preScale(scaleX, scaleY);
        matrix.postTranslate(translateX, translateY);

        float p0 = adjustValues[0];
        float p1 = adjustValues[1];

        float p2 = adjustValues[2];
        float p3 = adjustValues[3];

        float p4 = adjustValues[4];
        float p5 = adjustValues[5];

        Path path0 = new Path();
        localMoveTo.set(0f, 0f);
        pathStroked[0] = true;
        buffer[0] = p0; buffer[1] = p1;
        PathDataApplier.moveTo(path0, localMoveTo, buffer, 2);
        buffer[0] = p2; buffer[1] = p3;
        buffer[2] = p4; buffer[3] = p5;
        // The count of 4 passes both points in the buffer, so the path runs through (p2, p3) and
        // on to (p4, p5).
        PathDataApplier.lineTo(path0, localMoveTo, buffer, 4);
        pathModes[0] = -1;
        path0.transform(matrix);
        paths[0] = path0;

        Path path1 = new Path();
        localMoveTo.set(0f, 0f);
        pathStroked[1] = true;

        // The vertical line uses p4, the last point of path 0, not p2.
        buffer[0] = p4; buffer[1] = 0f;
        PathDataApplier.moveTo(path1, localMoveTo, buffer, 2);
        buffer[0] = p4; buffer[1] = 21600f;
        PathDataApplier.lineTo(path1, localMoveTo, buffer, 2);
        pathModes[1] = -1;
        path1.transform(matrix);
        paths[1] = path1;

        Path path2 = new Path();
        localMoveTo.set(0f, 0f);
        pathStroked[2] = true;

        buffer[0] = 0f; buffer[1] = 0f;
        PathDataApplier.moveTo(path2, localMoveTo, buffer, 2);
        buffer[0] = 21600f; buffer[1] = 0f;
        PathDataApplier.lineTo(path2, localMoveTo, buffer, 2);
        buffer[0] = 0f; buffer[1] = 21600f;
        PathDataApplier.relativeLineTo(path2, localMoveTo, buffer, 2);
        buffer[0] = 0f; buffer[1] = 21600f;
        PathDataApplier.lineTo(path2, localMoveTo, buffer, 2);
        path2.close();
        path2.transform(matrix);
        paths[2] = path2;

        textRect.set(bounds);
    }

    @Override
    public int getAdjustCount() {
        return 6;
    }

    @Override
    public int getPathCount() {
        return 3;
    }

}
