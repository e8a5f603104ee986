/*
 * Builds a half-frame outline, a horizontal bar along the top joined to a vertical bar down the
 * left side, with both outer ends cut on a diagonal. Each adjustment is in 100000ths of the
 * shorter side. adj2 gives the vertical bar's width dx, and adj1 gives the horizontal bar's height
 * dy, which is capped by how much height is left once dx is taken. The single stroked path is
 * built at (0,0) and then offset to the bounds.
 */
package unnamed;

import android.graphics.Path;

/**
 * Half frame shape: the top and left edges of a frame.
 */
public class HalfFramePresetShape extends AbstractTrigShape
{
    protected PathBuilder pathBuilder;

    public HalfFramePresetShape()
    {
        pathBuilder = new PathBuilder();
    }

    @Override
    public int getAdjustCount()
    {
        return 2;
    }

    @Override
    protected int getDefaultAdjust(int index)
    {
        switch (index)
        {
            case 0:
            case 1:
                return 33333;
            default:
                throw new IndexOutOfBoundsException(Integer.toString(index));
        }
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
        // Define bounds.
        final int h = bounds.height();
        final int w = bounds.width();

        // Compute some useful values.
        final int ss = Math.min(w, h);
        final int ss5a = ss / 6;
        final int ss5 = ss / 6;
        final int ss20 = ss / 16;
        final int ss40 = ss / 32;

        final int h2 = h / 2;
        final int h3 = h / 3;
        final int h4 = h / 4;
        final int h5 = h / 5;
        final int h6 = h / 6;
        final int h8 = h / 8;

        final int w2 = w / 2;
        final int w3 = w / 3;
        final int w4 = w / 4;
        final int w5 = w / 5;
        final int w6 = w / 6;
        final int w8 = w / 8;
        final int w12 = w / 12;
        final int w32 = w / 32;

        // Evaluate shape adjustments.
        final float adj1 = adjustValues[0];

        final float adj2 = adjustValues[1];

        // Compute path parameters.
        final float dx = clamp(0, adj2, (100000 * w / ss)) * ss / 100000f;
        // The cap for dy uses y1, the height left below the diagonal cut. With w = 200, h = 100
        // and both defaults: dx = 33.33, the cap is about 83333, dy = 33.33, x1 = 133.33 and y1 =
        // 83.33.
        final float dy = clamp(0, adj1, (100000 * (h + 0 - ((h * dx) / w)) / ss)) * ss / 100000f;

        final float x1 = w + 0 - ((w * dy) / h);
        final float y1 = h + 0 - ((h * dx) / w);
        final float x2 = dx * 1 / 2;
        final float y2 = (h + y1) / 2;
        final float x3 = (w + x1) / 2;
        final float y3 = dy * 1 / 2;

        // Define text area.
        textRect.set(0, 0, w, h);
        textRect.offset(bounds.left, bounds.top);

        // Build path for shape outline.
        pathBuilder.moveTo(0, 0);
        pathBuilder.lineTo(w, 0);
        pathBuilder.lineTo(x1, dy);
        pathBuilder.lineTo(dx, dy);
        pathBuilder.lineTo(dx, y1);
        pathBuilder.lineTo(0, h);
        pathBuilder.close();

        // Set the path.
        Path path = pathBuilder.takePath();
        path.offset(bounds.left, bounds.top);

        paths[0] = path;
        pathStroked[0] = true;
        pathModes[0] = 0;
    }
}
