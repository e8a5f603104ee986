/*
 * Builds three stroked paths for a callout in a fixed 21600 by 21600 unit space and maps them onto
 * bounds with one matrix. Path 0 is a single segment from the adjust point (p0, p1) to (p2, p3).
 * Path 1 is a vertical line at x = p2 across the full height, and path 2 outlines the box. The
 * text area is the whole of bounds.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * Draws two-segment arrow.
 * @see AccentBorderCallout2Geometry
 */
public class AccentBorderCallout1Geometry extends AbstractAngleShape {


    public AccentBorderCallout1Geometry() {
    }

    @Override
    protected int getDefaultAdjust(int index) {
        switch (index) {
            // Defaults are in the 21600 unit space, and negative values such as -8280 lie left of
            // or above the box, so this end of the segment starts outside the bounds.
            case 0: return -8280;
            case 1: return 24300;
            case 2: return -1800;
            case 3: return 4050;
            default: throw new IndexOutOfBoundsException(Integer.toString(index));
        }
    }

    @Override
    protected void buildPath() {
        PointF localMoveTo = new PointF();
        float[] buffer = new float[2];

        Matrix matrix = new Matrix();

        // With bounds 216 px wide, scaleX is 0.01, so p2 = -1800 becomes -18 px before the
        // translation by bounds.left.
        float scaleX = bounds.width() / 21600f;
        float scaleY = bounds.height() / 21600f;

        float translateX = bounds.left;
        float translateY = bounds.top;

        // preScale followed by postTranslate maps each point to x * scaleX + left, y * scaleY +
        // top, so the scale is applied first.
        matrix.preScale(scaleX, scaleY);
        matrix.postTranslate(translateX, translateY);

        float p0 = adjustValues[0];
        float p1 = adjustValues[1];
        float p2 = adjustValues[2];
        float p3 = adjustValues[3];

        Path path0 = new Path();
        localMoveTo.set(0f, 0f);
        pathStroked[0] = true;
        buffer[0] = p0;
        buffer[1] = p1;
        PathDataApplier.moveTo(path0, localMoveTo, buffer, 2);
        buffer[0] = p2;
        buffer[1] = p3;
        PathDataApplier.lineTo(path0, localMoveTo, buffer, 2);
        pathModes[0] = -1;
        path0.transform(matrix);
        paths[0] = path0;

        Path path1 = new Path();
        localMoveTo.set(0f, 0f);
        pathStroked[1] = true;

        buffer[0] = p2; buffer[1] = 0f;
        PathDataApplier.moveTo(path1, localMoveTo, buffer, 2);
        buffer[0] = p2; buffer[1] = 21600f;
        PathDataApplier.lineTo(path1, localMoveTo, buffer, 2);
        pathModes[1] = -1;
        path1.transform(matrix);
        paths[1] = path1;

        Path path2 = new Path();
        localMoveTo.set(0f, 0f);
        pathStroked[2] = true;
        buffer[0] = 0f; buffer[1] = 0f;
        PathDataApplier.moveTo(path2, localMoveTo, buffer, 2);
        buffer[0] = 21600; buffer[1] = 0f;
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
        return 4;
    }

    @Override
    public int getPathCount() {
        return 3;
    }
}
