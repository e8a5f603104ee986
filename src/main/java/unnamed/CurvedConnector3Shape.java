/*
 * Builds a single stroked, unfilled connector path from the top-left to the bottom-right corner of
 * bounds. The path is two cubic Béziers meeting at half the height on the vertical line x = x2.
 * The one adjust value sets x2 in 100000ths of the width and defaults to 50000, which is half the
 * width. buildPath also writes the text rectangle, the end points and the tangent angles in
 * degrees into inherited fields.
 */
package unnamed;

import android.graphics.Path;

public class CurvedConnector3Shape extends AbstractTrigShape {
    protected PathBuilder pathBuilder = new PathBuilder();

    @Override
    protected boolean isFillDisabled() {
        return true;
    }

    @Override
    protected int getDefaultAdjust(int adjIndex) {
        switch (adjIndex) {
            case 0:
                return 50000;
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

        float a = (float) adjustValues[0];
        // For example, with a at 50000 and width 200, x2 is 100, x1 is 50 and x5 is 150.
        float x2 = a * ss / 100000f;
        float x1 = (0f + x2) / 2f;
        float x5 = (x2 + (ss)) / 2f;
        // ss2*3/4 is computed in integers before it becomes a float, so a height of 10 gives 7.
        float y3 = (ss2) * 3 / 4;
        // The atanRatio result is multiplied by 57.2958, the number of degrees in a radian.
        float stAng = 90f - atanRatio(ss2 * 1 / 2, 5f * x2 / 1f) * 57.2958f / 1f;
        float start = x2 + (0) - ss;
        // start is x2 minus the width, so it is zero or negative while a is at most 100000; in
        // that case the base angle is 180.
        float enAng = (start > 0f ? 0f : 180f) + 0f - atanRatio(start * 5f / 1f, ss2 * 1 / 2) * 57.2958f / 1f;

        textRect.set(0, 0, ss, ss2);
        textRect.offset(bounds.left, bounds.top);
        startAngle = stAng;
        // The connection points are the top-left and bottom-right corners in absolute coordinates.
        startPoint.set((0) + bounds.left, (0) + bounds.top);
        endAngle = enAng;
        endPoint.set((ss) + bounds.left, (ss2) + bounds.top);

        pathBuilder.moveTo(0f, 0f);
        // The first curve leaves the origin horizontally and arrives vertically at (x2, hd2). The
        // second continues downward and reaches the bottom-right corner horizontally.
        pathBuilder.cubicTo(x1, 0f, x2, hd4, x2, hd2);
        pathBuilder.cubicTo(x2, y3, x5, (ss2), (ss), (ss2));
        // The path is built in local coordinates and then shifted to the top-left corner of
        // bounds.
        Path p = pathBuilder.takePath();
        p.offset(bounds.left, bounds.top);

        paths[0] = p;
        pathStroked[0] = true;
        pathModes[0] = -1;
    }

    @Override
    public int getAdjustCount() {
        return 1;
    }

    @Override
    public int getPathCount() {
        return 1;
    }
}
