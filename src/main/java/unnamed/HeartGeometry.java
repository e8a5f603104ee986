/*
 * Draws a fixed shape that has no adjust values. buildPath lays out one closed outline of straight
 * and cubic segments in a 21600 by 21600 unit grid, then maps it onto bounds with a single
 * scale-then-translate matrix and stores it as the only path. The text rectangle is computed
 * separately, with the same mapping written out by hand.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;

public class HeartGeometry
  extends AbstractAngleShape
{
  protected int getDefaultAdjust(int i)
  {
    // No adjust values exist, so every index is out of range.
    throw new IndexOutOfBoundsException(Integer.toString(i));
  }
  
  public int getAdjustCount()
  {
    return 0;
  }
  
  public int getPathCount()
  {
    return 1;
  }
  
  protected void buildPath()
  {
    PointF point = new PointF();
    // Sized for the largest batch below, 30 floats, and reused by each PathDataApplier call.
    float[] coords = new float[30];
    Matrix matrix = new Matrix();
    // Shape coordinates are given in a 21600 x 21600 grid and scaled to the bounds
    float scaleX = bounds.width() / 21600.0F;
    float scaleY = bounds.height() / 21600.0F;
    float offsetX = bounds.left;
    float offsetY = bounds.top;
    matrix.preScale(scaleX, scaleY);
    // postTranslate runs after the scale, so a grid point maps to x * scaleX + left. With bounds
    // 2160 pixels wide, scaleX is 0.1 and grid x 10860 lands at left + 1086.
    matrix.postTranslate(offsetX, offsetY);
    Path path = new Path();
    // point starts at the origin and is passed, with the path, to every PathDataApplier call.
    point.set(0.0F, 0.0F);
    pathStroked[0] = true;
    coords[0] = 10860.0F; coords[1] = 2187.0F;
    PathDataApplier.moveTo(path, point, coords, 2);
    coords[0] = 10451.0F; coords[1] = 1746.0F; coords[2] = 9529.0F; coords[3] = 1018.0F; coords[4] = 9015.0F; coords[5] = 730.0F; coords[6] = 7865.0F; coords[7] = 152.0F; coords[8] = 6685.0F; coords[9] = 0.0F; coords[10] = 5415.0F; coords[11] = 0.0F; coords[12] = 4175.0F; coords[13] = 152.0F; coords[14] = 2995.0F; coords[15] = 575.0F; coords[16] = 1967.0F; coords[17] = 1305.0F; coords[18] = 1150.0F; coords[19] = 2187.0F; coords[20] = 575.0F; coords[21] = 3222.0F; coords[22] = 242.0F; coords[23] = 4220.0F; coords[24] = 0.0F; coords[25] = 5410.0F; coords[26] = 242.0F; coords[27] = 6560.0F; coords[28] = 575.0F; coords[29] = 7597.0F;
    PathDataApplier.cubicTo(path, point, coords, 30);
    coords[0] = 10860.0F; coords[1] = 21600.0F; coords[2] = 20995.0F; coords[3] = 7597.0F;
    PathDataApplier.lineTo(path, point, coords, 4);
    coords[0] = 485.0F; coords[1] = -1037.0F; coords[2] = 605.0F; coords[3] = -2187.0F; coords[4] = 485.0F; coords[5] = -3377.0F;
    PathDataApplier.relativeCubicTo(path, point, coords, 6);
    coords[0] = 21115.0F; coords[1] = 3222.0F; coords[2] = 20420.0F; coords[3] = 2187.0F; coords[4] = 19632.0F; coords[5] = 1305.0F; coords[6] = 18575.0F; coords[7] = 575.0F; coords[8] = 17425.0F; coords[9] = 152.0F; coords[10] = 16275.0F; coords[11] = 0.0F; coords[12] = 15005.0F; coords[13] = 0.0F; coords[14] = 13735.0F; coords[15] = 152.0F; coords[16] = 12705.0F; coords[17] = 730.0F;
    PathDataApplier.cubicTo(path, point, coords, 18);
    coords[0] = -529.0F; coords[1] = 288.0F; coords[2] = -1451.0F; coords[3] = 1016.0F; coords[4] = -1845.0F; coords[5] = 1457.0F;
    PathDataApplier.relativeCubicTo(path, point, coords, 6);
    path.close();
    // The path is built in grid units and transformed once at the end, so the coordinate literals
    // stay independent of bounds.
    path.transform(matrix);
    paths[0] = path;
    Rect rect = textRect;
    // Uses the same mapping as the matrix, truncated to int. With scaleX 0.1 and left 0, x0 =
    // (int) 503.7 = 503.
    int x0 = (int)(5037.0F * scaleX + offsetX);
    int y0 = (int)(2277.0F * scaleY + offsetY);
    int x1 = (int)(16557.0F * scaleX + offsetX);
    int y1 = (int)(13677.0F * scaleY + offsetY);
    rect.set(x0, y0, x1, y1);
  }
}
