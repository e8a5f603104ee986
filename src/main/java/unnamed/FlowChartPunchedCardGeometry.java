/*
 * Builds a punched-card outline as one closed, stroked path, authored in a 21600-unit square and
 * mapped onto the bounds by a single matrix. It also sets a text rectangle below the cut corner.
 * There are no adjustments, so getDefaultAdjust throws for every index.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class FlowChartPunchedCardGeometry extends AbstractAngleShape
{
    @Override
    protected int getDefaultAdjust(int adjustmentIndex)
    {
        throw new IndexOutOfBoundsException(Integer.toString(adjustmentIndex));
    }

    @Override
    protected void buildPath()
    {
        PointF currentPoint = new PointF();
        float[] points = new float[4];
        // shape coordinates are given in a 21600 x 21600 space
        Matrix matrix = new Matrix();
        float xScale = bounds.width() / 21600.0F;
        float yScale = bounds.height() / 21600.0F;
        float xOffset = bounds.left;
        float yOffset = bounds.top;
        // Scaling comes before translation, so the offsets stay in pixels: with a width of 216, x
        // = 4321 maps to left + 43.21.
        matrix.preScale(xScale, yScale);
        matrix.postTranslate(xOffset, yOffset);
        Path path = new Path();
        currentPoint.set(0.0F, 0.0F);
        pathStroked[0] = true;
        points[0] = 4321.0F;
        points[1] = 0.0F;
        PathDataApplier.moveTo(path, currentPoint, points, 2);
        points[0] = 21600.0F;
        points[1] = 0.0F;
        PathDataApplier.lineTo(path, currentPoint, points, 2);
        points[0] = 0.0F;
        points[1] = 21600.0F;
        // This is a relative step from (21600,0), so it reaches the bottom-right corner
        // (21600,21600).
        PathDataApplier.relativeLineTo(path, currentPoint, points, 2);
        points[0] = 0.0F;
        points[1] = 21600.0F;
        points[2] = 0.0F;
        points[3] = 4338.0F;
        // A count of 4 passes two points, (0,21600) and then (0,4338). The close joins (0,4338)
        // back to (4321,0), which forms the diagonal cut.
        PathDataApplier.lineTo(path, currentPoint, points, 4);
        path.close();
        path.transform(matrix);
        paths[0] = path;
        // The int casts truncate toward zero.
        textRect.set((int)(0.0F * xScale + xOffset),
                (int)(4321.0F * yScale + yOffset),
                (int)(21600.0F * xScale + xOffset),
                (int)(21600.0F * yScale + yOffset));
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
