/*
 * Builds one down-pointing arrow outline in a 21600-unit square that is scaled into the bounds. a0
 * is the height where the shaft meets the head, and a1 is the shaft's inset from each side. Seven
 * points run from the left head shoulder, up around the shaft, across to the right shoulder and
 * down to the tip at bottom centre. The text rectangle spans the shaft width from the top down to
 * y2.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class LegacyDownArrowGeometry extends AbstractAngleShape
{
  @Override
  public int getAdjustCount()
  {
    return 2;
  }

  @Override
  protected int getDefaultAdjust(int index) {
    switch (index) {
      case 0:
        // Defaults in 21600 units: a0 16200, a1 5400.
        return 16200;
      case 1:
        return 5400;
    }
    throw new IndexOutOfBoundsException(Integer.toString(index));
  }

  @Override
  protected void buildPath()
  {
    PointF textOff = new PointF();
    float[] pts = new float[12];
    Matrix matrix = new Matrix();
    float kw = 21600;
    float kh = 21600;
    float xscale = bounds.width() / kw;
    float yscale = bounds.height() / kh;
    float origin_x = bounds.left;
    float origin_y = bounds.top;
    // Scaling comes before translation, so the bounds origin is added in pixels.
    matrix.preScale(xscale, yscale);
    matrix.postTranslate(origin_x, origin_y);
    float a0 = adjustValues[0];
    float a1 = adjustValues[1];
    // With the defaults, x2 = 16200 and y2 = 21600 - 5400 * 5400 / 10800 = 18900, the text bottom.
    float x2 = 21600 - a1;
    // y2 is where the head's left slant, from (0,a0) to the tip, crosses x = a1. It equals a0 +
    // a1*(21600 - a0)/10800, which keeps the text bottom inside the head.
    float y2 = 21600 - (10800 - a1) * (21600 - a0) / 10800;
    {
      Path p = new Path();
      textOff.set(0, 0);
      pathStroked[0] = true;
      pts[0] = 0; pts[1] = a0;
      PathDataApplier.moveTo(p, textOff, pts, 2);
      pts[0] = a1; pts[1] = a0;
      pts[2] = a1; pts[3] = 0;
      pts[4] = x2; pts[5] = 0;
      pts[6] = x2; pts[7] = a0;
      pts[8] = 21600; pts[9] = a0;
      // Bottom centre (10800, 21600) is the tip; the six points go to one lineTo call.
      pts[10] = 10800; pts[11]= 21600;
      PathDataApplier.lineTo(p, textOff, pts, 2 * 6);
      p.close();
      p.transform(matrix);
      paths[0] = p;
    }
    // This applies the same scale and offset as the matrix by hand, truncated to int, because the
    // matrix only transforms the path.
    textRect.set((int) (origin_x + a1 * xscale),
          (int) (origin_y + 0 * yscale),
          (int) (origin_x + x2 * xscale),
          (int) (origin_y + y2 * yscale));
  }

  @Override
  public int getPathCount() {
    return 1;
  }

}
