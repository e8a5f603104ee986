/*
 * Draws a rectangle whose diagonal corners are rounded in pairs. The first adjust sets the radius
 * of the top-left and bottom-right corners, and the second sets that of the top-right and
 * bottom-left. Both adjusts are clamped and scaled by the shorter side. The outline is built from
 * the origin with pathBuilder, then the path and text rectangle are shifted to the bounds'
 * top-left.
 */
package unnamed;

import android.graphics.Path;

@SuppressWarnings("unused")
public class Round2DiagRectShape extends AbstractTrigShape
{
    protected PathBuilder pathBuilder = new PathBuilder();

    @Override
    public int getAdjustCount()
    {
        return 2;
    }

    @Override
    protected int getDefaultAdjust(int adjIndex)
    {
        if (adjIndex==0) return 16667;
        if (adjIndex==1) return 0;
        throw new IndexOutOfBoundsException(Integer.toString(adjIndex));
    }

    @Override
    protected boolean isFillDisabled()
    {
        return false;
    }

    @Override
    public int getPathCount()
    {
        return 1;
    }

    @Override
    protected void buildPath()
    {
        final int h = bounds.height();
        final int w = bounds.width();

        final int min = Math.min(w,h);
        final int mx = min/6;
        final int my = min/6;

        final int b3 = h/3;
        final int b4 = h/4;
        final int b5 = h/5;
        final int b6 = h/6;
        final int b8 = h/8;

        final int r2 = w/2;
        final int r4 = w/4;
        final int r5 = w/5;
        final int r6 = w/6;
        final int r8 = w/8;

        final int ax = min/16;

        final int b2 = h/2;
        final int r3 = w/3;

        final int my2 = min/32;
        final int mx2 = w/32;

        final int px = w/12;

        float adj1 = adjustValues[0];
        float adj2 = adjustValues[1];
        // Clamping to 0..50000 keeps each radius at most half the shorter side. Example: 200 by
        // 120 bounds with the defaults give rx = 16667 * 120 / 100000 ≈ 20 and ry = 0, so the
        // top-right and bottom-left corners stay square.
        adj1 = clamp(0.0F, adj1, 50000.0F);
        adj2 = clamp(0.0F, adj2, 50000.0F);

        final float rx = adj1*min/100000;
        final float ry = adj2*min/100000;


        final float p_x = (0 + w) - ry;
        final float p_y = (0+h) - rx;
        final float yr = (0+h) - ry;

        // inset the text rectangle by the larger of the two corner insets
        float i0 = rx*29289/100000;
        float i1 = 29289*ry/100000;

        // i0 becomes the larger inset. With rx ≈ 20 and ry = 0, i0 ≈ 5.86, so a 200 by 120 shape
        // gets textRect (5, 5, 194, 114) before the offset.
        if (!((0+i0 - i1) > 0)) i0 = i1;

        float bbl = (0 + h) - i0;
        float bbr = (0 + w) - i0;


        this.textRect.set((int) i0, (int)i0, (int)bbr, (int)bbl);
        this.textRect.offset(bounds.left, bounds.top);


        // The outline runs clockwise from the top edge, and each corner arc starts where the
        // previous straight edge ends.
        pathBuilder.moveTo( rx, 0);
        pathBuilder.lineTo( p_x, 0);
        pathBuilder.addArc(ry, ry, 16200000, 5400000);
        pathBuilder.lineTo( (0 + w), p_y);
        pathBuilder.addArc(rx, rx, 0, 5400000);
        pathBuilder.lineTo( ry, (0 + h));
        pathBuilder.addArc(ry, ry, 5400000, 5400000);
        pathBuilder.lineTo( 0, rx);
        pathBuilder.addArc(rx, rx, 10800000, 5400000);
        pathBuilder.close();

        Path path = pathBuilder.takePath();
        path.offset(bounds.left, bounds.top);
        paths[0] = path;
        pathStroked[0] = true;

        pathModes[0] = 0;
    }
}
