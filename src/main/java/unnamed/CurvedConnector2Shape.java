/*
 * Draws a curved connector as one open, stroked cubic from the top-left to the bottom-right corner
 * of bounds, with no fill and no adjust values. buildPath also records both end points and their
 * angles, and gives the text the whole bounds.
 */
package unnamed;

import android.graphics.Path;

public class CurvedConnector2Shape extends AbstractTrigShape {
    protected PathBuilder pathBuilder = new PathBuilder();

    @Override
    protected boolean isFillDisabled() {
        return true;
    }

    @Override
    protected int getDefaultAdjust(int adjIndex) {
        // This shape has no adjustments, so every index throws.
        throw new IndexOutOfBoundsException(Integer.toString(adjIndex));
    }

    @Override
    protected void buildPath() {
        // ss2 holds the height and ss the width, in that order throughout.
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

        // Both angles depend only on the width and height. 57.2958 converts radians to degrees.
        float stAng = 90f - atanRatio(ss2, ss * 5 / 1) * 57.2958f / 1f;
        float enAng = atanRatio(ss, ss2 * 10 / 1) * 57.2958f / 1f + 180f - 0f;

        textRect.set(0, 0, ss, ss2);
        textRect.offset(bounds.left, bounds.top);
        // Start and end points are absolute, the corners plus the bounds origin, while the curve
        // itself is built at the origin and shifted afterwards.
        startAngle = stAng;
        startPoint.set((0) + bounds.left, (0) + bounds.top);
        endAngle = enAng;
        endPoint.set((ss) + bounds.left, (ss2) + bounds.top);

        pathBuilder.moveTo(0f, 0f);
        // One cubic runs from top-left to bottom-right, with control points at top-middle and
        // right-middle. It is left open.
        pathBuilder.cubicTo(wd2, 0f, (ss), hd2, (ss), (ss2));
        // The path is taken out of the builder and only then moved by the bounds origin.
        Path p = pathBuilder.takePath();
        p.offset(bounds.left, bounds.top);

        paths[0] = p;
        pathStroked[0] = true;
        pathModes[0] = -1;
    }

    @Override
    public int getAdjustCount() {
        // Zero matches getDefaultAdjust, which throws for every index.
        return 0;
    }

    @Override
    public int getPathCount() {
        // Only slot 0 is filled by buildPath.
        return 1;
    }
}
