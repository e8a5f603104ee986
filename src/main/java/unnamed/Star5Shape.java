/*
 * Builds a five-point star as one closed path with ten vertices. Adjust values 1 and 2 set the
 * horizontal and vertical outer radii, and adjust value 0 sets the ratio of the inner radius to
 * the outer one. Points are computed relative to the bounds' top-left corner and then offset into
 * place. The text rectangle is the box spanned by the inner radii around the centre.
 */
package unnamed;

import android.graphics.Path;

public class Star5Shape
    extends AbstractTrigShape
{
    protected PathBuilder pathBuilder;


    public Star5Shape()
    {
        pathBuilder = new PathBuilder();
    }


    /**
     * With the default 19098, the inner radii are 19098 / 50000 = 0.38196 of the outer ones. The
     * defaults 105146 and 110557 scale the half-width and half-height into the outer radii.
     */
    @Override
    protected int getDefaultAdjust( int adjIndex )
    {
        if ( adjIndex == 0 )
            return 19098;
        if ( adjIndex == 1 )
            return 105146;
        if ( adjIndex == 2 )
            return 110557;
        else
            throw new IndexOutOfBoundsException( Integer.toString( adjIndex ) );
    }


    @Override
    protected void buildPath()
    {
        int routinesHeight = bounds.height();
        int routinesWidth = bounds.width();
        int minSide = Math.min( routinesWidth, routinesHeight );
        int wt1 = minSide / 6;
        int ht1 = minSide / 6;
        int wd16 = minSide / 16;
        int wd32 = minSide / 32;
        // The halves use integer division, so a 201-unit side gives 100.
        int hd2 = routinesHeight / 2;
        int hd3 = routinesHeight / 3;
        int hd4 = routinesHeight / 4;
        int hd5 = routinesHeight / 5;
        int hd6 = routinesHeight / 6;
        int hd8 = routinesHeight / 8;
        int wd2 = routinesWidth / 2;
        int wd3 = routinesWidth / 3;
        int wd4 = routinesWidth / 4;
        int wd5 = routinesWidth / 5;
        int wd6 = routinesWidth / 6;
        int wd8 = routinesWidth / 8;
        int wd12 = routinesWidth / 12;
        int wd32_ = routinesWidth / 32;
        float a1Value = adjustValues[0];
        float a2Value = adjustValues[1];
        float a3Value = adjustValues[2];
        // The value is clamped to 0..50000, so the inner radius never exceeds the outer one; 60000
        // behaves like 50000.
        float adjPrime = clamp( 0f, a1Value, 50000f );
        // For a 200×200 box with defaults, wd2 = 100, so a1x = 105146 × 100 / 100000 ≈ 105.15 and
        // a1y ≈ 110.56.
        float a1x = a2Value * wd2 / 100000f;
        float a1y = hd2 * a3Value / 100000f;
        float wf1 = cosScaled( a1x, 1.08E06f );
        float wf2 = cosScaled( a1x, 1.836E07f );
        float hf1 = sinScaled( a1y, 1.08E06f );
        float hf2 = sinScaled( a1y, 1.836E07f );
        float ture_strike_w1 = (wd2 + 0) - wf1;
        float ture_strike_w2 = (wd2 + 0) - wf2;
        float ture_strike_w7 = (wd2 + 0) + wf2;
        float ture_strike_w8 = (wd2 + 0) + wf1;
        // The centre is at (wd2, a1y), so the top point (wd2, 0) lies one vertical radius above
        // it.
        float ture_strike_h1 = (0 + a1y) - hf1;
        float ture_strike_h2 = (0 + a1y) - hf2;
        // In the 200×200 example with defaults, a3x ≈ 105.15 × 19098 / 50000 ≈ 40.16.
        float a3x = a1x * adjPrime / 50000f;
        float a3y = adjPrime * a1y / 50000f;
        float wf3 = cosScaled( a3x, 2.052E07f );
        float wf3_ = cosScaled( a3x, 3.24E06f );
        float hf3 = sinScaled( a3y, 3.24E06f );
        float hf3_ = sinScaled( a3y, 2.052E07f );
        float ture_strike_w4 = (wd2 + 0) - wf3;
        float ture_strike_w5 = (wd2 + 0) + wf3;
        float ture_strike_h4 = (0 + a1y) - hf3;
        float ture_strike_h3 = (0 + a1y) - hf3_;
        float ture_strike_h4_ = (0 + a1y) + a3y - 0;
        float ture_strike_h1_ = (0 + a1y) - a3y;

        // The text box runs from the centre minus wf3 and hf3 to the centre plus wf3 and a3y, and
        // each edge is truncated to int.
        textRect.set( (int) ture_strike_w4,
            (int) ture_strike_h4,
            (int) ture_strike_w5,
            (int) ture_strike_h4_ );
        textRect.offset( bounds.left, bounds.top );
        // Vertices alternate between outer and inner points. The path starts at the outer point
        // left of the top, passes through the top point, then moves to the right.
        pathBuilder.moveTo( ture_strike_w1, ture_strike_h1 );
        pathBuilder.lineTo( (wd2 + 0) - wf3_, ture_strike_h4 );
        pathBuilder.lineTo( wd2, 0 );
        pathBuilder.lineTo( (wd2 + 0) + wf3_, ture_strike_h4 );
        pathBuilder.lineTo( ture_strike_w8, ture_strike_h1 );
        pathBuilder.lineTo( ture_strike_w5, ture_strike_h3 );
        pathBuilder.lineTo( ture_strike_w7, ture_strike_h2 );
        pathBuilder.lineTo( wd2, ture_strike_h4_ );
        pathBuilder.lineTo( ture_strike_w2, ture_strike_h2 );
        pathBuilder.lineTo( ture_strike_w4, ture_strike_h3 );
        pathBuilder.close();
        Path joinedPath = pathBuilder.takePath();
        // The offset is applied after building because every coordinate above is relative to the
        // bounds' top-left corner.
        joinedPath.offset( bounds.left, bounds.top );
        paths[0] = joinedPath;
        pathStroked[0] = true;
        pathModes[0] = 0;
    }


    @Override
    public int getAdjustCount()
    {
        return 3;
    }


    @Override
    public int getPathCount()
    {
        return 1;
    }


    @Override
    protected boolean isFillDisabled()
    {
        return false;
    }
}
