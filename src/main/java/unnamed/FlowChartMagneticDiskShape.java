/*
 * Shape with no adjust values that draws a flowchart magnetic disk as three paths laid out on a 6
 * by 6 grid over the bounds. Slot 0 is a filled outline, slot 1 a stroked arc starting at the
 * right side, and slot 2 a stroked copy of the outline. buildPath fills slots 0 to 2 of paths,
 * pathStroked and pathModes, which must agree with getPathCount, and sets textRect to a full-width
 * band.
 */
package unnamed;

import android.graphics.Path;

public class FlowChartMagneticDiskShape extends AbstractTrigShape {
    protected PathBuilder pathBuilder = new PathBuilder();

    @Override
    protected int getDefaultAdjust(int refIndex) {
        // getAdjustCount is 0, so every index is out of range; the index is used as the exception
        // message.
        throw new IndexOutOfBoundsException(Integer.toString(refIndex));
    }

    // Builds a filled outline, a stroked top arc and a stroked outline
    @Override
    protected void buildPath() {
        final int h = bounds.height();
        final int w = bounds.width();
        final int mw_6 = Math.min(w, h)/6;
        final int mw_12 = Math.min(w, h)/6;
        final int mw_16 = Math.min(w, h)/16;
        final int mw_32 = Math.min(w, h)/32;
        final int l2 = h/2;
        final int l3 = h/3;
        final int l4 = h/4;
        final int l5 = h/5;
        final int l6 = h/6;
        final int l8 = h/8;
        final int w2 = w/2;
        final int w3 = w/3;
        final int w4 = w/4;
        final int w5 = w/5;
        final int w6 = w/6;
        final int w8 = w/8;
        final int w12 = w/12;
        final int w32 = w/32;

        {
            int l0 = l3;
            int w0 = 0;
            int r0 = w;
            // The text band runs from h/3 to 5h/6; e.g. a height of 120 gives 40 to 100 across the
            // whole width.
            int b0 = h * 5 / 6;
            float w1 = w/6f;
            float h1 = h/6f;
            textRect.set(w0, l0, r0, b0);

            // Coordinates are computed from zero, so the text rectangle and each path are shifted
            // by the bounds origin.
            textRect.offset(bounds.left, bounds.top);

            // The outline starts at the left edge h/6 down, arcs over, runs down the right side to
            // 5h/6, arcs back and closes.
            pathBuilder.moveTo(0 * w1, 1*h1);
            pathBuilder.addArc(3 * w1, 1*h1, 10800000, 10800000);
            pathBuilder.lineTo(6 * w1, 5*h1);
            pathBuilder.addArc(3 * w1, 1*h1, 0, 10800000);
            pathBuilder.close();

            // Each slot takes its own path from the builder before the next moveTo begins.
            Path path = pathBuilder.takePath();
            path.offset(bounds.left, bounds.top);
            paths[0] = path;
            pathStroked[0] = false;
            pathModes[0] = 0;
        }
        {
            float w1 = w/6f, h1 = h/6f;
            // Repeats only the arc that starts at the right edge h/6 down, and strokes it without
            // a fill.
            pathBuilder.moveTo(6 * w1, 1*h1);
            pathBuilder.addArc(3 * w1, 1*h1, 0, 10800000);

            Path path = pathBuilder.takePath();
            path.offset(bounds.left, bounds.top);

            paths[1] = path;
            pathStroked[1] = true;
            pathModes[1] = -1;
        }
        {
            // Same geometry as slot 0, but stroked instead of filled.
            int refIndex = 2;
            {
                float w1 = w/6f, h1 = h/6f;
                pathBuilder.moveTo(0 * w1, 1*h1);
                pathBuilder.addArc(3 * w1, 1*h1, 10800000, 10800000);
                pathBuilder.lineTo(6 * w1, 5*h1);
                pathBuilder.addArc(3 * w1, 1*h1, 0, 10800000);
                pathBuilder.close();

                Path path = pathBuilder.takePath();
                path.offset(bounds.left, bounds.top);
                paths[refIndex] = path;
                pathStroked[refIndex] = true;
                pathModes[refIndex] = -1;
            }
        }
    }

    @Override
    public boolean isFillDisabled() {
        // Fill is never disabled, so slot 0 can be filled.
        return false;
    }

    @Override
    public int getAdjustCount() {
        return 0;
    }

    @Override
    public int getPathCount() {
        // This must match the slots filled in buildPath.
        return 3;
    }
}
