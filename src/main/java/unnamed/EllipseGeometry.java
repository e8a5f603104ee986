/*
 * Builds an ellipse filling bounds. The outline is defined in a 21600 by 21600 unit space, and a
 * matrix then scales it to the bounds size and moves it to bounds.left and bounds.top. The path
 * goes into paths[0] and a fixed inner text rectangle, mapped the same way, into textRect.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class EllipseGeometry extends AbstractAngleShape
{

    /**
     * Default adjust dimension.
     */
    @Override
    protected int getDefaultAdjust(int index)
    {
            // The shape has no adjust values, so every index throws.
            throw new IndexOutOfBoundsException(Integer.toString(index));
    }

    @Override
    protected void buildPath()
    {
        PointF pt = new PointF();
        float[] points = new float[8];
        Matrix matrix = new Matrix();
        float scalex = bounds.width()/21600.0f;
        float scaley = bounds.height()/21600.0f;
        float translatex = bounds.left;
        float translatey = bounds.top;
        // Scale first, then translate, so the translation is in pixels, not in shape units.
        matrix.preScale( scalex, scaley );
        matrix.postTranslate(translatex, translatey);

        Path path = new Path();
        pt.set( 0, 0 );
        pathStroked[0] = true;
        // Starts at top center (10800, 0); the four pairs that follow are the endpoints at left,
        // bottom, right and back at the top.
        points[0] = 10800.0f;
        points[1] = 0;
            PathDataApplier.moveTo( path, pt, points, 2 );
            points[0] = 0;
            points[1] = 10800.0f;
            points[2] = 10800.0f;
            points[3] = 21600.0f;
            points[4] = 21600.0f;
            points[5] = 10800.0f;
            points[6] = 10800.0f;
            points[7] = 0;
            PathDataApplier.quadrantArcsA(path, pt, points, 8);
            path.close();
            path.transform( matrix );
            paths[0] = path;

            textRect.set( (int)(3163.0f*scalex + translatex), (int)(3163.0f*scaley + translatey), (int)(18437.0f*scalex+translatex), (int)(18437.0f*scaley+translatey));
    }
    
  @Override
  public int getAdjustCount()
  {
      return 0;
  }

  /**
   * Returns the number of paths that are managed by this AutoShape.
   *
   * @return always returns 1.
   */
  @Override
  public int getPathCount()
  {
      return 1;
  }

}
