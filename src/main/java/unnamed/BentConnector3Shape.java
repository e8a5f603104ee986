/*
 * Builds a three-segment bent connector inside the shape bounds. It runs across the top to an x
 * position set by the single adjust value, drops to the bottom, then runs to the bottom-right
 * corner. buildPath also sets the inherited text rectangle and the start and end points and
 * angles. It stores the path, shifted to the bounds origin, in the first path slot.
 */
package unnamed;

import android.graphics.Path;

public class BentConnector3Shape extends AbstractTrigShape
{

    protected PathBuilder pathBuilder = new PathBuilder();

    @Override
    protected int getDefaultAdjust(int index)
    {
        switch (index)
        {
            case 0:
                // The default of 50000 puts the bend halfway across, because x0 = f * w / 100000.
                return 50000; // leftAdj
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
        // Adjust values are in 1/100000 of the width. With f = 50000 and w = 200, x0 = 100. Float
        // arithmetic keeps the fraction for odd widths.
        float x0 = (f * w) / 100000;
        // The start angle is 0 when the first segment heads right (positive adjust) and 180 when
        // the adjust is zero or negative.
        float rise0 = f > 0 ? 0 : 180;

        // drop1 = x0 - w is the x distance from the end point back to the bend. For x0 = 100 and w
        // = 200 it is -100, so the end angle is 180.
        float drop1 = x0 + 0 - w;
        float rise1 = drop1 > 0 ? 0 : 180;

        textRect.set(0, 0, w, h);
        textRect.offset(bounds.left, bounds.top);

        startAngle = rise0;
        startPoint.set(0 + bounds.left, 0 + bounds.top);
        endAngle = rise1;
        endPoint.set(w + bounds.left, h + bounds.top);

        pathBuilder.moveTo(0, 0);
        pathBuilder.lineTo(x0, 0);
        pathBuilder.lineTo(x0, h);
        pathBuilder.lineTo(w, h);

        // The path is built in local coordinates from 0,0, and the offset moves it to the top-left
        // corner of the bounds.
        Path p = pathBuilder.takePath();
        p.offset(bounds.left, bounds.top);

        paths[0] = p;
        pathStroked[0] = true;
        pathModes[0] = -1;
    }

    @Override
    public int getAdjustCount()
    {
        return 1;
    }

    @Override
    public int getPathCount()
    {
        return 1;
    }

    /**
     * A connector is never filled: fill is reported as disabled.
     */
    @Override
    protected boolean isFillDisabled()
    {
        return true;
    }
}
