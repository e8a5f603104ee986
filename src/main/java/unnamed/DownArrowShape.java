/*
 * Builds a closed down-arrow outline inside the shape bounds from two adjust values. The first
 * sets the shaft width as a share of the full width. The second sets the arrowhead height as a
 * share of the shorter side. buildPath computes the shaft edges and the row where the head starts,
 * and places the text rectangle over the shaft. It stores the single path, shifted to the bounds
 * origin, in the first path slot.
 */
package unnamed;

import android.graphics.Path;

public class DownArrowShape extends AbstractTrigShape
{

    protected PathBuilder pathBuilder = new PathBuilder();

    @Override
    protected int getDefaultAdjust(int index)
    {
        switch (index)
        {
            case 0:
                return 50000; // leftAdj
            case 1:
                return 50000; // rightAdj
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
        float f = adjustValues[0];
        float f1 = adjustValues[1];
        // f2 is the largest head adjust that keeps the head within the height. With w = 200, h =
        // 100 and ss = 100 it is 100000, so the head may span the whole height.
        float f2 = (100000 * h) / ss;
        // The shaft adjust is held between 0 and 100% of the width.
        f = clamp(0, f, 100000);
        f1 = clamp(0, f1, f2);
        // The head adjust becomes pixels here: f1 = 50000 with ss = 100 gives 50, so the head
        // starts at row f3 = h - f1 = 50.
        f1 = (f1 * ss) / 100000;
        float f3 = h + 0 - f1;
        // x0 is half the shaft width. With f = 50000 and w = 200 it is 50, so the shaft runs from
        // drop0 = 50 to drop1 = 150 around the centre x1 = 100.
        float x0 = ((f * w) / 2) / 100000;
        float drop0 = x1 + 0 - x0;
        float drop1 = x0 + x1 - 0;

        // The text area covers the shaft and reaches below f3 by f1 * drop0 / x1. In the example
        // that is 50 * 50 / 100 = 25, so the bottom is at 75.
        textRect.set((int) drop0, 0, (int) drop1, (int) (f1 * drop0 / x1 + f3 - 0));
        textRect.offset(bounds.left, bounds.top);


        // The outline goes from the left tip of the head in to the shaft, up, across the top,
        // down, out to the right tip, then to the point at x1, h. close joins it back to the
        // start.
        pathBuilder.moveTo(0, f3);
        pathBuilder.lineTo(drop0, f3);
        pathBuilder.lineTo(drop0, 0);
        pathBuilder.lineTo(drop1, 0);
        pathBuilder.lineTo(drop1, f3);
        pathBuilder.lineTo(w, f3);
        pathBuilder.lineTo(x1, h);
        pathBuilder.close();

        Path p = pathBuilder.takePath();
        p.offset(bounds.left, bounds.top);

        paths[0] = p;
        pathStroked[0] = true;
        // The fill mode is 0, and isFillDisabled reports false, so the outline is only stroked.
        pathModes[0] = 0x000000;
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
