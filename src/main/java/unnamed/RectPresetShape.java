/*
 * Builds a plain rectangle that fills the shape bounds and has no adjust values. The text
 * rectangle covers the whole bounds. One closed four-corner path, shifted to the bounds origin, is
 * stored in the first path slot.
 */
package unnamed;

import android.graphics.Path;

public class RectPresetShape extends AbstractTrigShape
{

    protected PathBuilder pathBuilder = new PathBuilder();

    @Override
    protected int getDefaultAdjust(int index)
    {
        switch (index)
        {
            // There are no adjust values, so every index throws, in line with getAdjustCount
            // returning 0.
            default:
                throw new IndexOutOfBoundsException(Integer.toString(index));
        }
    }

    @Override
    protected void buildPath()
    {
        //pre-compute some values that are possibly needed later
        int h = bounds.height();
        int w = bounds.width();
        int ss = Math.min(w, h);


        int md = ss / 6;
        int md1 = ss / 6;
        int md2 = ss / 16;
        int md3 = ss / 32;
        int y1 = h / 2;
        int y2 = h / 3;
        int y3 = h / 4;
        int y4 = h / 5;
        int y5 = h / 6;
        int y6 = h / 8;
        int x1 = w / 2;
        int x2 = w / 3;
        int x3 = w / 4;
        int x4 = w / 5;
        int x5 = w / 6;
        int x6 = w / 8;
        int x7 = w / 12;
        int x8 = w / 32;


        textRect.set(0, 0, w, h);
        textRect.offset(bounds.left, bounds.top);

        // The corners go top-left, top-right, bottom-right, bottom-left in local coordinates, and
        // close adds the left edge.
        pathBuilder.moveTo(0, 0);
        pathBuilder.lineTo(w, 0);
        pathBuilder.lineTo(w, h);
        pathBuilder.lineTo(0, h);
        pathBuilder.close();

        Path p = pathBuilder.takePath();
        // The offset moves the path from local 0,0 to the top-left corner of the bounds.
        p.offset(bounds.left, bounds.top);

        paths[0] = p;
        pathStroked[0] = true;
        // The fill mode is 0, and isFillDisabled reports false, so the rectangle is only stroked.
        pathModes[0] = 0x000000;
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

    @Override
    protected boolean isFillDisabled()
    {
        return false;
    }
}
