/*
 * Builds a single rectangle path filling the shape bounds, with the text area equal to those
 * bounds. buildPath traces the four corners through pathBuilder, shifts the result to bounds.left
 * and bounds.top, and stores it in path slot 0 marked stroked. The shape takes no adjust values.
 */
package unnamed;

import android.graphics.Path;

public class FlowChartProcessShape
        extends AbstractTrigShape
{
    protected PathBuilder pathBuilder;

    public FlowChartProcessShape()
    {
        pathBuilder = new PathBuilder();
    }

    @Override
    protected int getDefaultAdjust(int idx)
    {
        // No adjust values exist, so every index throws.
        throw new IndexOutOfBoundsException(java.lang.Integer.toString(idx));
    }

    @Override
    protected void buildPath()
    {
        int h = bounds.height();
        int w = bounds.width();
        int min = Math.min(w, h);
        int min2_6 = min / 6;
        int min2_6_0 = min / 6;
        int min2_16 = min / 16;
        int min2_32 = min / 32;

        int h2 = h / 2;
        int h3 = h / 3;
        int h4 = h / 4;
        int h5 = h / 5;
        int h6 = h / 6;
        int h8 = h / 8;

        int w2 = w / 2;
        int w3 = w / 3;
        int w4 = w / 4;
        int w5 = w / 5;
        int w6 = w / 6;
        int w8 = w / 8;
        int w12 = w / 12;
        int w32 = w / 32;

        this.textRect.set(0,
                0,
                w,
                h);

        this.textRect.offset(bounds.left, bounds.top);


        // Scale factors for unit coordinates: each corner is 0 or 1 times w or h, so for 200×100
        // bounds the corners are (0,0), (200,0), (200,100) and (0,100) before the offset.
        float dy1 = w / 1f;
        float dy2 = h / 1f;

        this.pathBuilder.moveTo(0 * dy1, 0 * dy2);
        this.pathBuilder.lineTo(1 * dy1, 0 * dy2);
        this.pathBuilder.lineTo(1 * dy1, 1 * dy2);
        this.pathBuilder.lineTo(0 * dy1, 1 * dy2);
        this.pathBuilder.close();
        Path path = pathBuilder.takePath();
        path.offset(bounds.left, bounds.top);
        this.paths[0] = path;
        this.pathStroked[0] = true;
        this.pathModes[0] = 0;

    }

    @Override
    protected boolean isFillDisabled()
    {
        return false;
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
