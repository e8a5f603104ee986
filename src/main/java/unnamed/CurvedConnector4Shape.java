/*
 * Builds a single stroked, unfilled connector path from the top-left to the bottom-right corner of
 * bounds from three cubic Béziers. The path runs down a vertical line at x2, turns across a
 * horizontal line at y1, and then turns down to the end corner. Two adjust values set x2 and y1 in
 * 100000ths of the width and height. buildPath stores the text rectangle, the end points and the
 * tangent angles in inherited fields alongside the path.
 */
package unnamed;

import android.graphics.Path;

public class CurvedConnector4Shape extends AbstractTrigShape {
    protected PathBuilder pathBuilder = new PathBuilder();

    @Override
    protected boolean isFillDisabled() {
        return true;
    }

    @Override
    protected int getDefaultAdjust(int adjIndex) {
        switch (adjIndex) {
            case 0:
            case 1:
                // In float arithmetic 180/2*50000/90 is 50000, so both adjusts default to half the
                // size.
                return (int) (180f / 2 * 50000 / 90);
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

        // For example, with width 200, height 100 and both adjusts at 50000: x2 is 100, x4 is 125,
        // x5 is 150 and x6 is 175; y1 is 50, y3 is 25, y4 is 12.5, y5 is 37.5 and y7 is 75.
        float x2 = a * ss / 100000f;
        float x1 = (0f + x2) / 2f;
        float x5 = (x2 + (ss)) / 2f;
        float x4 = (x2 + x5) / 2f;
        float x6 = (ss + x5) / 2f;

        float y1 = ss2 * a2 / 100000f;
        float y3 = (0f + y1) / 2f;
        float y4 = (0f + y3) / 2f;
        float y5 = (y3 + y1) / 2f;
        float y7 = (ss2 + y1) / 2f;

        // The atanRatio result is multiplied by 57.2958 to turn radians into degrees.
        float stAng = 90f - atanRatio(ss2 * 1 / 2, 5f * x2 / 1f) * 57.2958f / 1f;
        // end is y1 minus the height, which is zero or negative while a2 is at most 100000, so the
        // base angle is 270 before the further 90 is added.
        float end = y1 + (0) - ss2;
        float enAng = (end > 0f ? 90f : 270f) + 90f - atanRatio(ss * 1 / 2, 5f * end / 1f) * 57.2958f / 1f;

        textRect.set(0, 0, ss, ss2);
        textRect.offset(bounds.left, bounds.top);
        startAngle = stAng;
        startPoint.set((0) + bounds.left, (0) + bounds.top);
        endAngle = enAng;
        endPoint.set((ss) + bounds.left, (ss2) + bounds.top);

        pathBuilder.moveTo(0f, 0f);
        // The first curve goes from the origin to (x2, y3). The second bends from vertical to
        // horizontal to reach (x5, y1). The third turns down to arrive vertically at the
        // bottom-right corner.
        pathBuilder.cubicTo(x1, 0f, x2, y4, x2, y3);
        pathBuilder.cubicTo(x2, y5, x4, y1, x5, y1);
        pathBuilder.cubicTo(x6, y1, (ss), y7, (ss), (ss2));
        // The path is built locally and then offset to the top-left corner of bounds.
        Path p = pathBuilder.takePath();
        p.offset(bounds.left, bounds.top);

        paths[0] = p;
        pathStroked[0] = true;
        pathModes[0] = -1;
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
