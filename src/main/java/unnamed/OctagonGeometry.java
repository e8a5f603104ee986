/*
 * Builds an octagon on a 21600 × 21600 grid by cutting each corner at the distance a1, which
 * defaults to 6326. A matrix scales the grid to the bounds and then translates it. The text area
 * is a fixed inset from 2700 to 18900.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class OctagonGeometry
    extends AbstractAngleShape
{
    @Override
    protected int getDefaultAdjust( int adjIndex )
    {
        if ( adjIndex == 0 )
            return 6326;
        else
            throw new IndexOutOfBoundsException( Integer.toString( adjIndex ) );
    }


    @Override
    protected void buildPath()
    {
        PointF tmpPoint = new PointF();
        float[] coords = new float[14];

        Matrix matrix = new Matrix();
        // These are screen units per grid unit; a width of 216 gives 0.01.
        float _60000ooW = bounds.width() / 21600f;
        float _60000ooH = bounds.height() / 21600f;
        float ox = bounds.left;
        float oy = bounds.top;

        // The scale is applied before the translation, so grid points are mapped to the size first
        // and then moved to the bounds' top-left.
        matrix.preScale( _60000ooW, _60000ooH );
        matrix.postTranslate( ox, oy );

        float a1 = adjustValues[0];

        // Both x1 and x2 are the far-side cut. With the default they equal 15274.
        float x1 = 21600 - a1;
        float x2 = 21600 - a1;
        float z = -(a1 * 2929f / 10000f) + 21600f;

        Path pathSegment = new Path();
        tmpPoint.set( 0, 0 );
        pathStroked[0] = true;
        // The path starts at (a1, 0). The 14 values below are seven x,y pairs that go down the
        // left side, across the bottom, and up the right side. close then joins back to the start,
        // giving eight corners.
        coords[0] = a1;
        coords[1] = 0;
        PathDataApplier.moveTo( pathSegment, tmpPoint, coords, 2 );
        coords[0] = 0;
        coords[1] = a1;
        coords[2] = 0;
        coords[3] = x2;
        coords[4] = a1;
        coords[5] = 21600;
        coords[6] = x1;
        coords[7] = 21600;
        coords[8] = 21600;
        coords[9] = x2;
        coords[10] = 21600;
        coords[11] = a1;
        coords[12] = x1;
        coords[13] = 0;
        PathDataApplier.lineTo( pathSegment, tmpPoint, coords, 14 );
        pathSegment.close();
        pathSegment.transform( matrix );
        paths[0] = pathSegment;

        // This inset does not depend on a1. For a bounds 216 wide at left 0, it gives 27 to 189.
        textRect.set( (int) ((2700 * _60000ooW) + ox), (int) ((2700 * _60000ooH) + oy), (int) (18900
            * _60000ooW + ox), (int) (18900 * _60000ooH + oy) );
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
