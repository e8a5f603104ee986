/*
 * Builds a four-headed arrow as one closed, stroked path. Coordinates are worked out on a 21600 by
 * 21600 grid from three adjust values and their mirror images. A matrix then scales the grid to
 * the bounds and moves it to their corner. The text rectangle is placed using the same scale and
 * offset.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class QuadArrowGeometry extends AbstractAngleShape
{
    @Override
    protected void buildPath()
    {
        PointF ptBase = new PointF();
        float[] pts = new float[14 + 16 + 16];

        Matrix matScale = new Matrix();
        // One grid unit is bounds.width()/21600 pixels across and bounds.height()/21600 pixels
        // down. Because preScale comes before postTranslate, points are scaled first and then
        // shifted, so grid point (21600,21600) lands on the bottom-right of the bounds.
        float wScale = bounds.width() / 21600f;
        float hScale = bounds.height() / 21600f;
        float xOffset = bounds.left;
        float yOffset = bounds.top;
        matScale.preScale(wScale, hScale);
        matScale.postTranslate(xOffset, yOffset);
        float x1 = adjustValues[0];
        float y1 = adjustValues[1];
        float x3 = adjustValues[2];
        float x2 = 21600 - x1;
        float y2 = 21600 - y1;
        float x4 = 21600 - x3;
        // With the defaults x1 6480, y1 8640 and x3 4320, (8640 − 10800) × 4320 / (6480 − 10800)
        // is 2160, so y3 is 2160 and y4 is 19440. An x1 of 10800 makes the divisor zero, which
        // gives an infinite or NaN y3 in float arithmetic.
        float y3 = (0.0F + y1 - 10800.0F) * x3 / (0.0F + x1 - 10800.0F);
        float y4 = 21600 - y3;
        final Path path = new Path();
{
        ptBase.set(0, 0);
        pathStroked[0] = true;
        // The outline starts at the top tip (10800,0). The 23 x,y pairs below pass through the
        // left tip (0,10800), the bottom tip (10800,21600) and the right tip (21600,10800), and
        // close() leads back to the top tip.
        pts[0] = 10800;
        pts[1] = 0;
        PathDataApplier.moveTo(path, ptBase, pts, 2);
        pts[0] = x1;
        pts[1] = x3;
        pts[2] = y1;
        pts[3] = x3;
        pts[4] = y1;
        pts[5] = y1;
        pts[6] = x3;
        pts[7] = y1;
        pts[8] = x3;
        pts[9] = x1;
        pts[10] = 0;
        pts[11] = 10800;
        pts[12] = x3;
        pts[13] = x2;
        pts[14] = x3;
        pts[15] = y2;
        pts[16] = y1;
        pts[17] = y2;
        pts[18] = y1;
        pts[19] = x4;
        pts[20] = x1;
        pts[21] = x4;
        pts[22] = 10800;
        pts[23] = 21600;
        pts[24] = x2;
        pts[25] = x4;
        pts[26] = y2;
        pts[27] = x4;
        pts[28] = y2;
        pts[29] = y2;
        pts[30] = x4;
        pts[31] = y2;
        pts[32] = x4;
        pts[33] = x2;
        pts[34] = 21600;
        pts[35] = 10800;
        pts[36] = x4;
        pts[37] = x1;
        pts[38] = x4;
        pts[39] = y1;
        pts[40] = y2;
        pts[41] = y1;
        pts[42] = y2;
        pts[43] = x3;
        pts[44] = x2;
        pts[45] = x3;
        PathDataApplier.lineTo(path, ptBase, pts, 46);
        path.close();
        // The points are in grid units, so the transform has to come after every point has been
        // added.
        path.transform(matScale);
        paths[0] = path;
}
        // The int casts truncate: with a width of 216 and a left edge of 0, y3 2160 gives 21.6,
        // which is stored as 21.
        textRect.set(
                (int) (y3 * wScale + xOffset),
                (int) (y1 * hScale + yOffset),
                (int) (y4 * wScale + xOffset),
                (int) (y2 * hScale + yOffset)
        );
    }

    @Override
    protected int getDefaultAdjust(int index) {
      switch (index) {
          case 0: return 6480;  // x1
          case 1: return 8640;  // y1
          case 2: return 4320;  // x3
          default: throw new IndexOutOfBoundsException(Integer.toString(index));
          }
    }

    @Override
    public int getAdjustCount()
    {
        return 3;
    }

    @Override
    public int getPathCount()
    {
        return 1;
    }
}
