/*
 * Draws one closed outline in a 21600-unit grid scaled onto bounds, with its last two points set
 * by the single adjust value. The text rectangle sits inside an inset derived from that same
 * value.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;

public class PresetShapeGeometryAdjusted
  extends AbstractAngleShape
{
  protected int getDefaultAdjust(int i)
  {
    switch (i)
    {
    case 0: 
      // Index 0 defaults to 2700 grid units, and any other index throws.
      return 2700;
    }
    throw new IndexOutOfBoundsException(Integer.toString(i));
  }
  
  public int getAdjustCount()
  {
    return 1;
  }
  
  public int getPathCount()
  {
    return 1;
  }
  
  protected void buildPath()
  {
    PointF point = new PointF();
    float[] coords = new float[4];
    Matrix matrix = new Matrix();
    
    // Shape coordinates are given in a 21600 x 21600 grid and scaled to the bounds
    float scaleX = bounds.width() / 21600.0F;
    float scaleY = bounds.height() / 21600.0F;
    float offsetX = bounds.left;
    float offsetY = bounds.top;
    
    matrix.preScale(scaleX, scaleY);
    matrix.postTranslate(offsetX, offsetY);
    
    float adjust = adjustValues[0];
    float cornerX = 21600.0F - adjust;
    float cornerY = 21600.0F - adjust;
    // With the default 2700, inset is 2929 * 2700 / 10000 = 790.83, so the text rectangle spans
    // 790.83 to 20809.17 on each axis.
    float inset = 2929.0F * adjust / 10000.0F;
    float insetRight = 21600.0F - inset;
    float insetBottom = 21600.0F - inset;
    
    Path path = new Path();
    point.set(0.0F, 0.0F);
    pathStroked[0] = true;
    coords[0] = 0.0F; coords[1] = 0.0F;
    PathDataApplier.moveTo(path, point, coords, 2);
    coords[0] = 0.0F; coords[1] = 21600.0F;
    PathDataApplier.lineTo(path, point, coords, 2);
    coords[0] = 21600.0F; coords[1] = 0.0F;
    PathDataApplier.relativeLineTo(path, point, coords, 2);
    // Two points in one call, (21600, adjust) and (21600 - adjust, 0), each adjust units away from
    // (21600, 0).
    coords[0] = 21600.0F; coords[1] = adjust; coords[2] = cornerX; coords[3] = 0.0F;
    PathDataApplier.lineTo(path, point, coords, 4);
    path.close();
    path.transform(matrix);
    paths[0] = path;
    Rect rect = textRect;
    // Uses the same mapping as the matrix, truncated to int. With scaleX 0.01 and left 0 at the
    // default adjust, x0 = (int) 7.9 = 7.
    int x0 = (int)(inset * scaleX + offsetX);
    int y0 = (int)(inset * scaleY + offsetY);
    int x1 = (int)(scaleX * insetRight + offsetX);
    int y1 = (int)(scaleY * insetBottom + offsetY);
    rect.set(x0, y0, x1, y1);
  }
}
