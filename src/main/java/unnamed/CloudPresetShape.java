/*
 * Builds a cloud shape with no adjust values as two paths scaled to bounds: a closed outline made
 * of arcs, and a set of separate arcs drawn over it. Both paths are offset to the bounds' origin
 * and marked stroked; the outline gets path mode 0 and the arc set gets -1. The text rectangle
 * comes from fixed fractions of 21600 of the width and height.
 */
package unnamed;

import android.graphics.Path;

public class CloudPresetShape extends AbstractTrigShape {

    /**
     * Reused for both paths; each path is taken from it with getPath once its commands are added.
     */
    protected PathBuilder pathBuffer = new PathBuilder();

    @Override
    protected int getDefaultAdjust(int parameterIndex) {
        // With no adjust values every index is out of range, so this always throws.
        throw new IndexOutOfBoundsException(Integer.toString(parameterIndex));
    }

    @Override
    protected boolean isFillDisabled() {
        return false;
    }

    @Override
    public int getAdjustCount() {
        return 0;
    }

    @Override
    public int getPathCount() {
        return 2;
    }

    @Override
    protected void buildPath() {
        final int h = bounds.height();
        final int w = bounds.width();
        final int min = Math.min(w, h);
        final int d1 = min / 6;
        final int  d2= min / 6;
        final int  d3= min / 16;
        final int  d4= min / 32;

        final int _2dSum = h / 2;
        final int _3dSum = h / 3;
        final int _4dSum = h / 4;
        final int _5dSum = h / 5;
        final int _6dSum = h / 6;
        final int _8dSum = h / 8;

        final int _2dSum2 = w / 2;
        final int _3dSum2 = w / 3;
        final int _4dSum2 = w / 4;
        final int _5dSum2 = w / 5;
        final int _6dSum2 = w / 6;
        final int _8dSum2 = w / 8;
        final int _12dSum2 = w / 12;
        final int _32dSum2 = w / 32;

        // The integer arithmetic runs before the float conversion, so each fraction is truncated:
        // a width of 100 gives l = 297700 / 21600 = 13, not 13.78.
        float l = w * 2977 / 21600;
        float top = h * 3262 / 21600;
        float r = w * 17087 / 21600;
        float b = h * 17337 / 21600;
        float l2 = w * 67 / 21600;
        float top2 = h * 21577 / 21600;
        float r2 = w * 21582 / 21600;
        float b2 = h * 1235 / 21600;
        // Computed relative to the shape, then moved by the bounds' top-left corner.
        textRect.set((int) l, (int) top, (int) r, (int) b);
        textRect.offset(bounds.left, bounds.top);
        float scaleX;
        float scaleY;
        // Path coordinates use a 43200-unit space; a width of 432 gives scaleX 0.01, so the first
        // point's x of 3900 lands at 39.
        scaleX = w / 43200.0f;
        scaleY = h / 43200.0f;
        pathBuffer.moveTo(3900f * scaleX, 14370f * scaleY);
        // The first two arguments of each arcTo scale with width and height like the points; the
        // last two are passed unscaled.
        pathBuffer.arcTo(6753f * scaleX, 9190f * scaleY, -1.1429249E07f, 7.426832E06f);
        pathBuffer.arcTo(5333f * scaleX, 7267f * scaleY, -8.646143E06f, 5.396714E06f);
        pathBuffer.arcTo(4365f * scaleX, 5945f * scaleY, -8.748475E06f, 5.983381E06f);
        pathBuffer.arcTo(4857f * scaleX, 6595f * scaleY, -7.859164E06f, 7.034504E06f);
        pathBuffer.arcTo(5333f * scaleX, 7273f * scaleY, -4.722533E06f, 6.541615E06f);
        pathBuffer.arcTo(6775f * scaleX, 9220f * scaleY, -2.776035E06f, 7.81614E06f);
        pathBuffer.arcTo(5785f * scaleX, 7867f * scaleY, 37501.0f, 6.842E06f);
        pathBuffer.arcTo(6752f * scaleX, 9215f * scaleY, 1.347096E06f, 6.910353E06f);
        pathBuffer.arcTo(7720f * scaleX, 10543f * scaleY, 3.974558E06f, 4.542661E06f);
        pathBuffer.arcTo(4360f * scaleX, 5918f * scaleY, -1.6496525E07f, 8.804134E06f);
        pathBuffer.arcTo(4345f * scaleX, 5945f * scaleY, -1.480971E07f, 9.151131E06f);
        // Closing joins the last arc back to the start, so the outline is one closed figure that
        // can be filled.
        pathBuffer.close();

        Path path = pathBuffer.getPath();
        // The coordinates so far are relative to the shape, so the path is shifted to the bounds'
        // corner.
        path.offset(bounds.left, bounds.top);

        paths[0] = path;
        pathStroked[0] = true;
        pathModes[0] = 0;



        scaleX = w / 43200.0f;
        scaleY = h / 43200.0f;
        // Each moveTo starts a new subpath, so these arcs stay separate strokes instead of forming
        // one joined outline.
        pathBuffer.moveTo(4693f * scaleX, 26177f * scaleY);
        pathBuffer.arcTo(4345f * scaleX, 5945f * scaleY, 5.20452E06f, 1.58577E06f);
        pathBuffer.moveTo(6928f * scaleX, 34899f * scaleY);
        pathBuffer.arcTo(4360f * scaleX, 5918f * scaleY, 4.416628E06f, 686848.0f);
        pathBuffer.moveTo(16478f * scaleX, 39090f * scaleY);
        pathBuffer.arcTo(6752f * scaleX, 9215f * scaleY, 8.257449E06f, 844866.0f);
        pathBuffer.moveTo(28827f * scaleX, 34751f * scaleY);
        pathBuffer.arcTo(6752f * scaleX, 9215f * scaleY, 387196.0f, 959901.0f);
        pathBuffer.moveTo(34129f * scaleX, 22954f * scaleY);
        pathBuffer.arcTo(5785f * scaleX, 7867f * scaleY, -4.217541E06f, 4.255042E06f);
        pathBuffer.moveTo(41798f * scaleX,  15354f * scaleY);
        pathBuffer.arcTo(5333f * scaleX, 7273f * scaleY, 1.819082E06f, 1.66509E06f);
        pathBuffer.moveTo(38324f * scaleX,  5426f * scaleY);
        pathBuffer.arcTo(4857f * scaleX, 6595f * scaleY, -824660.0f, 891534.0f);
        pathBuffer.moveTo(29078f * scaleX,  3952f * scaleY);
        pathBuffer.arcTo(4857f * scaleX, 6595f * scaleY, -8.950887E06f, 1.091722E06f);
        pathBuffer.moveTo( 22141f * scaleX, 4720f * scaleY);
        pathBuffer.arcTo(4365f * scaleX, 5945f * scaleY, -9.809656E06f, 1.061181E06f);
        pathBuffer.moveTo(14000f * scaleX, 5192f * scaleY);
        pathBuffer.arcTo(6753f * scaleX, 9190f * scaleY, -4.002417E06f, 739161.0f);
        pathBuffer.moveTo(4127f * scaleX, 15789f * scaleY);
        pathBuffer.arcTo(6753f * scaleX, 9190f * scaleY, 9.459261E06f, 711490.0f);
        path = pathBuffer.getPath();
        path.offset(bounds.left, bounds.top);
        paths[1] = path;
        pathStroked[1] = true;
        pathModes[1] = -1;

    }
}
