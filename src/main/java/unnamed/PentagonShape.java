/*
 * Draws one closed, stroked pentagon in a 21600 by 21600 design space and scales and shifts it
 * onto the shape's bounds, with a text rectangle inside it; it has no adjust values.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class PentagonShape extends AbstractAngleShape {

    @Override
    protected int getDefaultAdjust( int i ) {
        throw new IndexOutOfBoundsException( Integer.toString( i ) );
    }

    @Override
    protected void buildPath() {
        PointF point = new PointF();
        float[] points = new float[ 4 ];
        Matrix matrix = new Matrix();
        // shape coordinates are given in a 21600 x 21600 space
        float scaleX = bounds.width() / 21600f;
        float scaleY = bounds.height() / 21600f;
        float translateX = bounds.left;
        float translateY = bounds.top;
        matrix.preScale( scaleX, scaleY );
        matrix.postTranslate( translateX, translateY );

        Path path = new Path();

        point.set( 0, 0 );
        pathStroked[0] = true;

        points[0] = 10800;
        points[1] = 0;

        // Vertices in order: apex (10800,0), (0,8259), (4200,21600), then a relative step, then
        // (21600,8259), closing back to the apex.
        PathDataApplier.moveTo( path, point, points, 2 );
        points[0] = 0;
        points[1] = 8259;
        points[2] = 4200;
        points[3] = 21600;

        PathDataApplier.lineTo( path, point, points, 4 );
        points[0] = 13200;
        points[1] = 0;

        // Measured from the previous vertex (4200,21600), the offset (13200,0) reaches
        // (17400,21600), the same x as the text rectangle's right edge.
        PathDataApplier.relativeLineTo( path, point, points, 2 );
        points[0] = 21600;
        points[1] = 8259;

        PathDataApplier.lineTo( path, point, points, 2 );
        path.close();


        path.transform( matrix );
        paths[ 0 ] = path;
        // Text area: x from 4200 to 17400, between the two bottom vertices, and y from 5077 down
        // to the bottom edge.
        textRect.set( ( int ) ( translateX + scaleX * 4200 ),
               ( int ) ( translateY + scaleY * 5077 ),
               ( int ) ( translateX + scaleX * 17400 ),
               ( int ) ( translateY + scaleY * 21600 ) );
    }


    @Override
    public int getAdjustCount() {
        return 0;
    }

    @Override
    public int getPathCount() {
        return 1;
    }
}
