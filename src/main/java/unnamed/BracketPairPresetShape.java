/*
 * Builds a bracket-pair shape from a filled rounded rectangle with no stroke and a stroked path
 * that traces only its left and right rounded sides. buildPath reads bounds and the one clamped
 * adjust, derives the corner radius, sets textRect, and writes both paths into paths, pathStroked
 * and pathModes. Each path is built at the origin and then moved to the bounds corner.
 */
package unnamed;

import android.graphics.Path;

public class BracketPairPresetShape extends AbstractTrigShape {

    protected PathBuilder pathBuilder = new PathBuilder();

    @Override
    public int getAdjustCount() {
        return 1;
    }

    @Override
    public int getPathCount() {
        return 2;
    }

    @Override
    protected boolean isFillDisabled() {
        return false;
    }

    @Override
    protected int getDefaultAdjust(int i) {
        if (i == 0) {
            return 16667; // 6th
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

        // The cap of 50000 keeps the radius at most half the shorter side, so opposite corner arcs
        // cannot overlap. Example: bounds 120 by 60 with the default 16667 give radius 60 *
        // 0.16667 ≈ 10.
        float adj = clamp(0, adjustValues[0], 100000 / 2);

        float radius = length * adj / 100000f;
        float xo2 = xr - radius;
        float yo2 = yb - radius;
        // inset of the point where a corner arc meets the diagonal
        float inset = 29289f * radius / 100000f;

        // With radius 10 the inset is about 2.93, so the text box sits about 3 units inside each
        // edge before the bounds origin is added.
        textRect.set((int) inset, (int) inset, (int) (xr - inset), (int) (yb - inset));
        textRect.offset(bounds.left, bounds.top);

        // Innerlich große Shape
        pathBuilder.moveTo(xl, radius);
        pathBuilder.addArc(radius, radius, 10800000, 5400000);
        pathBuilder.lineTo(xo2, yt);
        pathBuilder.addArc(radius, radius, 16200000, 5400000);
        pathBuilder.lineTo(xr, yo2);
        pathBuilder.addArc(radius, radius, 0, 5400000);
        pathBuilder.lineTo(radius, yb);
        pathBuilder.addArc(radius, radius, 5400000, 5400000);
        pathBuilder.close();

        Path path = pathBuilder.takePath();
        path.offset(bounds.left, bounds.top);

        // Index 0 is filled and not stroked, so it gives the background without an outline.
        paths[0] = path;
        pathStroked[0] = false;
        pathModes[0] = 0;

        int index = 1;

        // Ausgesparte Shapes
        pathBuilder.moveTo(radius, yb);
        pathBuilder.addArc(radius, radius, 5400000, 5400000);
        pathBuilder.lineTo(xl, radius);
        pathBuilder.addArc(radius, radius, 10800000, 5400000);
        // This second moveTo starts a new open subpath, so the top edge between the brackets is
        // not traced, and neither subpath is closed, so the bottom edge is skipped too.
        pathBuilder.moveTo(xo2, yt);
        pathBuilder.addArc(radius, radius, 16200000, 5400000);
        pathBuilder.lineTo(xr, yo2);
        pathBuilder.addArc(radius, radius, 0, 5400000);
        path = pathBuilder.takePath();
        path.offset(bounds.left, bounds.top);
        paths[index] = path;
        pathStroked[index] = true;
        pathModes[index] = -1;

    }
}
