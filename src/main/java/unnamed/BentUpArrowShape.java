/*
 * Builds the closed outline of an arrow that runs right along the bottom of bounds, then turns up
 * a shaft at the right to a head pointing up. Three adjust values, clamped and scaled by the
 * shorter side, give the shaft width, half the head width and the head length. buildPath sets the
 * text rectangle over the bottom bar and stores one stroked path in paths[0].
 */
package unnamed;

import android.graphics.Path;

public class BentUpArrowShape extends AbstractTrigShape {
    protected PathBuilder pathBuilder = new PathBuilder();

    @Override
    protected int getDefaultAdjust(int refIndex) {
        switch (refIndex) {
            // All three adjust values default to 25000.
            case 0: return 25000;
            case 1: return 25000;
            case 2: return 25000;
            default: throw new IndexOutOfBoundsException(Integer.toString(refIndex));
        }
    }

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

        final float adj1 = adjustValues[0];
        final float adj2 = adjustValues[1];
        final float adj3 = adjustValues[2];
        // Each adjust value is clamped to 0..50000, so 80000 acts as 50000 and a negative value
        // acts as 0.
        float a1 = clamp(0f, adj1, 50000f), ch, x1;
        float a2 = clamp(0f, adj2, 50000f), wh, y1;
        float a3 = clamp(0f, adj3, 50000f), dx;

        // With w = 400, h = 200 and the defaults, the shorter side is 200. This gives wh = 50, dx
        // = 300, x2 = 350, x1 = 325, ch = 375 and y1 = 150.
        wh = a3 * Math.min(w, h) / 100000f;
        // The head spans dx to w and is centred on x2, so its width is twice a2 scaled by the
        // shorter side over 100000.
        dx = (w + 0) - Math.min(w, h) * a2/50000f;
        float x2 = (w + 0) - a2 * Math.min(w, h)/100000f;
        // x1 and ch sit half the shaft width on either side of x2, and y1 lies one shaft width
        // above the bottom, so the bar is as thick as the shaft. Because a1 and a2 are clamped
        // separately, the shaft can be wider than the head: with a1 50000 and a2 10000, the shaft
        // is half the shorter side wide and the head one fifth.
        x1 = x2 + 0 - Math.min(w, h) * a1/200000f;
        ch = Math.min(w, h) * a1/200000f + x2 - 0;
        y1 = (h + 0) - Math.min(w, h) * a1/100000f;

        {
            float dr1 = 1 * ch/2f;
            float dr3 = (h + y1)/2f;
            float dr2 = (h + wh)/2f;

            // f runs from 0 to ch across and from y1 to h down, with the float values truncated to
            // int.
            int l0 = (int) y1;
            int w0 = 0;
            int r0 = (int) ch;
            int b0 = h;
            textRect.set(w0, l0, r0, b0);

            textRect.offset(bounds.left, bounds.top);

            // With the example numbers, the outline visits (0,150), (325,150), (325,50), (300,50),
            // (350,0), (400,50), (375,50), (375,200) and (0,200).
            pathBuilder.moveTo(0, y1); // 0
            pathBuilder.lineTo(x1, y1); // 1
            pathBuilder.lineTo(x1, wh); // 2
            pathBuilder.lineTo(dx, wh); // 3
            pathBuilder.lineTo(x2, 0); // 4
            pathBuilder.lineTo(w, wh); // 5
            pathBuilder.lineTo(ch, wh); // 6
            pathBuilder.lineTo(ch, h); // 7
            pathBuilder.lineTo(0, h); // 8
            // Closing the path joins (0,h) back to the start at (0,y1).
            pathBuilder.close();

            Path path = pathBuilder.takePath();
            path.offset(bounds.left, bounds.top);
            paths[0] = path;
            pathStroked[0] = true;
            pathModes[0] = 0;
        }
    }

    @Override
    public boolean isFillDisabled() {
        return false;
    }

    @Override
    public int getAdjustCount() {
        // This must match the three entries of l read in buildPath.
        return 3;
    }

    @Override
    public int getPathCount() {
        return 1;
    }
}
