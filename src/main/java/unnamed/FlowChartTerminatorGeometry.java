/*
 * Builds one closed outline in a 21600-by-21600 design space and then scales and offsets it into
 * bounds. The outline starts at (3475,0), runs a quadrant arc down the left side to (3475,21600),
 * a straight bottom edge to (18125,21600), a quadrant arc up the right side to (18125,0), and
 * closes along the top. A fixed text rectangle inside the outline is computed with the same scale
 * and offset. The shape has no adjustment values.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * Preset shape built from a single closed path with rounded ends.
 */
public class FlowChartTerminatorGeometry extends AbstractAngleShape
{
    @Override
    protected int getDefaultAdjust( int index )
    {
        // getAdjustCount returns 0, so every index asked for here is out of range and throws with
        // the index as the message.
        switch( index )
        {
            default:
            {
                throw new IndexOutOfBoundsException( Integer.toString( index ) );
            }
        }
    }

    @Override
    protected void buildPath()
    {
        final PointF p = new PointF();
        final float[] fdata = new float[4];
        final Matrix m = new Matrix();

        // One design unit maps to bounds.width()/21600 pixels; for a 216-pixel-wide bounds that is
        // 0.01, so design x 3475 lands 34.75 pixels right of bounds.left.
        final float scaleWidth = bounds.width() / 21600f;
        final float scaleHeight = bounds.height() / 21600f;
        final float scaledX = bounds.left;
        final float scaledY = bounds.top;

        // The scale is applied before the translation, so the offset stays in pixels rather than
        // being scaled too.
        m.preScale( scaleWidth, scaleHeight );
        m.postTranslate( scaledX, scaledY );

        final Path path;
        path = new Path();

        p.set( 0.000f, 0.000f );
        pathStroked[0] = true;
        fdata[0] = 3475.000f;
        fdata[1] = 0.000f;
        PathDataApplier.moveTo( path, p, fdata, 2 );
        fdata[0] = 0.000f;
        fdata[1] = 10800.000f;
        fdata[2] = 3475.000f;
        fdata[3] = 21600.000f;
        // The arc data is two points, (0,10800) and then (3475,21600), taken from the current
        // point (3475,0).
        PathDataApplier.quadrantArcsA( path, p, fdata, 4 );
        fdata[0] = 18125.000f;
        fdata[1] = 21600.000f;
        PathDataApplier.lineTo( path, p, fdata, 2 );
        fdata[0] = 21600.000f;
        fdata[1] = 10800.000f;
        fdata[2] = 18125.000f;
        fdata[3] = 0.000f;
        PathDataApplier.quadrantArcsA( path, p, fdata, 4 );
        // Closing adds the top edge from the right arc's end at (18125,0) back to the start at
        // (3475,0).
        path.close();

        // The path is built in design units and converted once at the end.
        path.transform( m );
        paths[0] = path;
        final int left, top;
        final int right, bottom;

        // The text rectangle applies the same scale and offset by hand, and the int casts drop the
        // fractional pixels.
        left = ( int ) ( ( 0f + 1018f ) * scaleWidth + scaledX );
        top = ( int ) ( ( 0f + 3163f ) * scaleHeight + scaledY );
        right = ( int ) ( ( 0f + 20582f ) * scaleWidth + scaledX );
        bottom = ( int ) ( ( 0f + 18437f ) * scaleHeight + scaledY );
        textRect.set( left, top, right, bottom );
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
