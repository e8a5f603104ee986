/*
 * Builds a picture frame shape as one path that is both stroked and fillable. The path is the full
 * bounds rectangle followed by an inner rectangle, inset on every side by an amount derived from
 * the single adjust value. The same inset sets the text rectangle, so text sits inside the frame.
 * The path and the text rectangle are both computed at the origin and then shifted to the bounds'
 * top-left.
 */
package unnamed;

import android.graphics.Path;

public class PictureFrameShape extends AbstractTrigShape {

    protected PathBuilder path = new PathBuilder();

    @Override
    protected int getDefaultAdjust(int index) {
        // adj is 0..50000 == 0..50%
        if (index == 0) return 12500; // 12.5% of the min(w,h)

        throw new IndexOutOfBoundsException(Integer.toString(index));
    }

    /**
     * Computes the shape's path.
     */
    @Override
    protected void buildPath() {
        // bounds dimensions
        int screenHeight = bounds.height();
        int screenWidth = bounds.width();
        // dimensions of path
        final int pathSize = Math.min(screenWidth, screenHeight);
        // short sides
        final int sSideWidth = pathSize / 6;
        final int sSideHeight = pathSize / 6;
        final int eighth = pathSize / 16;
        final int sixteenth = pathSize / 32;
        // some constants
        final int H2 = screenHeight / 2;
        final int H3 = screenHeight / 3;
        final int H4 = screenHeight / 4;
        final int H5 = screenHeight / 5;
        final int H6 = screenHeight / 6;
        final int H8 = screenHeight / 8;
        final int W2 = screenWidth / 2;
        final int W3 = screenWidth / 3;
        final int W4 = screenWidth / 4;
        final int W5 = screenWidth / 5;
        final int W6 = screenWidth / 6;
        final int W8 = screenWidth / 8;
        final int W12 = screenWidth / 12;
        final int W32 = screenWidth / 32;
        // The inset is the adjust value clamped to 0..50000 and taken as a fraction of 100000 of
        // the shorter side. For example, bounds of 200 by 100 with the default 12500 give 100 *
        // 12500 / 100000 = 12.5.
        float f = pathSize * clamp(0.0f, adjustValues[0], 50000.0f) / 100000f;
        // w and h are the far inner edges: for that example, 200 - 12.5 = 187.5 and 100 - 12.5 =
        // 87.5.
        float w = screenWidth - f;
        float h = screenHeight - f;
        // The text rectangle uses the inset truncated to an int for both left and top, and
        // truncated far edges, which gives 12, 12, 187, 87 in the example.
        int iTop = (int) (f);
        int iBottom = (int) h;
        this.textRect.set(iTop, iTop, (int) w, iBottom);
        this.textRect.offset(bounds.left, bounds.top); // translate a boundary rectangle

        // frame
        path.moveTo(0, 0);
        path.lineTo(screenWidth, 0);
        path.lineTo(screenWidth, screenHeight);
        path.lineTo(0, screenHeight);
        path.close();

        // inner rect
        path.moveTo(f, f);
        path.lineTo(f, h);
        path.lineTo(w, h);
        path.lineTo(w, f);
        path.close();

        // set the shape path and attributes
        Path outer = path.takePath();
        outer.offset(bounds.left, bounds.top);
        paths[0] = outer;
        pathStroked[0] = true;
        pathModes[0] = 0;
    }

    @Override
    public int getAdjustCount() {
        return 1;
    }

    @Override
    public int getPathCount() {
        return 1;
    }

    @Override
    protected boolean isFillDisabled() {
        return false;
    }
}
