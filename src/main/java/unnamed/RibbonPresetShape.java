/*
 * Builds a ribbon banner: a centre band whose width follows the second adjust and whose depth
 * follows the first, notched tails at both ends, and small curls where the band folds. buildPath
 * derives x and y stops from the clamped adjusts and writes three paths: the filled body outline,
 * the two fold pieces, and a stroked copy of the outline plus the fold lines. Each path is built
 * at the origin and then moved to the bounds corner.
 */
package unnamed;

import android.graphics.Path;

public class RibbonPresetShape extends AbstractTrigShape {

    protected PathBuilder pathBuilder = new PathBuilder();

    @Override
    public int getAdjustCount() {
        return 2;
    }

    @Override
    public int getPathCount() {
        return 3;
    }

    @Override
    protected boolean isFillDisabled() {
        return false;
    }

    @Override
    protected int getDefaultAdjust(int i) {
        switch (i) {
            case 0:
                return 16667;
            case 1:
                return 50000;
        }
        throw new IndexOutOfBoundsException(Integer.toString(i));
    }

    @Override
    protected void buildPath() {

        int height = bounds.height();
        int width = bounds.width();
        int length = Math.min(width, height);

        final int xl = 0;
        final int yt = 0;
        final int xr = width + xl;
        final int yb = height + yt;
        final int dx4 = width / 4;
        final int dx6 = width / 6;
        final int dx3 = width / 3;
        final int dx12 = width / 12;
        final int dx32 = width / 32;
        final int dx5 = width / 5;
        final int dx8 = width / 8;
        final int dx2 = width / 2;

        final int dy4 = height / 4;
        final int dy6 = height / 6;
        final int dy3 = height / 3;
        final int dy24 = length / 16;
        final int dy5 = height / 5;
        final int dy8 = height / 8;
        final int dy2 = height / 2;
        final int dy12 = length / 6;
        final int dl6 = length / 6;
        final int dy64 = length / 32;

        final float dt = 0.f;

        // The first adjust is capped at 33333 and sets the vertical stops. The second stays
        // between 25000 and 75000, so the centre band spans 25% to 75% of the width.
        float adj = clamp(0, adjustValues[0], 100000 / 3);
        float adj2 = clamp(25000, adjustValues[1], 100000 * 3 / 4);

        // half the width of the ribbon's middle part
        float halfSpan = adj2 * width / 200000;

        // dt is zero, so the - dt terms change nothing. Example: width 200, height 100 and the
        // defaults give halfSpan 50, xo1 50, xo3 150, xo2 175, xo6 75 and xo5 125. With dx32 = 6
        // after integer division they also give xo4 56, xo8 69, xo7 144 and xo9 131.
        float xo1 = xl + dx2 - halfSpan;
        float xo2 = xr - dx8;
        float xo3 = xl + dx2 + halfSpan - dt;
        float xo4 = dx32 + xo1 - dt;
        float xo5 = xo3 - dx8;
        float xo6 = dx8 + xo1 - dt;
        float xo7 = xo3 - dx32;
        float xo8 = xo6 - dx32;
        float xo9 = dx32 + xo5 - dt;

        // With height 100 and adj 16667 this gives yo1 ≈ 8.33, yo2 ≈ 16.67, yo3 ≈ 83.33, yo4 ≈
        // 41.67 (midway down the tails), yo5 ≈ 4.17 (the curl's vertical radius), yo6 ≈ 95.83 and
        // yo7 = 12.5.
        float yo1 = yt + height * adj / 200000;
        float yo2 = yt + height * adj / 100000;
        float yo3 = yb - yo2;
        float yo4 = yo3 / 2;
        float yo5 = yt + adj * height / 400000;
        float yo6 = yb - yo5;
        float yo7 = yo2 - yo5;

        textRect.set((int) xo1, (int) yo2, (int) xo3, yb);
        textRect.offset(bounds.left, bounds.top);

        // Innerlich große Shape
        pathBuilder.moveTo(xl, yt);
        pathBuilder.lineTo(xo8, yt);
        pathBuilder.addArc(dx32, yo5, 16200000, 10800000);
        pathBuilder.lineTo(xo4, yo1);
        pathBuilder.addArc(dx32, yo5, 16200000, -10800000);
        pathBuilder.lineTo(xo7, yo2);
        pathBuilder.addArc(dx32, yo5, 5400000, -10800000);
        pathBuilder.lineTo(xo9, yo1);
        pathBuilder.addArc(dx32, yo5, 5400000, 10800000);
        // From the top-right corner the outline dips in to (xo2, yo4) and back out to the edge,
        // cutting a notch width/8 deep. The left notch comes from the point at xl + dx8 before
        // close.
        pathBuilder.lineTo(xr, yt);
        pathBuilder.lineTo(xo2, yo4);
        pathBuilder.lineTo(xr, yo3);
        pathBuilder.lineTo(xo3, yo3);
        pathBuilder.lineTo(xo3, yo6);
        pathBuilder.addArc(dx32, yo5, 0, 5400000);
        pathBuilder.lineTo(xo4, yb);
        pathBuilder.addArc(dx32, yo5, 5400000, 5400000);
        pathBuilder.lineTo(xo1, yo3);
        pathBuilder.lineTo(xl, yo3);
        pathBuilder.lineTo(xl + dx8, yo4);
        pathBuilder.close();

        Path path = pathBuilder.takePath();
        path.offset(bounds.left, bounds.top);

        paths[0] = path;
        pathStroked[0] = false;
        pathModes[0] = 0;

        int index = 1;

        // Ausgesparte Shapes
        pathBuilder.moveTo(xo6, yo5);
        pathBuilder.addArc(dx32, yo5, 0, 5400000);
        pathBuilder.lineTo(xo4, yo1);
        pathBuilder.addArc(dx32, yo5, 16200000, -10800000);
        pathBuilder.lineTo(xo6, yo2);
        pathBuilder.close();
        pathBuilder.moveTo(xo5, yo5);
        pathBuilder.addArc(dx32, yo5, 10800000, -5400000);
        pathBuilder.lineTo(xo7, yo1);
        pathBuilder.addArc(dx32, yo5, 16200000, 10800000);
        pathBuilder.lineTo(xo5, yo2);
        pathBuilder.close();
        path = pathBuilder.takePath();
        path.offset(bounds.left, bounds.top);
        paths[index] = path;
        // Both fold pieces sit in this one path as closed subpaths, filled and not stroked, with
        // mode 4 in place of the 0 used for the body.
        pathStroked[index] = false;
        pathModes[index] = 4;
        index++;

        // Ausgesparte Shape mit Umriss
        pathBuilder.moveTo(xl, yt);
        // This repeats path 0's outline step for step, so a change to the body outline must be
        // made in both places for fill and stroke to match.
        pathBuilder.lineTo(xo8, yt);
        pathBuilder.addArc(dx32, yo5, 16200000, 10800000);
        pathBuilder.lineTo(xo4, yo1);
        pathBuilder.addArc(dx32, yo5, 16200000, -10800000);
        pathBuilder.lineTo(xo7, yo2);
        pathBuilder.addArc(dx32, yo5, 5400000, -10800000);
        pathBuilder.lineTo(xo9, yo1);
        pathBuilder.addArc(dx32, yo5, 5400000, 10800000);
        pathBuilder.lineTo(xr, yt);
        pathBuilder.lineTo(xo2, yo4);
        pathBuilder.lineTo(xr, yo3);
        pathBuilder.lineTo(xo3, yo3);
        pathBuilder.lineTo(xo3, yo6);
        pathBuilder.addArc(dx32, yo5, 0, 5400000);
        pathBuilder.lineTo(xo4, yb);
        pathBuilder.addArc(dx32, yo5, 5400000, 5400000);
        pathBuilder.lineTo(xo1, yo3);
        pathBuilder.lineTo(xl, yo3);
        pathBuilder.lineTo(xl + dx8, yo4);
        pathBuilder.close();
        // --- Lines ---
        pathBuilder.moveTo(xo6, yo5);
        // Four open vertical segments mark the fold edges: at xo6 and xo5 from yo5 down to yo2,
        // and at xo1 and xo3 between yo3 and yo7.
        pathBuilder.lineTo(xo6, yo2);
        pathBuilder.moveTo(xo5, yo2);
        pathBuilder.lineTo(xo5, yo5);
        pathBuilder.moveTo(xo1, yo3);
        pathBuilder.lineTo(xo1, yo7);
        pathBuilder.moveTo(xo3, yo7);
        pathBuilder.lineTo(xo3, yo3);
        path = pathBuilder.takePath();
        path.offset(bounds.left, bounds.top);
        paths[index] = path;
        pathStroked[index] = true;
        pathModes[index] = -1;

    }
}
