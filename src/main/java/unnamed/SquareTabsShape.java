/*
 * Draws four equal squares, one in each corner of bounds, and sets the text area to the rectangle
 * inside them; the shape takes no adjust values. buildPath traces each square with the shared
 * pathBuilder in coordinates local to bounds. It takes each finished path, shifts it by
 * bounds.left and bounds.top, and stores it with stroke on and mode 0.
 */
package unnamed;

import android.graphics.Path;

public class SquareTabsShape extends AbstractTrigShape
{
    /**
     * The builder is reused for all four squares; each square is fully traced and taken before the
     * next moveTo.
     */
    protected PathBuilder pathBuilder = new PathBuilder();

    //---------------------------------------------------------------------
    @Override
    protected int getDefaultAdjust(int index)
    {
        // With getAdjustCount returning 0 there is no valid index, so every call throws.
        throw new IndexOutOfBoundsException(Integer.toString(index));
    }

    //---------------------------------------------------------------------
    @Override
    protected void buildPath()
    {
        Path p;
        float top;
        float left;
        int i;

        int sztRec = Math.min(bounds.width(), bounds.height());
        int adj1 = sztRec/6;
        int adj2 = sztRec/6;
        int adj3 = sztRec/16;
        int adj4 = sztRec/32;

        // side of the square drawn in each corner
        float ri = magnitude3d(bounds.width(), bounds.height(), 0) / 20;

        // text area lies between the corner squares
        this.textRect.set((int)(ri), (int)(ri), (int)(bounds.width() - ri), (int)(bounds.height() - ri));
        // textRect is computed in local coordinates and then shifted like the paths; if
        // magnitude3d gives 200, ri is 10, and a 100 by 60 shape at (5, 5) gets the text area (15,
        // 15)-(95, 55).
        this.textRect.offset(bounds.left, bounds.top);

        // Slots 0 to 3 hold top-left, bottom-left, top-right and bottom-right, matching
        // getPathCount 4 and getAdjustCount 0.
        i = 0;
        // path 0
        pathBuilder.moveTo(0, 0);
        pathBuilder.lineTo(ri, 0);
        pathBuilder.lineTo(ri, ri);
        pathBuilder.lineTo(0, ri);
        pathBuilder.close();
        p = pathBuilder.takePath();
        p.offset(bounds.left, bounds.top);
        paths[i] = p;
        pathStroked[i] = true;
        pathModes[i] = 0;
        ++i;

        // path 1
        top = bounds.height() - ri;
        // The bottom-left square spans from height - ri down to the bottom edge.
        pathBuilder.moveTo(0, top);
        pathBuilder.lineTo(ri, top);
        pathBuilder.lineTo(ri, bounds.height());
        pathBuilder.lineTo(0, bounds.height());
        pathBuilder.close();
        p = pathBuilder.takePath();
        p.offset(bounds.left, bounds.top);
        paths[i] = p;
        pathStroked[i] = true;
        pathModes[i] = 0;
        ++i;

        // path 2
        left = bounds.width() - ri;
        // The top-right square starts ri in from the right edge.
        pathBuilder.moveTo(left, 0);
        pathBuilder.lineTo(bounds.width(), 0);
        pathBuilder.lineTo(bounds.width(), ri);
        pathBuilder.lineTo(left, ri);
        pathBuilder.close();
        p = pathBuilder.takePath();
        p.offset(bounds.left, bounds.top);
        paths[i] = p;
        pathStroked[i] = true;
        pathModes[i] = 0;
        ++i;

        // path 3
        left = bounds.width() - ri;
        top = bounds.height() - ri;
        // The bottom-right square runs from (width - ri, height - ri) to the far corner.
        pathBuilder.moveTo(left, top);
        pathBuilder.lineTo(bounds.width(), top);
        pathBuilder.lineTo(bounds.width(), bounds.height());
        pathBuilder.lineTo(left, bounds.height());
        pathBuilder.close();
        p = pathBuilder.takePath();
        p.offset(bounds.left, bounds.top);
        paths[i] = p;
        pathStroked[i] = true;
        pathModes[i] = 0;
    }

    //---------------------------------------------------------------------
    @Override
    protected boolean isFillDisabled()
    {
          // Returning false leaves fill enabled for the squares.
          return false;
    }

    //---------------------------------------------------------------------
    @Override
    public int getPathCount()
    {
        return 4;
    }

    //---------------------------------------------------------------------
    @Override
    public int getAdjustCount()
    {
        return 0;
    }
}
