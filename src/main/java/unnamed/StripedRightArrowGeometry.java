/*
 * Builds a right arrow with two stripes behind its tail as three closed paths, drawn in a
 * 21600-unit square and scaled to the bounds. Adjust value 0 sets the x where the head starts.
 * Adjust value 1 sets the shaft's top edge, and the bottom edge mirrors it at 21600 minus that
 * value.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class StripedRightArrowGeometry
    extends AbstractAngleShape
{
    @Override
    protected int getDefaultAdjust( int adjIndex )
    {
        // The defaults 16200 and 5400 start the head at three quarters of the width and make the
        // shaft span the middle half of the height.
        switch ( adjIndex )
        {
            case 0:
                return 16200;
            case 1:
                return 5400;
            default:
                throw new IndexOutOfBoundsException( Integer.toString( adjIndex ) );
        }

    }


    @Override
    protected void buildPath()
    {
        PointF tmpPoint = new PointF();
        float[] coords = new float[12];

        Matrix matrix = new Matrix();
        float _60000ooW = bounds.width() / 21600f;
        float _60000ooH = bounds.height() / 21600f;
        float ox = bounds.left;
        float oy = bounds.top;

        matrix.preScale( _60000ooW, _60000ooH );
        // The point is scaled first and then translated, so unit (21600, 21600) lands on the
        // bounds' bottom-right corner.
        matrix.postTranslate( ox, oy );

        float adj1Value = adjustValues[0];
        float adj2Value = adjustValues[1];

        float x1 = adj1Value;
        float y1 = adj2Value;

        // This is where the head's slanted edges meet the shaft's height, and it is used as the
        // text box's right edge. With defaults it is 21600 − 5400 × 5400 / 10800 = 18900.
        float x2 = 21600f - ((10800f - adj2Value) * (21600f - adj1Value) / 10800f);
        float y2 = 21600f - adj2Value;

        Path pathSegment = new Path();
        tmpPoint.set( 0, 0 );
        pathStroked[0] = true;
        // The shaft starts at x 3375, which leaves room for the stripes, and the head tip is at
        // (21600, 10800).
        coords[0] = x1;
        coords[1] = 0;
        PathDataApplier.moveTo( pathSegment, tmpPoint, coords, 2 );
        coords[0] = x1;
        coords[1] = y1;
        coords[2] = 3375f;
        coords[3] = y1;
        coords[4] = 3375f;
        coords[5] = y2;
        coords[6] = x1;
        coords[7] = y2;
        coords[8] = x1;
        coords[9] = 21600f;
        coords[10] = 21600;
        coords[11] = 21600 / 2;
        // coords holds 12 values for 6 points. The count argument limits how many values are read,
        // so later calls can reuse the same array.
        PathDataApplier.lineTo( pathSegment, tmpPoint, coords, 12 );
        pathSegment.close();
        pathSegment.transform( matrix );
        paths[0] = pathSegment;
        pathSegment = new Path();
        tmpPoint.set( 0, 0 );
        pathStroked[1] = true;
        // The wider stripe spans x 1350 to 2700 between the shaft edges.
        coords[0] = 1350f;
        coords[1] = y1;
        PathDataApplier.moveTo( pathSegment, tmpPoint, coords, 2 );
        coords[0] = 1350f;
        coords[1] = y2;
        coords[2] = 2700f;
        coords[3] = y2;
        coords[4] = 2700f;
        coords[5] = y1;
        PathDataApplier.lineTo( pathSegment, tmpPoint, coords, 6 );
        pathSegment.close();
        pathSegment.transform( matrix );
        paths[1] = pathSegment;
        pathSegment = new Path();
        tmpPoint.set( 0, 0 );
        pathStroked[2] = true;
        // The narrow stripe sits at the left edge, spanning x 0 to 675.
        coords[0] = 0;
        coords[1] = y1;
        PathDataApplier.moveTo( pathSegment, tmpPoint, coords, 2 );
        coords[0] = 0;
        coords[1] = y2;
        coords[2] = 675f;
        coords[3] = y2;
        coords[4] = 675f;
        coords[5] = y1;
        PathDataApplier.lineTo( pathSegment, tmpPoint, coords, 6 );
        pathSegment.close();
        pathSegment.transform( matrix );
        paths[2] = pathSegment;

        // For a 216×216 box at the origin with defaults, the scale is 0.01 and the text rectangle
        // runs from (33, 54) to (189, 162).
        textRect.set( (int) (3375f * _60000ooW + ox),
            (int) (y1 * _60000ooH + oy),
            (int) (x2 * _60000ooW + ox),
            (int) (y2 * _60000ooH + oy) );
    }


    @Override
    public int getAdjustCount()
    {
        return 2;
    }


    @Override
    public int getPathCount()
    {
        return 3;
    }
}
