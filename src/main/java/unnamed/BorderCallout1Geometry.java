/*
 * Builds a two-path outline from a fixed 21600-unit square whose coordinates are scaled to the
 * current bounds. Path 0 is a stroked line segment between two points taken straight from the four
 * adjust values. Path 1 is a closed, stroked outline built from constant corner values. Both paths
 * go through the same Matrix. The text area is the whole bounds.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class BorderCallout1Geometry extends AbstractAngleShape {
    @Override
    protected int getDefaultAdjust(int i) {
        // Defaults are in the same 21600-unit space as the path data; a negative default such as
        // -8280 puts the segment's start outside the bounds on that axis.
        if (i == 0) return -8280;
        if (i == 1) return 24300;
        if (i == 2) return -1800;
        if (i == 3) return 4050;
        throw new IndexOutOfBoundsException(Integer.toString(i));
    }

    @Override
    protected void buildPath() {
        PointF currentPoint = new PointF();
        float[] data = new float[2];
        Matrix matrix = new Matrix();
        // Each unit maps to bounds.width()/21600 pixels, so a bounds 2160 wide makes 10800 units
        // 1080 pixels.
        float factorWidth = (float) bounds.width() / 21600.0F;
        float factorHeight = (float) bounds.height() / 21600.0F;
        float offsetX = (float) bounds.left;
        float offsetY = (float) bounds.top;
        matrix.preScale(factorWidth, factorHeight);
        // preScale then postTranslate means scaling happens first: a point (x, y) ends at
        // (x*factorWidth + left, y*factorHeight + top).
        matrix.postTranslate(offsetX, offsetY);
        float adj0 = adjustValues[0];
        float adj1 = adjustValues[1];
        float adj2 = adjustValues[2];
        float adj3 = adjustValues[3];
        Path path = new Path();
        // currentPoint is passed to every PathDataApplier call, so it is reset before each new
        // path.
        currentPoint.set(0, 0);
        pathStroked[0] = true;
        data[0] = adj0;
        data[1] = adj1;
        // data holds exactly one point (two floats) for each call here, which is why the array
        // length is 2.
        PathDataApplier.moveTo(path, currentPoint, data, 2);
        data[0] = adj2;
        data[1] = adj3;
        PathDataApplier.lineTo(path, currentPoint, data, 2);
        pathModes[0] = -1;
        // The transform is applied only after the whole path is built, so all data above stays in
        // 21600 units.
        path.transform(matrix);
        paths[0] = path;

        // Only pathStroked[1] is set for this path; pathModes[1] is left as it was.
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
        // close() joins the last point back to the (0, 0) start.
        path.close();
        path.transform(matrix);
        paths[1] = path;


        // The text rectangle is the full bounds.
        textRect.set(bounds);
    }

    @Override
    public int getAdjustCount() {
        return 4;
    }

    @Override
    public int getPathCount() {
        return 2;
    }
}
