package unnamed;

import android.graphics.Path;

/**
 * Fixed shape with no adjustment values; buildPath builds five paths, all at origin-based
 * coordinates, and shifts each by the bounds origin.
 */
public class ActionButtonInformationShape extends AbstractTrigShape {
    protected PathBuilder pathBuilder = new PathBuilder();


    @Override
    protected boolean isFillDisabled() {
        return false;
    }

    @Override
    public int getAdjustCount() {
        return 0;
    }

    @Override
    protected int getDefaultAdjust(int adjIndex) {
        // There are no adjustments, so every index is out of range.
        throw new IndexOutOfBoundsException(Integer.toString(adjIndex));
    }

    @Override
    public int getPathCount() {
        /*
        * this shape consists of the following paths:
        * 0 - the bounding rectangle with the outer circle
        * 1 - the outer circle with the dot and the stem
        * 2 - the dot and the stem
        * 3 - the outer circle with the dot and the stem, filled
        * 4 - the bounding rectangle, filled
        */
        return 5;
    }

    @Override
    protected void buildPath() {
        final int w = bounds.width();
        final int h = bounds.height();
        // Sizes follow the shorter side so the circle fits inside both width and height.
        int min = Math.min(w, h);
        final int rx, ry, dx, dy;


        dx = min / 6;
        dy = min / 6;
        rx = min / 16;
        ry = min / 32;



        final int cx = w / 2;
        final int cx3 = w / 3;
        final int cx4 = w / 4;
        final int cx5 = w / 5;
        final int cx6 = w / 6;
        final int cx8 = w / 8;
        final int cx12 = w / 12;
        final int cx32 = w / 32;

        final int cy = h / 2;
        final int cy3 = h / 3;
        final int cy4 = h / 4;
        final int cy5 = h / 5;
        final int cy6 = h / 6;
        final int cy8 = h / 8;


        // auxiliary variables for computing the paths
        float a1, a2, a3, a4, b1, b2, b3, b4, b5;
        float xc, yc;
        // min * 3 / 4 and min * 3 / 8 use integer division before widening to float. For min =
        // 100: r1 = 75, r3 = 37, r2 = 7.03, inset = 23.44.
        float r1 = min * 3 / 4, r3 = min * 3 / 8;
        float r2 = r1 * 3.0f / 32.0f; // radius of the dot
        float inset = 5.0f * r1 / 16.0f;

        // Circle diameter is 2 * r3, about r1, so the fractions of r1 below place the dot and stem
        // inside it. For w = h = 100: xc = 13, a1 = 36.44, a2 = 43.47, a3 = 57.53, a4 = 64.56.
        xc = cx - r3; // left edge of the outer circle
        yc = cy - r3; // top edge of the outer circle
        a1 = inset + xc;
        a2 = 13.0f * r1 / 32.0f + xc;
        a3 = 19.0f * r1 / 32.0f + xc;
        a4 = xc + 11.0f * r1 / 16.0f;
        b1 = 1.0f * r1 / 32.0f + yc; // top edge of the dot
        b2 = yc + inset;
        b3 = 3.0f * r1 / 8.0f + yc;
        b4 = 13.0f * r1 / 16.0f + yc;
        b5 = 7.0f * r1 / 8.0f + yc;

        // The frame spans the whole bounds in absolute coordinates.
        textRect.set(0, 0, w, h);
        textRect.offset(bounds.left, bounds.top);

        /*
         * The 0-th path.
         * The bounding rectangle with the outer circle
         */
        pathBuilder.moveTo(0f, 0f);
        pathBuilder.lineTo(w, 0f);
        pathBuilder.lineTo(w, h);
        pathBuilder.lineTo(0f, h);
        pathBuilder.close();
        pathBuilder.moveTo(cx, yc);
        // Angles are degrees times 60000; the sweep covers the full circle starting at 270, the
        // point where moveTo placed the pen.
        pathBuilder.addArc(r3, r3, 270 * 60000, 360 * 60000);
        pathBuilder.close();

        int idx = 0;
        Path path;
        path = pathBuilder.takePath();
        // Paths are built relative to the bounds origin, so each must be shifted before it is
        // stored.
        path.offset(bounds.left, bounds.top);
        paths[idx] = path;
        pathStroked[idx] = false;//path is filled based on this value
        pathModes[idx] = 0;
        idx++;

        /*
        * The 1-st path.
        * The outer circle with the dot and the stem
        */
        pathBuilder.moveTo(cx, yc);
        pathBuilder.addArc(r3, r3, 270 * 60000, 360 * 60000);
        pathBuilder.close();
        pathBuilder.moveTo(cx, b1);
        pathBuilder.addArc(r2, r2, 270 * 60000, 360 * 60000);

        // Same stem outline as in paths 2 and 3, but traced in the opposite order.
        pathBuilder.moveTo(a1, b2);
        pathBuilder.lineTo(a1, b3);
        pathBuilder.lineTo(a2, b3);
        pathBuilder.lineTo(a2, b4);
        pathBuilder.lineTo(a1, b4);
        pathBuilder.lineTo(a1, b5);
        pathBuilder.lineTo(a4, b5);
        pathBuilder.lineTo(a4, b4);
        pathBuilder.lineTo(a3, b4);
        pathBuilder.lineTo(a3, b2);
        pathBuilder.close();

        path = pathBuilder.takePath();
        path.offset(bounds.left, bounds.top);
        paths[idx] = path;
        pathStroked[idx] = false;
        pathModes[idx] = 3;
        idx++;

        /*
        * The 2-nd path.
        * The dot and the stem
        */
        pathBuilder.moveTo(cx, b1);
        pathBuilder.addArc(r2, r2, 270 * 60000, 360 * 60000);
        pathBuilder.moveTo(a1, b2);
        pathBuilder.lineTo(a3, b2);
        pathBuilder.lineTo(a3, b4);
        pathBuilder.lineTo(a4, b4);
        pathBuilder.lineTo(a4, b5);
        pathBuilder.lineTo(a1, b5);
        pathBuilder.lineTo(a1, b4);
        pathBuilder.lineTo(a2, b4);
        pathBuilder.lineTo(a2, b3);
        pathBuilder.lineTo(a1, b3);
        pathBuilder.close();


        path = pathBuilder.takePath();
        path.offset(bounds.left, bounds.top);
        paths[idx] = path;
        pathStroked[idx] = false;
        pathModes[idx] = 1;
        idx++;

        /*
        * The 3-rd path.
        * The outer circle with the dot and the stem, filled.
        */
        pathBuilder.moveTo(cx, yc);
        pathBuilder.addArc(r3, r3, 270 * 60000, 360 * 60000);
        pathBuilder.close();
        pathBuilder.moveTo(cx, b1);
        pathBuilder.addArc(r2, r2, 270 * 60000, 360 * 60000);
        // With the default winding fill, the stem's direction relative to the circle decides
        // whether it shows as a hole in the filled disc.
        pathBuilder.moveTo(a1, b2);
        pathBuilder.lineTo(a3, b2);
        pathBuilder.lineTo(a3, b4);
        pathBuilder.lineTo(a4, b4);
        pathBuilder.lineTo(a4, b5);
        pathBuilder.lineTo(a1, b5);
        pathBuilder.lineTo(a1, b4);
        pathBuilder.lineTo(a2, b4);
        pathBuilder.lineTo(a2, b3);
        pathBuilder.lineTo(a1, b3);
        pathBuilder.close();

        path = pathBuilder.takePath();

        path.offset(bounds.left, bounds.top);
        paths[idx] = path;
        pathStroked[idx] = true;
        pathModes[idx] = -1;
        idx++;

        /*
        * The 4-th path.
        * The bounding rectangle
        */
        pathBuilder.moveTo(0f, 0f);
        pathBuilder.lineTo(w, 0f);
        pathBuilder.lineTo(w, h);
        pathBuilder.lineTo(0f, h);
        pathBuilder.close();

        path = pathBuilder.takePath();
        path.offset(bounds.left, bounds.top);
        paths[idx] = path;
        pathStroked[idx] = true;
        // This is the fifth and last slot, so no increment follows; the number of paths filled
        // here must stay equal to getPathCount.
        pathModes[idx] = -1;
    }
}
