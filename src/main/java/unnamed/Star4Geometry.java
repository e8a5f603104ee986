/*
 * Builds the outline of a four-pointed star in a 21600-unit square, then scales it to the bounds
 * and moves it to their corner. One adjust value (default 8100) sets the inner corners, which sit
 * 10800 minus that value from the centre along each diagonal. The text rectangle is the square
 * between those inner corners.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class Star4Geometry extends AbstractAngleShape
{
  @Override
  protected int getDefaultAdjust(final int index)
  {
    // Any index other than 0 throws, since there is only one adjust value.
    if (index == 0) return 8100;
    else throw new IndexOutOfBoundsException(Integer.toString(index));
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
  
  @Override
  protected void buildPath()
  {
    final PointF pt = new PointF();
    final float[] lineTo = new float[14];
    final Matrix pathScale = new Matrix();
    final int width = bounds.width();
    final int height = bounds.height();
    
    final float xp = width / 21600f;
    final float yp = height / 21600f;
    final float dx = bounds.left;
    final float dy = bounds.top;
    // preScale followed by postTranslate scales each point first and then shifts it by the bounds'
    // top-left corner.
    pathScale.preScale(xp, yp);
    pathScale.postTranslate(dx, dy);
    
    // 23170 / 32768 is roughly 1 / sqrt(2)
    float inset = 10800 - adjustValues[0];
    // With the default 8100, inset is 2700, offset is about 1909, r is about 12709 and l is about
    // 8891.
    final float offset = inset * 23170f / 32768f;
    float r = 10800 + offset;
    float l = 10800 - offset;
    
    final Path path = new Path();
    pt.set(0, 0);
    pathStroked[0] = true;
    lineTo[0] = 21600;
    lineTo[1] = 10800;
    // The lineTo array first holds the start point (2 values) and then seven x,y pairs (14
    // values), alternating between the four outer tips and the four inner corners.
    PathDataApplier.moveTo(path, pt, lineTo, 2);
    lineTo[0] = r;
    lineTo[1] = l;
    lineTo[2] = 10800;
    lineTo[3] = 0;
    lineTo[4] = l;
    lineTo[5] = l;
    lineTo[6] = 0;
    lineTo[7] = 10800;
    lineTo[8] = l;
    lineTo[9] = r;
    lineTo[10] = 10800;
    lineTo[11] = 21600;
    lineTo[12] = r;
    lineTo[13] = r;
    PathDataApplier.lineTo(path, pt, lineTo, 14);
    path.close();
    
    path.transform(pathScale);
    paths[0] = path;
    
    // The same scale and shift are applied here by hand and truncated to int. With bounds 21600
    // wide at left 0, the text rectangle spans about 8890 to 12709.
    textRect.set((int)(l * xp + dx), (int)(l * yp + dy), (int)(r * xp + dx), (int)(r * yp + dy));
  }
}
