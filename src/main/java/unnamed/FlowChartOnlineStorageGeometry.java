/*
 * Builds a single closed outline in a 21600-unit square and maps it to the bounds with one
 * scale-then-translate Matrix. The left side is a bulging curve from (3600, 21597) out to x=0 near
 * the middle and back to (3600, 0); a straight top edge runs to x=21597; the right side curves
 * inward to x=17997 at y=10770 and back out to (21597, 21597). close() then draws the bottom edge.
 * The text area covers the horizontal span between the two curved sides' innermost points.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * Fixed outline in a 21600 unit square with no adjustments. getDefaultAdjust throws for every index.
 */
public class FlowChartOnlineStorageGeometry extends AbstractAngleShape {
    /**
     * Every index throws, matching getAdjustCount returning 0.
     */
    @Override
    protected int getDefaultAdjust(int i) {
        throw new IndexOutOfBoundsException(Integer.toString(i));
    }

    @Override
    protected void buildPath() {
        PointF currentPoint = new PointF();
        // Sized for the largest batch, the 24 floats handed to the first cubicTo; later calls
        // reuse the front of the array.
        float[] data = new float[24];
        Matrix matrix = new Matrix();
        float factorWidth = (float) bounds.width() / 21600.0F;
        float factorHeight = (float) bounds.height() / 21600.0F;
        float offsetX = (float) bounds.left;
        float offsetY = (float) bounds.top;
        // A point (x, y) ends at (x*factorWidth + left, y*factorHeight + top); with a 216-pixel
        // square at the origin, 3600 units becomes 36 pixels.
        matrix.preScale(factorWidth, factorHeight);
        matrix.postTranslate(offsetX, offsetY);
        Path path = new Path();
        currentPoint.set(0, 0);
        pathStroked[0] = true;
        data[0] = 3600.0F;
        data[1] = 21597.0F;
        // The outline starts at the bottom of the left curve, just above the square's bottom edge.
        PathDataApplier.moveTo(path, currentPoint, data, 2);
        data[0] = 2662.0F;
        data[1] = 21202.0F;
        data[2] = 1837.0F;
        data[3] = 20075.0F;
        data[4] = 1087.0F;
        data[5] = 18440.0F;
        data[6] = 487.0F;
        data[7] = 16240.0F;
        data[8] = 75.0F;
        data[9] = 13590.0F;
        data[10] = 0.0F;
        data[11] = 10770.0F;
        data[12] = 75.0F;
        data[13] = 8007.0F;
        data[14] = 487.0F;
        data[15] = 5412.0F;
        data[16] = 1087.0F;
        data[17] = 3045.0F;
        data[18] = 1837.0F;
        data[19] = 1465.0F;
        data[20] = 2662.0F;
        data[21] = 337.0F;
        data[22] = 3600.0F;
        data[23] = 0.0F;
        // All 24 values go in one call, reaching (3600, 0) at the top of the left side.
        PathDataApplier.cubicTo(path, currentPoint, data, 24);
        data[0] = 21597.0F;
        data[1] = 0.0F;
        // Straight top edge to the top-right corner, which leaves currentPoint at (21597, 0).
        PathDataApplier.lineTo(path, currentPoint, data, 2);
        data[0] = -937.0F;
        data[1] = 337.0F;
        data[2] = -1687.0F;
        data[3] = 1465.0F;
        data[4] = -2512.0F;
        data[5] = 3045.0F;
        // Taken as offsets from (21597, 0), the end lands at (19085, 3045), and the first control
        // point of the next cubicTo continues the 600-unit step left seen on the left side.
        PathDataApplier.relativeCubicTo(path, currentPoint, data, 6);
        data[0] = 18485.0F;
        data[1] = 5412.0F;
        data[2] = 18072.0F;
        data[3] = 8007.0F;
        data[4] = 17997.0F;
        data[5] = 10770.0F;
        // Ends at (17997, 10770), the innermost point of the right side, 3600 units inside the
        // right edge just as the left side's start is 3600 from the left.
        PathDataApplier.cubicTo(path, currentPoint, data, 6);
        data[0] = 75.0F;
        data[1] = 2820.0F;
        data[2] = 488.0F;
        data[3] = 5470.0F;
        data[4] = 1088.0F;
        data[5] = 7670.0F;
        // As offsets from (17997, 10770), the end lands at (19085, 18440).
        PathDataApplier.relativeCubicTo(path, currentPoint, data, 6);
        data[0] = 19910.0F;
        data[1] = 20075.0F;
        data[2] = 20660.0F;
        data[3] = 21202.0F;
        data[4] = 21597.0F;
        data[5] = 21597.0F;
        // Ends at (21597, 21597); close() then draws the bottom edge back to the start.
        PathDataApplier.cubicTo(path, currentPoint, data, 6);
        // close() supplies the bottom edge, so no explicit line is added for it.
        path.close();
        path.transform(matrix);
        paths[0] = path;

        // Uses the same mapping as the Matrix, so the text spans x 3600 to 17997, the innermost
        // points of the two curved sides, over the full height; with a 216-pixel square at the
        // origin this is 36 to 179 pixels wide, truncated by the int casts.
        textRect.set(
                (int) (3600.0F * factorWidth + offsetX),
                (int) (0.0F * factorHeight + offsetY),
                (int) (17997.0F * factorWidth + offsetX),
                (int) (21600.0F * factorHeight + offsetY)
        );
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
