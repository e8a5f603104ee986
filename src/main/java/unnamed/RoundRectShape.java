/*
 * Builds a single-path shape with one adjust value and a corner drawn by a quadrant arc. It works
 * in a 21600-unit square, and a matrix then scales and shifts the path into bounds. It also
 * derives an inner text rectangle from the same adjust value.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class RoundRectShape
  extends AbstractAngleShape
{
  @Override
  protected int getDefaultAdjust(int adjustmentIndex)
  {
    // Only adjust index 0 exists, in line with getAdjustCount returning 1; any other index throws.
    if (adjustmentIndex != 0) {
      throw new IndexOutOfBoundsException(Integer.toString(adjustmentIndex));
    }
    return 2700;
  }
  
  @Override
  protected void buildPath()
  {
    PointF currentPoint = new PointF();
    float[] points = new float[2];
    
    // shape coordinates are given in a 21600 x 21600 space
    Matrix matrix = new Matrix();
    float xScale = bounds.width() / 21600.0F;
    float yScale = bounds.height() / 21600.0F;
    float xOffset = bounds.left;
    float yOffset = bounds.top;
    matrix.preScale(xScale, yScale);
    matrix.postTranslate(xOffset, yOffset);
    
    float ajVal = adjustValues[0];
    float cnstX = 21600.0F - ajVal;
    float cnstY = 21600.0F - ajVal;
    // The text inset is 0.2929 of the adjust value. With the default 2700 this is about 790.8, so
    // the text box spans roughly 790.8 to 20809.2 on each axis before scaling.
    float il = 2929.0F * ajVal / 10000.0F;
    float ir = 21600.0F - il;
    float ib = 21600.0F - il;
    
    Path path = new Path();
    currentPoint.set(0.0F, 0.0F);
    pathStroked[0] = true;
    points[0] = 0.0F;points[1] = 0.0F;
    PathDataApplier.moveTo(path, currentPoint, points, 2);
    points[0] = 0.0F;points[1] = 21600.0F;
    PathDataApplier.lineTo(path, currentPoint, points, 2);
    points[0] = 21600.0F;points[1] = 0.0F;
    PathDataApplier.relativeLineTo(path, currentPoint, points, 2);
    points[0] = 21600.0F;points[1] = ajVal;
    PathDataApplier.lineTo(path, currentPoint, points, 2);
    points[0] = cnstX;points[1] = 0.0F;
    PathDataApplier.quadrantArcsB(path, currentPoint, points, 2);
    // The path is closed and built in shape units first, then mapped to pixels in one transform.
    path.close();
    path.transform(matrix);
    paths[0] = path;
    // The text rectangle is not transformed with the path, so it applies the same scale and offset
    // by hand and truncates to integers.
    textRect.set((int)(il * xScale + xOffset), (int)(il * yScale + yOffset), 
      (int)(ir * xScale + xOffset), (int)(ib * yScale + yOffset));
  }
  
  @Override
  public int getAdjustCount()
  {
    return 1;
  }
  
  @Override
  public int getPathCount()
  {
    return 1;
  }
}
