/*
 * Builds the single outline of a flowchart online-storage shape from the bounds, and the outline
 * is both stroked and fillable. The outline is a top edge from one sixth of the width to the full
 * width, an arc, a vertical line at one sixth of the width, and a second arc. The path is then
 * closed and shifted to the bounds' top-left. The shape takes no adjust values, and text goes in
 * the middle two-thirds of the width.
 */
package unnamed;

import android.graphics.Path;

public class FlowChartOnlineStorageShape extends AbstractTrigShape {

    protected PathBuilder path = new PathBuilder();

    @Override
    protected int getDefaultAdjust(int index) {
        // getAdjustCount returns 0, so no index is valid and every call throws with the index as
        // its message.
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
        // a boundary rectangle for drawing the shape
        textRect.set(screenWidth / 6, 0, (screenWidth * 5) / 6, screenHeight);
        textRect.offset(bounds.left, bounds.top);
        // outer tri width
        float outerW = screenWidth / 6f;
        // outer tri height
        float outerH = screenHeight / 6f;
        path.moveTo(outerW * 1.0f, outerH * 0.0f);
        path.lineTo(outerW * 6.0f, outerH * 0.0f);
        path.addArc(outerW * 1.0f, outerH * 3.0f, 1.62E7f, -1.08E7f);
        path.lineTo(outerW * 1.0f, outerH * 6.0f);
        path.addArc(outerW * 1.0f, outerH * 3.0f, 5.4E6f, 1.08E7f);
        path.close();

        // set the shape path and attributes
        Path outer = path.takePath();
        outer.offset(bounds.left, bounds.top);
        // Slot 0 is the only path, which matches getPathCount returning 1.
        paths[0] = outer;
        pathStroked[0] = true;
        pathModes[0] = 0;
    }

    @Override
    public int getAdjustCount() {
        return 0;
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
