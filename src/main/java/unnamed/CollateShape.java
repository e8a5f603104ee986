/*
 * Draws one closed, stroked outline laid out in a 21600 by 21600 design space and maps it onto the
 * shape's bounds; the shape has no adjust values, so getAdjustCount is 0 and every default-adjust
 * lookup throws.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class CollateShape extends AbstractAngleShape {

    @Override
    protected int getDefaultAdjust( int i ) {
        throw new IndexOutOfBoundsException( Integer.toString( i ) );
    }

    @Override
    protected void buildPath() {
        PointF point = new PointF();
        float[] points = new float[ 6 ];
        Matrix matrix = new Matrix();
        // shape coordinates are given in a 21600 x 21600 space
        float scaleX = bounds.width() / 21600f;
        float scaleY = bounds.height() / 21600f;
        float translateX = bounds.left;
        float translateY = bounds.top;
        // Scale is applied before translation, so design point (21600, 21600) maps to the
        // bottom-right corner of bounds.
        matrix.preScale( scaleX, scaleY );
        matrix.postTranslate( translateX, translateY );

        Path path = new Path();

        point.set( 0, 0 );
        pathStroked[0] = true;

        points[0] = 21600;
        points[1] = 21600;

        // Vertices in order: (21600,21600), (0,21600), (21600,0), (0,0), then close, so two of the
        // edges cross at the centre (10800,10800).
        PathDataApplier.moveTo( path, point, points, 2 );
        points[0] = 0;
        points[1] = 21600;
        points[2] = 21600;
        points[3] = 0;
        points[4] = 0;
        points[5] = 0;

        PathDataApplier.lineTo( path, point, points, 6 );
        path.close();


        path.transform( matrix );
        paths[ 0 ] = path;
        // Text area spans design units 5400 to 16200 on both axes, the middle half of the shape.
        textRect.set( ( int ) ( translateX + scaleX * 5400 ),
               ( int ) ( translateY + scaleY * 5400 ),
               ( int ) ( translateX + scaleX * 16200 ),
               ( int ) ( translateY + scaleY * 16200 ) );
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
