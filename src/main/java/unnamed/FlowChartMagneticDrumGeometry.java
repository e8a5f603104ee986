/*
 * Builds a fixed outline with curved left and right ends, plus one inner curve, all given in a
 * 21600-unit square. One matrix scales these points to the bounds and then translates them.
 * buildPath fills slot 0 with the closed outline and slot 1 with an open stroked curve. It then
 * applies the same scale and offset to textRect by hand. currentPoint is reset to 0,0 before each
 * path, and the points array is reused for every PathDataApplier call.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class FlowChartMagneticDrumGeometry extends AbstractAngleShape
{
    @Override
    protected int getDefaultAdjust(int adjustmentIndex)
    {
        // There are no adjust values, so every index throws.
        throw new IndexOutOfBoundsException(Integer.toString(adjustmentIndex));
    }

    @Override
    protected void buildPath()
    {
        PointF currentPoint = new PointF();
        // Four slots fit the longest calls, which pass two points.
        float[] points = new float[4];
        // shape coordinates are given in a 21600 x 21600 space
        Matrix matrix = new Matrix();
        float xScale = bounds.width() / 21600.0F;
        float yScale = bounds.height() / 21600.0F;
        float xOffset = bounds.left;
        float yOffset = bounds.top;
        matrix.preScale(xScale, yScale);
        matrix.postTranslate(xOffset, yOffset);
        Path path = new Path();
        currentPoint.set(0.0F, 0.0F);
        pathStroked[0] = true;
        points[0] = 21600.0F;
        points[1] = 10800.0F;
        PathDataApplier.moveTo(path, currentPoint, points, 2);
        points[0] = 18019.0F;
        points[1] = 21600.0F;
        PathDataApplier.quadrantArcsB(path, currentPoint, points, 2);
        points[0] = 3581.0F;
        points[1] = 21600.0F;
        PathDataApplier.lineTo(path, currentPoint, points, 2);
        points[0] = 0.0F;
        points[1] = 10800.0F;
        points[2] = 3581.0F;
        points[3] = 0.0F;
        // Two points here: through the left middle (0,10800), then to (3581,0), where the top edge
        // starts.
        PathDataApplier.quadrantArcsA(path, currentPoint, points, 4);
        points[0] = 18019.0F;
        points[1] = 0.0F;
        PathDataApplier.lineTo(path, currentPoint, points, 2);
        points[0] = 21600.0F;
        points[1] = 10800.0F;
        PathDataApplier.quadrantArcsA(path, currentPoint, points, 2);
        path.close();
        path.transform(matrix);
        paths[0] = path;
        Path secondPath = new Path();
        currentPoint.set(0.0F, 0.0F);
        pathStroked[1] = true;
        points[0] = 18019.0F;
        points[1] = 21600.0F;
        PathDataApplier.moveTo(secondPath, currentPoint, points, 2);
        // Path 1 is never closed and gets mode -1, while path 0 keeps whatever mode the slot
        // already holds.
        pathModes[1] = -1;
        // 14438 is 18019 - 3581, so this curve is as deep as the left end, and the text box ends
        // at the same x.
        points[0] = 14438.0F;
        points[1] = 10800.0F;
        points[2] = 18019.0F;
        points[3] = 0.0F;
        PathDataApplier.quadrantArcsA(secondPath, currentPoint, points, 4);
        secondPath.transform(matrix);
        paths[1] = secondPath;
        // With a width of 216 and left 0, the text spans x 35 to 144, since the int casts truncate
        // 35.81 and 144.38.
        textRect.set((int)(3581.0F * xScale + xOffset),
                (int)(0.0F * yScale + yOffset),
                (int)(14438.0F * xScale + xOffset),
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
        // Must match the two slots filled in buildPath.
        return 2;
    }
}
