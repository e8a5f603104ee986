/*
 * Produces two paths in a 21600-unit space that one matrix maps onto the bounds. The first is an
 * open arc that is stroked. The second traces the same arc, adds a line to (0, 21600) and closes,
 * and it ends up unstroked. One coordinate array is reused for both paths, and the text area is
 * the whole bounds.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class LegacyArcGeometry extends AbstractAngleShape

{
  /**
   * Get the number of guides.
   */
  @Override
  public int getAdjustCount()
  {
    return 5;
  }

  /**
   * Get the number of paths.
   */
  @Override
  public int getPathCount()
  {
    return 2;
  }

  /**
   * Get the guide default values.
   */
  @Override
  protected int getDefaultAdjust(int i)
  {
    // Only indices 0 to 4 have defaults, matching getAdjustCount; any other index throws.
    int x = 0;
    if (i == 0)
    {
      x = -5898240;
    }

    else if (i == 1)
    {
      x = 0;

    }
    else if (i == 2)
    {
      x = 0;

    }
    else if (i == 3)
    {
      x = 21600;

    }
    else if (i == 4)
    {
      x = 21600;

    }

    else
    {
      throw new IndexOutOfBoundsException(Integer.toString(i));
    }
    return x;
  }

  /**
   * Build the path.
   */
  @Override
  protected void buildPath()
  {

    PointF precomp = new PointF();
    float coords[] = new float[8];
    Matrix matrix = new Matrix();
    float sx = bounds.width() / 21600.0F;
    float sy = bounds.height() / 21600.0F;
    float tx = bounds.left;
    float ty = bounds.top;
    // Scale is applied before translation, so bounds.left and bounds.top are added in pixels and
    // are not scaled.
    matrix.preScale(sx, sy);
    matrix.postTranslate(tx, ty);

    float wd2 = adjustValues[0];
    float hd2 = adjustValues[1];
    float adj1 = adjustValues[2];
    float adj2 = adjustValues[3];
    float adj = adjustValues[4];

    // Path : 0
    Path p1 = new Path();
    precomp.set(0, 0);
    pathStroked[0] = true;
    coords[0] = -21600;
    coords[1] = 0;
    coords[2] = 21600;
    coords[3] = 43200;
    coords[4] = 0;
    coords[5] = 0;
    coords[6] = 21600;
    coords[7] = 21600;
    PathDataApplier.arcToCenterEndpointPositiveLarge(p1, precomp, coords, 8);
    pathModes[0] = -1;
    p1.transform(matrix);
    paths[0] = p1;

    // Path : 1
    Path p2 = new Path();
    precomp.set(0, 0);
    pathStroked[1] = true;
    // The same eight floats as path 0 are loaded again, so both paths trace an identical arc.
    coords[0] = -21600;
    coords[1] = 0;
    coords[2] = 21600;
    coords[3] = 43200;
    coords[4] = 0;
    coords[5] = 0;
    coords[6] = 21600;
    coords[7] = 21600;
    PathDataApplier.arcToCenterEndpointPositiveLarge(p2, precomp, coords, 8);
    // Only coords[0] and coords[1] are rewritten; lineTo gets a count of 2, so it takes the single
    // point (0, 21600) while older values stay in coords[2..7].
    coords[0] = 0;
    coords[1] = 21600;
    PathDataApplier.lineTo(p2, precomp, coords, 2);
    // This overwrites the true set before the arc, so path 1 is left unstroked.
    pathStroked[1] = false;
    p2.close();
    p2.transform(matrix);
    paths[1] = p2;

    // The text area copies the full bounds rather than being derived from the adjust values.
    textRect.set(bounds);

  }

}
