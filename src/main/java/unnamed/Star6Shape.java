/*
 * Builds a six-pointed star inside bounds as one closed, filled and stroked path of twelve
 * vertices. The six outer points lie at the top and bottom centre and at four side positions, and
 * six inner vertices sit between them. The first adjust sets how far the inner vertices sit from
 * the centre and is clamped to 0 to 50000. The second scales the horizontal span in 100000ths of
 * half the width. The text rectangle spans the inner vertices.
 */
package unnamed;

import android.graphics.Path;

public class Star6Shape extends AbstractTrigShape {
    protected PathBuilder pathBuilder = new PathBuilder();

    @Override
    protected boolean isFillDisabled() {
        return false;
    }

    @Override
    protected int getDefaultAdjust(int adjIndex) {
        switch (adjIndex) {
            case 0:
                return 28868;
            case 1:
                return 115470;
            default:
                throw new IndexOutOfBoundsException(Integer.toString(adjIndex));
        }
    }

    @Override
    protected void buildPath() {
        final int ss2 = bounds.height();
        final int ss = bounds.width();
        final int ss3 = Math.min(ss, ss2);
        final int ss4 = ss3 / 6;
        final int ss5 = ss3 / 6;
        final int ss16 = ss3 / 16;
        final int ss32 = ss3 / 32;
        final int hd2 = ss2 / 2;
        final int hd3 = ss2 / 3;
        final int hd4 = ss2 / 4;
        final int hd5 = ss2 / 5;
        final int hd6 = ss2 / 6;
        final int hd8 = ss2 / 8;
        final int wd2 = ss / 2;
        final int wd3 = ss / 3;
        final int wd4 = ss / 4;
        final int wd5 = ss / 5;
        final int wd6 = ss / 6;
        final int wd8 = ss / 8;
        final int wd12 = ss / 12;
        final int wd32 = ss / 32;

        float a = adjustValues[0];
        float a2 = adjustValues[1];

        // adj limits the first adjust to the range 0 to 50000 before it is used.
        float adj = clamp(0f, a, 50000f);
        // swG_1 is a2 * wd2 / 100000; cosScaled then derives from it the x offset of the four side
        // points.
        float swG_1 = a2 * wd2 / 100000f;
        float swG = cosScaled(swG_1, 1800000f);
        float x0 = wd2 + (0) - swG;
        float x1 = swG + wd2 - 0f;
        // hd2 and hd4 are both integer-divided, so for height 100 y1 is 75, and for height 10 y1
        // is 7.
        float y1 = hd2 + hd4 - 0;
        // sw2G and sh2G scale the half-span and the half-height by adj/50000, and adj 0 makes both
        // zero. With width 200, height 100 and the default adjusts: swG_1 is 115.47, sw2G is about
        // 66.67 and sh2G is 28.868. That gives x2 about 33.33, x3 about 66.67, x4 about 133.33 and
        // x5 about 166.67.
        float sw2G = swG_1 * adj / 50000f;
        float sh2G = adj * hd2 / 50000f;
        float sw2A = 1f * sw2G / 2f;
        float x2 = wd2 + (0) - sw2G;
        float x3 = wd2 + (0) - sw2A;
        float x4 = sw2A + wd2 - 0f;
        float x5 = sw2G + wd2 - 0f;
        float sHG = sinScaled(sh2G, 3600000f);
        float y2 = hd2 + (0) - sHG;
        float y4 = sHG + hd2 - 0f;
        float y3 = hd2 + (0) - sh2G;

        // The coordinates are truncated to ints before being shifted to absolute positions.
        textRect.set((int) (x2), (int) (y2), (int) (x5), (int) (y4));
        textRect.offset(bounds.left, bounds.top);
        pathBuilder.moveTo(x0, hd4);
        pathBuilder.lineTo(x3, y2);
        pathBuilder.lineTo(wd2, 0f);
        pathBuilder.lineTo(x4, y2);
        pathBuilder.lineTo(x1, hd4);
        pathBuilder.lineTo(x5, hd2);
        pathBuilder.lineTo(x1, y1);
        pathBuilder.lineTo(x4, y4);
        pathBuilder.lineTo(wd2, ss2);
        pathBuilder.lineTo(x3, y4);
        pathBuilder.lineTo(x0, y1);
        pathBuilder.lineTo(x2, hd2);
        pathBuilder.close();
        Path p = pathBuilder.takePath();
        // The path is built locally and then offset to the top-left corner of bounds.
        p.offset(bounds.left, bounds.top);

        paths[0] = p;
        pathStroked[0] = true;
        pathModes[0] = 0;
    }

    @Override
    public int getAdjustCount() {
        return 2;
    }

    @Override
    public int getPathCount() {
        return 1;
    }
}
