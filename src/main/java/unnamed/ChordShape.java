/*
 * Builds the outline of a chord, the part of the bounds' inscribed ellipse between two angles cut
 * off by a straight line. Two adjust values give the start and end angles. The path starts at the
 * ellipse point for the start angle, follows an arc over the swept angle and closes back with a
 * straight edge. The path and the text rectangle are built in local coordinates and then offset by
 * the bounds' top-left corner.
 */
package unnamed;

import android.graphics.Path;

public class ChordShape extends AbstractTrigShape
{
    protected PathBuilder pathBuilder = new PathBuilder();

    @Override
    protected int getDefaultAdjust(int index)
    {
        // The defaults are one eighth and three quarters of the 21600000 full-turn range used in
        // buildPath.
        switch (index)
        {
            case 0:
                return 2700000;

            case 1:
                return 16200000;

            default:
                throw new IndexOutOfBoundsException(Integer.toString(index));
        }
    }

    @Override
    protected void buildPath()
    {
        final int height = this.bounds.height();
        final int width = this.bounds.width();
        final int min_wh = Math.min(width, height);
        final int one_sixth_min_wh = min_wh / 6;
        final int one_sixth_max_wh = min_wh / 6;
        final int one_sixteenth_min_wh = min_wh / 16;
        final int one_sixteenth_height_2 = height / 32;
        final int half_height = height / 2;
        final int one_third_height = height / 3;
        final int one_fourth_height = height / 4;
        final int one_fifth_height = height / 5;
        final int one_sixth_height = height / 6;
        final int one_eighth_height = height / 8;
        final int half_width = width / 2;
        final int one_third_width = width / 3;
        final int one_fourth_width = width / 4;
        final int one_fifth_width = width / 5;
        final int one_sixth_width = width / 6;
        final int one_eighth_width = width / 8;
        final int one_twelfth_width = width / 12;
        final int one_sixteenth_width = width / 32;
        
        final float adj_val = adjustValues[0];
        final float adj_val2 = adjustValues[1];
        
        float x1;
        float y1;
        float x3;
        float y3;
        float startAngle;
        float endAngle;
        float swingAngle;

        float xRadi;
        float yRadi;
        
        // Each angle is clamped against 0 and 21600000, the range treated as one full turn.
        startAngle = clamp(0.0F, adj_val, 21600000);
        endAngle = clamp(0.0F, adj_val2, 21600000);
        
        // sweep from the start to the end angle, wrapped to a positive angle
        swingAngle = endAngle + 0 - startAngle;
        final float wrappedSwing = 21600000 + swingAngle - 0;
        
        // Non-positive sweeps are wrapped: start 16200000 and end 2700000 give -13500000, wrapped
        // to 8100000; equal angles give 0 and become a full 21600000 sweep.
        if (!(swingAngle > 0))
            swingAngle = wrappedSwing;
        
        // point on the ellipse at the start angle
        final float startSin = sinScaled(half_width, startAngle);
        final float startCos = cosScaled(half_height, startAngle);
        final float startDx = cosAtanRatio(half_width, startCos, startSin);
        final float startDy = sinAtanRatio(half_height, startCos, startSin);
        
        // point on the ellipse at the end angle
        final float endSin = sinScaled(half_width, endAngle);
        final float endCos = cosScaled(half_height, endAngle);
        final float endDx = cosAtanRatio(half_width, endCos, endSin);
        final float endDy = sinAtanRatio(half_height, endCos, endSin);
        
        x1 = half_width + startDx - 0;
        y1 = startDy + half_height - 0;
        

        x3 = (half_width + endDx - 0 + x1) / 2;
        y3 = (endDy + half_height - 0 + y1) / 2;

        float labdaAngle = 1.0F * swingAngle / 2.0F + startAngle - 10800000;
        
        xRadi = cosScaled(half_width, 2700000);
        yRadi = sinScaled(half_height, 2700000);
    	
        // The text rectangle is centered in the bounds, with half-extents taken from the ellipse
        // radii at the fixed angle 2700000, independent of the adjust values.
        this.textRect.set((int) (half_width + 0 - xRadi), (int)(half_height + 0 - yRadi ), (int)(xRadi + half_width - 0),  (int) (yRadi + half_height - 0));
        this.textRect.offset(this.bounds.left, this.bounds.top);
        
        this.pathBuilder.moveTo(x1, y1);
        this.pathBuilder.addArc(half_width, half_height, startAngle, swingAngle);
        // Closing joins the arc's end back to the start point, which gives the chord's straight
        // edge.
        this.pathBuilder.close();
        Path path = this.pathBuilder.takePath();
        path.offset(this.bounds.left, this.bounds.top);
        this.paths[0] = path;
        this.pathStroked[0] = true;
        this.pathModes[0] = 0;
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

    @Override
    protected boolean isFillDisabled()
    {
        return false;
    }
}
