/*
 * Draws a jagged burst outline of 28 vertices given in a 21600-unit grid and scaled to the bounds.
 * buildPath sets the text area from four of those grid values, traces the polygon through
 * pathBuilder, shifts it by bounds.left and bounds.top, and stores it as stroked path 0. There are
 * no adjust values.
 */
package unnamed;

import android.graphics.Path;

public class IrregularSeal2Shape extends AbstractTrigShape
{

    protected PathBuilder pathBuilder = new PathBuilder();

    @Override
    protected int getDefaultAdjust(int idx)
    {
        throw new IndexOutOfBoundsException(Integer.toString(idx));
    }

    @Override
    protected void buildPath()
    {
        int h = bounds.height();
        int w = bounds.width();
        int min = Math.min(w, h);
        int min2_6 = min / 6;
        int min2_6_0 = min / 6;
        int min2_16 = min / 16;
        int min2_32 = min / 32;

        int h2 = h / 2;
        int h3 = h / 3;
        int h4 = h / 4;
        int h5 = h / 5;
        int h6 = h / 6;
        int h8 = h / 8;

        int w2 = w / 2;
        int w3 = w / 3;
        int w4 = w / 4;
        int w5 = w / 5;
        int w6 = w / 6;
        int w8 = w / 8;
        int w12 = w / 12;
        int w32 = w / 32;

        // text area corners, computed in integer arithmetic
        float x1 = w * 9722 / 21600;
        // Integer division truncates before the conversion to float. For w = 100, 100 * 5372 /
        // 21600 yields 24, while the matching vertex at 5372 * dy1 lies at about 24.87, so the
        // text rectangle can sit up to a pixel inside the drawn grid values.
        float x2 = w * 5372 / 21600;
        float x3 = w * 11612 / 21600;
        float x4 = w * 14640 / 21600;

        float y1 = h * 1887 / 21600;
        float y2 = h * 6382 / 21600;
        float y3 = h * 12877 / 21600;
        float y4 = h * 19712 / 21600;
        float y5 = h * 18842 / 21600;
        float y6 = h * 15935 / 21600;
        float y7 = h * 6645 / 21600;

        // The corners reuse vertex coordinates: x values 5372 and 14640 and y values 6382 and
        // 15935 each appear in the polygon below.
        this.textRect.set((int) x2,
                (int) y2,
                (int) x4,
                (int) y6);

        this.textRect.offset(bounds.left, bounds.top);


        // Grid-to-pixel factors are kept in float, so the vertices are not truncated; 21600 maps
        // to the full width or height.
        float dy1 = w / 21600f;
        float dy2 = h / 21600f;

        // The vertices run around the outline starting at (11462, 4342), reaching the top at
        // (14790, 0), the right edge at (21600, 6645), the bottom at (4917, 21600) and the left
        // edge at (0, 12877), then close back to the start.
        this.pathBuilder.moveTo(11462 * dy1, 4342 * dy2);
        this.pathBuilder.lineTo(14790 * dy1, 0000 * dy2);
        this.pathBuilder.lineTo(14525 * dy1, 5777 * dy2);
        this.pathBuilder.lineTo(18007 * dy1, 3172 * dy2);
        this.pathBuilder.lineTo(16380 * dy1, 6532 * dy2);
        this.pathBuilder.lineTo(21600 * dy1, 6645 * dy2);
        this.pathBuilder.lineTo(16985 * dy1, 9402 * dy2);
        this.pathBuilder.lineTo(18270 * dy1, 11290 * dy2);
        this.pathBuilder.lineTo(16380 * dy1, 12310 * dy2);
        this.pathBuilder.lineTo(18877 * dy1, 15632 * dy2);
        this.pathBuilder.lineTo(14640 * dy1, 14350 * dy2);
        this.pathBuilder.lineTo(14942 * dy1, 17370 * dy2);
        this.pathBuilder.lineTo(12180 * dy1, 15935 * dy2);
        this.pathBuilder.lineTo(11612 * dy1, 18842 * dy2);
        this.pathBuilder.lineTo(9872 * dy1, 17370 * dy2);
        this.pathBuilder.lineTo(8700 * dy1, 19712 * dy2);
        this.pathBuilder.lineTo(7527 * dy1, 18125 * dy2);
        this.pathBuilder.lineTo(4917 * dy1, 21600 * dy2);
        this.pathBuilder.lineTo(4805 * dy1, 18240 * dy2);
        this.pathBuilder.lineTo(1285 * dy1, 17825 * dy2);
        this.pathBuilder.lineTo(3330 * dy1, 15370 * dy2);
        this.pathBuilder.lineTo(0000 * dy1, 12877 * dy2);
        this.pathBuilder.lineTo(3935 * dy1, 11592 * dy2);
        this.pathBuilder.lineTo(1172 * dy1, 8270 * dy2);
        this.pathBuilder.lineTo(5372 * dy1, 7817 * dy2);
        this.pathBuilder.lineTo(4502 * dy1, 3625 * dy2);
        this.pathBuilder.lineTo(8550 * dy1, 6382 * dy2);
        this.pathBuilder.lineTo(9722 * dy1, 1887 * dy2);
        this.pathBuilder.close();
        Path path = pathBuilder.takePath();
        path.offset(bounds.left, bounds.top);
        this.paths[0] = path;
        this.pathStroked[0] = true;
        this.pathModes[0] = 0;

    }

    @Override
    protected boolean isFillDisabled()
    {
        return false;
    }

    @Override
    public int getAdjustCount()
    {
        return 0;
    }

    @Override
    public int getPathCount()
    {
        return 1;
    }
}
