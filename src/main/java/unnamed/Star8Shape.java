/*
 * Draws an eight-pointed star inside the shape bounds as one closed, stroked path, with a single
 * adjust value setting how far in the points are cut. buildPath works in coordinates relative to
 * the bounds' top-left corner. It alternates eight outer points (edge midpoints and four points
 * from cosScaled and sinScaled) with eight inner points on a smaller ring. It then offsets both
 * the path and the text rectangle by the bounds origin, and stores the result in slot 0 of the
 * inherited path arrays, matching getPathCount.
 */
package unnamed;

import android.graphics.Path;

public class Star8Shape extends AbstractTrigShape {
    protected PathBuilder pathBuilder = new PathBuilder();

    @Override
    protected int getDefaultAdjust(int index) {
        // Only adjust index 0 has a default; any other index throws IndexOutOfBoundsException.
        switch (index) {
            case 0:
                return 37500;
        }
        throw new IndexOutOfBoundsException(Integer.toString(index));
    }

    @Override
    protected void buildPath() {
        // Presets and constants
        final float COS_22 = 92388f;
        final float COS_67 = 38268f;

        // Canvas width and height
        int cw = bounds.width();
        int ch = bounds.height();
        int boundingDimension = Math.min(cw, ch);
        int dmd4 = boundingDimension / 6;// dimension over 6
        int dmd2 = boundingDimension / 6;// dimension over 6
        int dx1 = boundingDimension / 16;// short differential
        int dx4 = boundingDimension / 32;// short differential over 2

        int dh2 = ch / 2;// height over 2
        int w3 = ch / 3;// height over 3
        int w4 = ch / 4;// height over 4
        int w5 = ch / 5;// height over 5
        int w6 = ch / 6;// height over 6
        int w8 = ch / 8;// height over 8

        int dw2 = cw / 2;// width over 2
        int h3 = cw / 3;// width over 3
        int h4 = cw / 4;// width over 4
        int h5 = cw / 5;// width over 5
        int h6 = cw / 6;// width over 6
        int h8 = cw / 8;// width over 8
        int h12 = cw / 12;
        int h32 = cw / 32;

        // Preset constants
        float adj = 2700000f;
        // The adjust value is clamped to 0..50000; at 50000 the inner ring reaches half the width
        // and height.
        float a2 = clamp(0f, adjustValues[0], 50000F);
        float x1 = cosScaled(dw2, adj);
        float x2 = dw2 + 0 - x1;
        float x3 = x1 + dw2 - 0;
        float y1 = sinScaled(dh2, adj);
        float y2 = dh2 + 0 - y1;
        float y3 = y1 + dh2 - 0;

        // The inner radii scale half the width and half the height by a2/50000. With the default
        // 37500 and a 200-wide shape, dx2 = 100 * 37500 / 50000 = 75.
        float dx2 = (dw2 * a2) / 50000f;
        float dy1 = (dh2 * a2) / 50000f;
        // The factors are fixed-point over 100000, so with dx2 = 75, dx3 = 75 * 92388 / 100000 ≈
        // 69.3 and dx6 ≈ 28.7.
        float dx3 = (dx2 * COS_22) / 100000f;
        float dx6 = (dx2 * COS_67) / 100000f;
        float dy3 = (dy1 * COS_22) / 100000f;
        float dy6 = (dy1 * COS_67) / 100000f;

        // x coordinates, left ones first
        float x3r = dw2 + 0 - dx3;
        float x4r = dw2 + 0 - dx6;
        float x4l = dx6 + dw2 - 0;
        float x3l = dx3 + dw2 - 0;

        // y coordinates, top ones first
        float y3t = dh2 + 0 - dy3;
        float y4t = dh2 + 0 - dy6;
        float y4b = dy6 + dh2 - 0;
        float y3b = dy3 + dh2 - 0;

        // secondary y coordinate
        float y5 = dh2 + 0 - dy1;

        // Text goes in the box spanned by the inner offsets dx3 and dy3, shifted into canvas
        // coordinates.
        this.textRect.set((int) x3r, (int) y3t, (int) x3l, (int) y3b);
        this.textRect.offset(bounds.left, bounds.top);

        // Sixteen vertices alternate outer and inner, starting at the left-edge midpoint and
        // running up over the top, down the right side and back along the bottom.
        pathBuilder.moveTo(0, dh2);
        pathBuilder.lineTo(x3r, y4t);
        pathBuilder.lineTo(x2, y2);
        pathBuilder.lineTo(x4r, y3t);
        pathBuilder.lineTo(dw2, 0);
        pathBuilder.lineTo(x4l, y3t);
        pathBuilder.lineTo(x3, y2);
        pathBuilder.lineTo(x3l, y4t);
        pathBuilder.lineTo(cw, dh2);
        pathBuilder.lineTo(x3l, y4b);
        pathBuilder.lineTo(x3, y3);
        pathBuilder.lineTo(x4l, y3b);
        pathBuilder.lineTo(dw2, ch);
        pathBuilder.lineTo(x4r, y3b);
        pathBuilder.lineTo(x2, y3);
        pathBuilder.lineTo(x3r, y4b);
        pathBuilder.close();

        Path p = pathBuilder.takePath();
        // The path is built relative to the bounds, so it is shifted by their top-left corner.
        p.offset(bounds.left, bounds.top);

        paths[0] = p;

        // The single path is drawn with a stroke, and isFillDisabled returning false leaves fill
        // allowed.
        pathStroked[0] = true;
        pathModes[0] = 0;
    }

    @Override
    public int getPathCount() {
        return 1;
    }

    @Override
    public int getAdjustCount() {
        return 1;
    }

    @Override
    protected boolean isFillDisabled() {
        return false;
    }
}
