/*
 * Builds the outline of an off-page connector: a rectangle whose lower part tapers to a point at
 * bottom centre. The shape is drawn in a 21600-unit square, scaled to the bounds, and the text
 * goes in the rectangular part.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class FlowChartOffpageConnectorGeometry
    extends AbstractAngleShape
{
    @Override
    protected int getDefaultAdjust( int adjIndex )
    {
        // The shape has no adjust values (the count is 0), so every index is out of range.
        throw new IndexOutOfBoundsException( Integer.toString( adjIndex ) );
    }


    @Override
    protected void buildPath()
    {
        PointF tmpPoint = new PointF();
        float[] coords = new float[4];

        Matrix matrix = new Matrix();
        float _60000ooW = bounds.width() / 21600f;
        float _60000ooH = bounds.height() / 21600f;
        float ox = bounds.left;
        float oy = bounds.top;

        matrix.preScale( _60000ooW, _60000ooH );
        // The point is scaled first and then translated, so unit (21600, 21600) lands on the
        // bounds' bottom-right corner.
        matrix.postTranslate( ox, oy );

        Path pathSegment = new Path();
        tmpPoint.set( 0, 0 );
        pathStroked[0] = true;
        coords[0] = 0;
        coords[1] = 0;
        PathDataApplier.moveTo( pathSegment, tmpPoint, coords, 2 );
        coords[0] = 21600;
        coords[1] = 0;
        PathDataApplier.lineTo( pathSegment, tmpPoint, coords, 2 );
        coords[0] = 0;
        coords[1] = 17255;
        // Steps 17255 units down the right side from (21600, 0), to the point where the taper
        // begins.
        PathDataApplier.relativeLineTo( pathSegment, tmpPoint, coords, 2 );
        coords[0] = 10800;
        coords[1] = 21600;
        coords[2] = 0;
        coords[3] = 17255;
        PathDataApplier.lineTo( pathSegment, tmpPoint, coords, 4 );
        pathSegment.close();
        pathSegment.transform( matrix );
        paths[0] = pathSegment;

        // For a 216×216 box at the origin, the scale is 0.01 and the text rect is (0, 0, 216,
        // 172), which sits above the taper.
        textRect.set( (int) ((0 * _60000ooW) + ox), (int) ((0 * _60000ooH) + oy), (int) (21600 * _60000ooW
            + ox), (int) (17255 * _60000ooH + oy) );
    }


    @Override
    public int getAdjustCount()
    {
        return 0;
    }


    @Override
    public int getPathCount()
    {
        return 1;
    }
}
