/*
 * Builds the single closed outline of a process box. Points are given in a 21600 by 21600 unit
 * space, and a matrix maps them onto the bounds.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class FlowChartProcessGeometry extends AbstractAngleShape {
    public FlowChartProcessGeometry() {
        super();
    }

    @Override
    protected int getDefaultAdjust(int i) {
        // There are no adjust values, so every index throws, matching getAdjustCount of 0.
        throw new IndexOutOfBoundsException(Integer.toString(i));
    }

    @Override
    protected void buildPath() {
        PointF pointF = new PointF();
        float[] coords = new float[2];
        Matrix matrix = new Matrix();
        float scaleX = bounds.width() / 21600F;
        float scaleY = bounds.height() / 21600F;
        float left = bounds.left;
        float top = bounds.top;
        // preScale then postTranslate scales before offsetting. With bounds 432 wide starting at x
        // 10, the point x 21600 becomes 21600 * 0.02 + 10 = 442.
        matrix.preScale(scaleX, scaleY);
        matrix.postTranslate(left, top);
        Path path = new Path();
        pointF.set(0.0F, 0.0F);
        pathStroked[0] = true;
        coords[0] = 0.0F;
        coords[1] = 0.0F;
        PathDataApplier.moveTo(path, pointF, coords, 2);
        coords[0] = 0.0F;
        coords[1] = 21600F;
        PathDataApplier.lineTo(path, pointF, coords, 2);
        coords[0] = 21600F;
        coords[1] = 0.0F;
        PathDataApplier.relativeLineTo(path, pointF, coords, 2);
        coords[0] = 21600F;
        coords[1] = 0.0F;
        PathDataApplier.lineTo(path, pointF, coords, 2);
        path.close();
        path.transform(matrix);
        paths[0] = path;
        // The text area is the whole bounds.
        textRect.set(bounds);
    }

    @Override
    public int getAdjustCount() {
        return 0;
    }

    @Override
    public int getPathCount() {
        return 1;
    }

}
