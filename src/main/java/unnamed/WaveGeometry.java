/*
 * Builds a closed wave outline in a 21600-unit design space from two adjustments, then scales and
 * offsets it into bounds. adj1, default 2809, sets the heights of the top and bottom edges and how
 * far their curves bulge. adj2, default 10800, slides the curves sideways. The top edge is a cubic
 * curve drawn from right to left at y=adj1, then a line runs to the bottom edge, which is a cubic
 * curve from left to right at y=21600-adj1, and the path closes. The sign of adj2-10800 decides
 * which edge ends are pinned to the box sides. The text rectangle is set from the same values.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * Preset shape built from a single closed path with two curved sides.
 */
public class WaveGeometry extends AbstractAngleShape
{
    @Override
    protected int getDefaultAdjust( int index )
    {
        switch( index )
        {
            case 0:
            {
                return 2809;
            }
            case 1:
            {
                return 10800;
            }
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
        final float[] fdata = new float[6];
        final Matrix m = new Matrix();

        final float scaleWidth = bounds.width() / 21600f;
        final float scaleHeight = bounds.height() / 21600f;
        final float scaledX = bounds.left;
        final float scaledY = bounds.top;

        m.preScale( scaleWidth, scaleHeight );
        m.postTranslate( scaledX, scaledY );

        final float adj1 = adjustValues[0];
        final float adj2 = adjustValues[1];
        // With adj1 2809 these come to about 12796.6 and -7178.6; bottomY is 18791, and the bottom
        // controls mirror the top ones around 21600.
        final float topCtrlY1 = 41f * adj1 / 9f;
        final float topCtrlY2 = 0f - 23f * adj1 / 9f;
        final float bottomY = 21600f - adj1;
        final float bottomCtrlY1 = 21600f - topCtrlY1;
        final float bottomCtrlY2 = 21600f - topCtrlY2;
        final float shift = 0f + adj2 - 10800f;
        final float farWidth = 21600f - adj2;
        // These are the values used when shift is positive. For adj2 14400, farWidth is 7200,
        // topStartX 14400, topCtrlX1 9600, topCtrlX2 4800, bottomStartX 7200, bottomCtrlX1 12000
        // and bottomCtrlX2 16800.
        float topCtrlX2 = 2f * farWidth / 3f;
        float topCtrlX1 = 4f * farWidth / 3f;
        float topStartX = farWidth * 2f / 1f;
        float bottomCtrlX2 = 21600f - topCtrlX2;
        float bottomCtrlX1 = 21600f - topCtrlX1;
        float bottomStartX = 21600f - topStartX;
        final float nearCtrl1 = 2f * adj2 / 3f;
        final float nearCtrl2 = 4f * adj2 / 3f;
        float bottomEndX = adj2 * 2f / 1f;
        final float farCtrl1 = 21600f - nearCtrl1;
        final float farCtrl2 = 21600f - nearCtrl2;
        float topEndX = 21600f - bottomEndX;

        // the curve points depend on which side of the center the second adjustment lies
        if( !( shift > 0f ) )
        {
            // At the default adj2 10800 the shift is 0. That gives bottomStartX 0, bottom controls
            // 7200 and 14400, bottomEndX 21600, topStartX 21600, top controls 14400 and 7200, and
            // topEndX 0.
            bottomStartX = 0f;
        }
        if( !( shift > 0f ) )
        {
            bottomCtrlX1 = nearCtrl1;
        }
        if( !( shift > 0f ) )
        {
            bottomCtrlX2 = nearCtrl2;
        }
        if( shift > 0f )
        {
            bottomEndX = 21600f;
        }
        if( shift > 0f )
        {
            topEndX = 0f;
        }
        if( !( shift > 0f ) )
        {
            topCtrlX2 = farCtrl2;
        }
        if( !( shift > 0f ) )
        {
            topCtrlX1 = farCtrl1;
        }
        if( !( shift > 0f ) )
        {
            topStartX = 21600f;
        }

        final float spanX = 0f + bottomEndX - bottomStartX;
        final float spanY = 0f + bottomY - adj1;
        // The text spans only the x range that both edges cover; at the defaults that is 0 to
        // 21600, and top and bottom are 5618 and 15982.
        final float textLeft = Math.max( bottomStartX, topEndX );
        final float textRight = Math.min( bottomEndX, topStartX );
        final float textTop = 2f * adj1 / 1f;
        final float textBottom = 21600f - textTop;
        average( topCtrlX2, topCtrlX1 );
        average( bottomEndX, topStartX );
        average( bottomCtrlX1, bottomCtrlX2 );
        average( bottomStartX, topEndX );

        final Path path;
        path = new Path();

        p.set( 0.000f, 0.000f );
        pathStroked[0] = true;
        fdata[0] = topStartX;
        fdata[1] = adj1;
        // The path starts at the right-hand end of the top edge.
        PathDataApplier.moveTo( path, p, fdata, 2 );
        fdata[0] = topCtrlX1;
        fdata[1] = topCtrlY1;
        fdata[2] = topCtrlX2;
        fdata[3] = topCtrlY2;
        fdata[4] = topEndX;
        fdata[5] = adj1;
        PathDataApplier.cubicTo( path, p, fdata, 6 );
        fdata[0] = bottomStartX;
        fdata[1] = bottomY;
        // This line joins the top edge's left end to the bottom edge's left end; at the defaults
        // it is the vertical side at x=0.
        PathDataApplier.lineTo( path, p, fdata, 2 );
        fdata[0] = bottomCtrlX1;
        fdata[1] = bottomCtrlY1;
        fdata[2] = bottomCtrlX2;
        fdata[3] = bottomCtrlY2;
        fdata[4] = bottomEndX;
        fdata[5] = bottomY;
        PathDataApplier.cubicTo( path, p, fdata, 6 );
        // Closing adds the right side from bottomEndX back to topStartX.
        path.close();

        path.transform( m );
        paths[0] = path;
        final int left, top;
        final int right, bottom;

        // The same scale and offset are applied by hand, and the int casts drop the fractional
        // pixels.
        left = ( int ) ( textLeft * scaleWidth + scaledX );
        top = ( int ) ( textTop * scaleHeight + scaledY );
        right = ( int ) ( scaleWidth * textRight + scaledX );
        bottom = ( int ) ( scaleHeight * textBottom + scaledY );
        textRect.set( left, top, right, bottom );
    }

    @Override
    public int getAdjustCount()
    {
        return 2;
    }

    @Override
    public int getPathCount()
    {
        return 1;
    }

}
