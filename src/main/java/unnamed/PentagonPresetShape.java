/*
 * Builds one closed five-point outline whose width and height come from two adjust values, each
 * read as a fraction of 100000 of the half width or half height. The text box spans the two lower
 * corners, and the path is built at the origin, then shifted into bounds and marked as stroked.
 */
package unnamed;

import android.graphics.Path;

/**
 * Builds a single closed outline that is stroked but never filled, because isFillDisabled returns false.
 */
public class PentagonPresetShape extends AbstractTrigShape {

    protected PathBuilder pathBuilder = new PathBuilder();

    @Override
    protected int getDefaultAdjust(int index) {
        switch (index) {
            case 0:
                // Default for adj1, which scales the half width wd2.
                return 105146;
            case 1:
                // Default for adj2, which scales the half height hd2.
                return 110557;
                default:
                    throw new IndexOutOfBoundsException(Integer.toString(index));
        }
    }

    @Override
    protected void buildPath() {
        // pre calculated values
        final int h = bounds.height();
        final int w = bounds.width();
        final int wd2 = w / 2;
        final int hd3 = h / 3;
        final int hd4 = h / 4;
        final int hd5 = h / 5;
        final int hd6 = h / 6;
        final int hd8 = h / 8;
        final int hd2 = h / 2;
        final int wd3 = w / 3;
        final int wd4 = w / 4;
        final int wd5 = w / 5;
        final int wd6 = w / 6;
        final int wd12 = w / 12;
        final int wd8 = w / 8;
        final int ss = Math.min(w, h);
        final int wd32 = w / 32;
        final int ss16 = ss / 16;
        final int ss6 = ss / 6;
        final int ss32 = ss / 32;
        final int ss6a = ss / 6;

        // adjustment values
        float adj1 = adjustValues[0];
        float adj2 = adjustValues[1];

        // guides
        float g1 = adj1 * wd2 / 100000.f;
        float g2 = hd2 * adj2 / 100000.f;

        // Same value as g2, used as the vertical centre that the sine offsets are measured from;
        // for h = 100 and adj2 = 110557 it is 50 * 110557 / 100000 = 55.2785.
        float g9 = hd2 * adj2 / 100000.f;

        float g15 = cosScaled(g1, 1080000);
        float g17 = cosScaled(g1, 18360000);
        float g19 = sinScaled(g2, 1080000);
        float g20 = sinScaled(g2, 18360000);

        // g27 and g29 are the lower left and lower right x values, mirrored about the centre wd2
        // by g17.
        float g27 = wd2 + 0 - g17;
        float g29 = wd2 + g17 - 0;
        float g31 = g9 + 0 - g19;
        float g32 = g9 + 0 - g20;

        // Scales g31 by g17 / g15 to get the text box top; this is float division, so a zero g15
        // gives an infinite or NaN value rather than an exception.
        float g34 = g17 * g31 / g15;

        // path definitions
        textRect.set((int) g27, (int) g34, (int) g29, (int) g32);
        textRect.offset(bounds.left, bounds.top);

        // Corners in order: left shoulder, apex at top centre, right shoulder, lower right, lower
        // left, then close back to the start.
        pathBuilder.moveTo(wd2 + 0 - g15, g31);
        pathBuilder.lineTo(wd2, 0);
        pathBuilder.lineTo(wd2 + g15 - 0, g31);
        pathBuilder.lineTo(g29, g32);
        pathBuilder.lineTo(g27, g32);
        pathBuilder.close();
        // The path is built relative to (0, 0) and offset into bounds only after it has been
        // taken.
        Path path1 = pathBuilder.takePath();
        path1.offset(bounds.left, bounds.top);
        paths[0] = path1;
        pathStroked[0] = true;
        pathModes[0] = 0;
    }

    /**
     * Matches the two cases that getDefaultAdjust accepts.
     */
    @Override
    public int getAdjustCount() {
        return 2;
    }

    @Override
    public int getPathCount() {
        return 1;
    }

    @Override
    protected boolean isFillDisabled() {
        return false;
    }
}
