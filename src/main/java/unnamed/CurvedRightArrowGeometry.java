/*
 * Builds three paths in a 21600 by 21600 unit space from three adjustment values and maps each one
 * onto the bounds with one scale-then-translate matrix. buildPath derives guide values from
 * adjustValues, then for each path refills the shared fdata buffer and passes it with the point p
 * to PathDataApplier calls that append arcs or lines to a fresh Path. Path 0 is closed with mode
 * 0, path 1 is one open arc with mode -1, and path 2 is closed with mode 4; all three are flagged
 * stroked. The text rectangle is computed last, straight in bounds coordinates.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * Preset shape built from three paths of elliptic arcs.
 */
public class CurvedRightArrowGeometry extends AbstractAngleShape
{
    /**
     * Only indices 0 to 2 are valid, matching getAdjustCount.
     */
    @Override
    protected int getDefaultAdjust( int index )
    {
        switch( index )
        {
            case 0:
            {
                // Defaults are in shape units out of 21600.
                return 12960;
            }
            case 1:
            {
                return 19440;
            }
            case 2:
            {
                return 14400;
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
        // Builds three paths at indices 0..2; each is scaled and placed only after it is complete.
        final PointF p = new PointF();
        // Sixteen floats hold two 8-float arc records; each call reads only as many entries as its
        // count argument.
        final float[] fdata = new float[16];
        final Matrix m = new Matrix();

        // The divisor is a constant, so a zero-width or zero-height bounds gives a zero scale and
        // flattens the paths instead of throwing.
        final float scaleWidth = bounds.width() / 21600f;
        final float scaleHeight = bounds.height() / 21600f;
        final float scaledX = bounds.left;
        final float scaledY = bounds.top;

        // Scale is applied before translation, so a unit point (x, y) lands at (left + x *
        // scaleWidth, top + y * scaleHeight); with a width of 216, x = 21600 maps to left + 216.
        m.preScale( scaleWidth, scaleHeight );
        m.postTranslate( scaledX, scaledY );

        final float adj1 = adjustValues[0];
        final float adj2 = adjustValues[1];
        final float adj3 = adjustValues[2];
        // With defaults: outerBottom = 21600 + 12960 - 19440 = 15120, and outerMidY = 7560.
        final float outerBottom = 21600f + adj1 - adj2;
        final float outerMidY = 1f * outerBottom / 2f;
        // With defaults: innerSpan = 2 * 19440 - 21600 = 17280, and innerMidY = (17280 + 19440 -
        // 12960) / 2 = 11880.
        final float innerSpan = adj2 + adj2 - 21600f;
        final float innerMidY = ( innerSpan + adj2 - adj1 ) * 1f / 2f;
        final float arrowMidY = average( 21600f, adj1 );
        // With the default adj3 of 14400 this is 7200.
        final float arrowLength = 21600f - adj3;
        final float arcOffsetY = ellipseY( arrowLength, 21600f, outerMidY );
        final float arrowTopY = outerMidY + arcOffsetY - 0f;
        final float arrowInnerY = arrowTopY + adj2 - 21600f;
        final float arrowStartY = arcOffsetY + innerMidY - 0f;
        final float arrowOuterY = 21600f + arrowInnerY - adj1;
        // With defaults: 17280 - 12960 = 4320.
        final float innerTop = 0f + innerSpan - adj1;
        final float innerHalf = 1f * innerTop / 2f;
        final float joinY = average( outerMidY, innerMidY );
        final float joinX = 21600f - ellipseY( 0f + joinY - outerMidY, outerMidY, 21600f );
        final float arrowMidOffset = 128f + arrowMidY - 0f;
        final float halfInnerSpan = 1f * innerSpan / 2f;
        final float innerSpanInset = innerSpan + 0f - 128f;
        final float joinShift = adj1 + joinY - arrowInnerY;
        ellipseY( 0f + joinY - ( adj1 + adj2 - 21600f ) * 1f / 2f, outerMidY, 21600f );
        // 4.6656E08 is 21600 * 21600.
        final float arcCorrection = 4.6656E08f
            / ( (float) Math.sqrt( 4.6656E08f + 0f - arrowLength * arrowLength / 1f ) + 21600f - 0f ) + 64f - 0f;
        final float tipCorrection = 21600f - ellipseY( ( 21600f - adj1 ) * 1f / 2f, adj1 * 1f / 2f, 21600f ) + 64f
            - 0f;
        // With defaults: textTop = 3780 and textBottom = 19440 - 3780 = 15660.
        final float textTop = 1f * outerMidY / 2f;
        final float textBottom = 0f + adj2 - textTop;

        final Path path;
        path = new Path();

        // Resetting p keeps the previous path's point from carrying into this one; the same reset
        // appears before paths 1 and 2.
        p.set( 0.000f, 0.000f );
        // pathStroked and pathModes are filled at the same index as paths.
        pathStroked[0] = true;
        // First arc record; with defaults it spans a height of outerBottom = 15120 and its second
        // y value is outerMidY = 7560.
        fdata[0] = 0.000f;
        fdata[1] = 0.000f;
        fdata[2] = 43200.000f;
        fdata[3] = outerBottom;
        fdata[4] = 21600.000f;
        fdata[5] = 0.000f;
        fdata[6] = 0.000f;
        fdata[7] = outerMidY;
        fdata[8] = 0.000f;
        fdata[9] = innerTop;
        fdata[10] = 43200.000f;
        fdata[11] = adj2;
        fdata[12] = 0.000f;
        fdata[13] = innerMidY;
        fdata[14] = adj3;
        fdata[15] = arrowStartY;
        // Each arc record takes 8 floats, so a count of 16 draws two arcs in one call.
        PathDataApplier.arcToCenterEndpointLarge( path, p, fdata, 16 );
        // The three points run from the outer side to x = 21600 at arrowMidY and back to
        // arrowInnerY, all at x = adj3 except the middle one.
        fdata[0] = adj3;
        fdata[1] = arrowOuterY;
        fdata[2] = 21600.000f;
        fdata[3] = arrowMidY;
        fdata[4] = adj3;
        fdata[5] = arrowInnerY;
        // Each point takes 2 floats, so a count of 6 draws three line segments.
        PathDataApplier.lineTo( path, p, fdata, 6 );
        // These arcs reuse the outer and inner records of the first call but end at the shared
        // point (joinX, joinY).
        fdata[0] = 0.000f;
        fdata[1] = 0.000f;
        fdata[2] = 43200.000f;
        fdata[3] = outerBottom;
        fdata[4] = adj3;
        fdata[5] = arrowTopY;
        fdata[6] = joinX;
        fdata[7] = joinY;
        fdata[8] = 0.000f;
        fdata[9] = innerTop;
        fdata[10] = 43200.000f;
        fdata[11] = adj2;
        fdata[12] = joinX;
        fdata[13] = joinY;
        fdata[14] = 21600.000f;
        fdata[15] = innerTop;
        PathDataApplier.arcToCenterEndpointPositive( path, p, fdata, 16 );
        path.close();

        // Transforming only after close keeps all building in unit space, so every fdata value
        // stays relative to 21600.
        path.transform( m );
        paths[0] = path;
        pathModes[0] = 0;
        final Path path0;
        path0 = new Path();

        // Path 1 repeats the outer arc alone, from (0, outerMidY) to the join point.
        p.set( 0.000f, 0.000f );
        pathStroked[1] = true;
        fdata[0] = 0.000f;
        fdata[1] = 0.000f;
        fdata[2] = 43200.000f;
        fdata[3] = outerBottom;
        fdata[4] = 0.000f;
        fdata[5] = outerMidY;
        fdata[6] = joinX;
        fdata[7] = joinY;
        // This path is a single arc and is left open.
        PathDataApplier.arcToCenterEndpointLarge( path0, p, fdata, 8 );
        pathModes[1] = -1;
        path0.transform( m );
        paths[1] = path0;
        final Path path1;
        path1 = new Path();

        // Path 2 goes from the start to the join point and returns to the inner side without the
        // three line segments of path 0.
        p.set( 0.000f, 0.000f );
        pathStroked[2] = true;
        fdata[0] = 0.000f;
        fdata[1] = 0.000f;
        fdata[2] = 43200.000f;
        fdata[3] = outerBottom;
        fdata[4] = 21600.000f;
        fdata[5] = 0.000f;
        fdata[6] = joinX;
        fdata[7] = joinY;
        PathDataApplier.arcToCenterEndpointLarge( path1, p, fdata, 8 );
        fdata[0] = 0.000f;
        fdata[1] = innerTop;
        fdata[2] = 43200.000f;
        fdata[3] = adj2;
        fdata[4] = joinX;
        fdata[5] = joinY;
        fdata[6] = 21600.000f;
        fdata[7] = innerTop;
        PathDataApplier.arcToCenterEndpointPositive( path1, p, fdata, 8 );
        path1.close();

        path1.transform( m );
        paths[2] = path1;
        pathModes[2] = 4;
        final int left, top;
        final int right, bottom;

        // The left and right text insets are fixed in shape units, for example 2893.7988 of 21600.
        left = ( int ) ( 2893.7988f * scaleWidth + scaledX );
        top = ( int ) ( textTop * scaleHeight + scaledY );
        right = ( int ) ( scaleWidth * 18706.201f + scaledX );
        bottom = ( int ) ( scaleHeight * textBottom + scaledY );
        // textRect is set in bounds coordinates directly, using the same scale and offset as the
        // matrix m rather than the matrix itself.
        textRect.set( left, top, right, bottom );
    }

    @Override
    public int getAdjustCount()
    {
        return 3;
    }

    /**
     * Must match the three indices of paths, pathStroked and pathModes filled in buildPath.
     */
    @Override
    public int getPathCount()
    {
        return 3;
    }

}
