/*
 * Builds three pixel-space paths for a callout from six adjust values given in 100000ths of the
 * box: a closed, unstroked rectangle filling the bounds, a stroked vertical line at the x guide
 * g2, and a stroked open polyline through three guide points. Each path is drawn relative to the
 * origin and then offset to the bounds' top-left corner. Its stroke flag and mode are stored in
 * the same slot index of pathStroked and pathModes. The text rectangle is the whole bounds.
 */
package unnamed;

import android.graphics.Path;

/**
 * Same layout as AccentCallout1Shape, except the third path is a two-segment polyline through (g2,
 * g1), (g4, g3) and (g6, g5).
 */
public class AccentCallout2Shape extends AbstractTrigShape {

    protected PathBuilder pathBuilder = new PathBuilder();

    /**
     * Defaults alternate a y fraction and an x fraction in 100000ths. Values that are negative or
     * above 100000 place points outside the box; index 4's 112500, for example, is 1.125 times the
     * height.
     */
    @Override
    protected int getDefaultAdjust(int index) {
        switch (index) {
        case 0:
            return 18750;
        case 1:
            return -8333;
        case 2:
            return 18750;
        case 3:
            return -16667;
        case 4:
            return 112500;
        case 5:
            return -46667;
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
        float adj3 = adjustValues[2];
        float adj4 = adjustValues[3];
        float adj5 = adjustValues[4];
        float adj6 = adjustValues[5];

        // guides
        float g1 = h * adj1 / 100000.f;
        float g2 = w * adj2 / 100000.f;
        float g3 = h * adj3 / 100000.f;
        float g4 = w * adj4 / 100000.f;
        float g5 = h * adj5 / 100000.f;
        float g6 = w * adj6 / 100000.f;

        // path definitions
        textRect.set(0, 0, w, h);
        textRect.offset(bounds.left, bounds.top);

        // The counters advance in lockstep, one slot per path. getPathCount must stay 3.
        int cIdx = 0;
        int dIdx = 0;
        int eIdx = 0;

        pathBuilder.moveTo(0, 0);
        pathBuilder.lineTo(w, 0);
        pathBuilder.lineTo(w, h);
        pathBuilder.lineTo(0, h);
        pathBuilder.close();
        Path path1 = pathBuilder.takePath();
        path1.offset(bounds.left, bounds.top);
        paths[cIdx] = path1;
        // The rectangle is filled with mode 0 but not stroked. The two line paths below are
        // stroked and use mode -1.
        pathStroked[dIdx] = false;
        pathModes[eIdx] = 0;

        cIdx++;
        dIdx++;
        eIdx++;
        pathBuilder.moveTo(g2, 0);
        pathBuilder.close();
        pathBuilder.lineTo(g2, h);
        Path path2 = pathBuilder.takePath();
        path2.offset(bounds.left, bounds.top);
        paths[cIdx] = path2;
        pathStroked[dIdx] = true;
        pathModes[eIdx] = -1;

        cIdx++;
        dIdx++;
        eIdx++;
        pathBuilder.moveTo(g2, g1);
        pathBuilder.lineTo(g4, g3);
        // The third path has three points, so it needs all six adjustments. getAdjustCount
        // must stay 6.
        pathBuilder.lineTo(g6, g5);
        Path path3 = pathBuilder.takePath();
        path3.offset(bounds.left, bounds.top);
        paths[cIdx] = path3;
        pathStroked[dIdx] = true;
        pathModes[eIdx] = -1;

    }

    @Override
    public int getAdjustCount() {
        return 6;
    }

    @Override
    public int getPathCount() {
        return 3;
    }

    @Override
    protected boolean isFillDisabled() {
        return false;
    }
}
