/*
 * Draws in a 21600-unit square scaled to bounds: an outer ellipse, then two closed arc subpaths
 * inside it, all in paths[0]. adjustValues[0] sets how far the inner arcs' box is inset from each
 * side.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * Circle with two inner arcs set by the adjust value.
 */
public class NoSmokingGeometry extends AbstractAngleShape
{

    /**
     * Default adjust dimension.
     */
    @Override
    protected int getDefaultAdjust(int index)
    {
        // Only index 0 is valid.
        switch (index)
        {
            case 0:
                return 2700;
            default:
                throw new IndexOutOfBoundsException(Integer.toString(index));
        }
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
        matrix.preScale( scalex, scaley );
        matrix.postTranslate(translatex, translatey);
        float adj = adjustValues[0];
        // innerSize is the side of the inset box (adj..r45). dx and dy satisfy dx²+dy² =
        // innerSize²/8, which puts (x1, x3) and (x4, x2) at distance innerSize/2 from the center,
        // on the inner circle. With adj 2700: innerSize 16200, dx ≈ 5647.5, dy ≈ 954.6, x1 ≈
        // 17402, x3 ≈ 15493.
        float innerSize =  21600.0f - 2 * adj / 1;
        float adjSq = adj* adj / 1;
        float dx =  (float)Math.sqrt((innerSize * innerSize / 1 + 0 - adjSq) * 1 / 8);
        float dy =  (float)Math.sqrt(adjSq * 1/8);
        float sum = dx + dy - 0;
        float diff = dx + 0 - dy;
        float x1 =  10800.0f + sum - 0;
        float x2 =  10800.0f - sum;
        float x3 =  10800.0f + diff - 0;
        float x4 =  10800.0f - diff;
        float r45 = 21600.0f - adj;
        Path path = new Path();
        pt.set( 0, 0 );
        pathStroked[0] = true;
        points[0] = 0;
        points[1] = 10800.0f;

        // Outer outline starts at left middle and passes top, right and bottom before returning to
        // the left.
        PathDataApplier.moveTo( path, pt, points, 2 );
        points[0] = 10800.0f;
        points[1] = 0;
        points[2] = 21600.0f;
        points[3] = 10800.0f;
        points[4] = 10800.0f;
        points[5] = 21600.0f;
        points[6] = 0;
        points[7] = 10800.0f;

        PathDataApplier.quadrantArcsB(path, pt, points, 8);
        path.close();

        // Box (adj, adj)-(r45, r45), then the arc's start and end points.
        points[ 0 ] = adj;
        points[ 1 ] = adj;
        points[ 2 ] = r45;
        points[ 3 ] = r45;
        points[ 4 ] = x1;
        points[ 5 ] = x3;
        points[ 6 ] = x4;
        points[ 7 ] = x2;

        PathDataApplier.arcToCenterEndpointLarge( path, pt, points, 8);

        path.close();

        // Second arc uses the point reflections of the first arc's endpoints through the center
        // (10800 - d becomes 10800 + d).
        points[ 0 ] = adj;
        points[ 1 ] = adj;
        points[ 2 ] = r45;
        points[ 3 ] = r45;
        points[ 4 ] = x2;
        points[ 5 ] = x4;
        points[ 6 ] = x3;
        points[ 7 ] = x1;

        PathDataApplier.arcToCenterEndpointLarge( path, pt, points, 8 );
        path.close();

        // The transform is applied once, after all subpaths are added.
        path.transform( matrix );
        paths[0] = path;

        textRect.set( (int)(3163.0f*scalex + translatex), (int)(3163.0f*scaley + translatey), (int)(18437.0f*scalex+translatex), (int)(18437.0f*scaley+translatey));

    }
    
  @Override
  public int getAdjustCount()
  {
      return 1;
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
