/*
 * Draws the flowchart punched-card symbol in one closed, stroked path fitted to the shape's
 * bounds: a rectangle with its top-left corner cut off diagonally. buildPath also places the text
 * rectangle below the cut. The single path goes in slot 0, which matches getPathCount returning 1.
 * There are no adjust values, so getDefaultAdjust throws for any index.
 */
package unnamed;

import android.graphics.Path;

public class FlowChartPunchedCardShape extends AbstractTrigShape {
    protected PathBuilder pathBuilder;

    public FlowChartPunchedCardShape() {
        pathBuilder = new PathBuilder();
    }

    @Override
    protected int getDefaultAdjust(int index) {
        throw new IndexOutOfBoundsException(Integer.toString(index));  // not implemented
    }

    @Override
    protected void buildPath() {
        int h = bounds.height();
        int w = bounds.width();

        int min = Math.min(w, h);

        int ssd6 = min / 6;
        int ssd6b = min / 6;
        int ssd16 = min / 16;
        int ssd32 = min / 32;
        int hd2 = h / 2;
        int hd3 = h / 3;
        int hd4 = h / 4;
        int hd5 = h / 5;
        int hd6 = h / 6;
        int hd8 = h / 8;
        int wd2 = w / 2;
        int wd3 = w / 3;
        int wd4 = w / 4;
        int wd5 = w / 5;
        int wd6 = w / 6;
        int wd8 = w / 8;
        int wd12 = w / 12;
        int wd32 = w / 32;

        // The text area starts one fifth of the height down, level with the bottom of the corner
        // cut; e.g. height 100 gives hd5 20, so text spans y 20 to 100 before it is shifted by the
        // bounds' origin.
        this.textRect.set(0, hd5, w, h);
        this.textRect.offset(this.bounds.left, this.bounds.top);

        float widthOffset,heightOffset;

        widthOffset = (float)w/5;
        heightOffset = (float)h/5;

        // The grid is fifths of the bounds, and the first two points form the cut from (0, h/5) to
        // (w/5, 0); e.g. w 100 and h 50 give a cut from (0, 10) to (20, 0).
        pathBuilder.moveTo(0.0f*widthOffset, 1.0f*heightOffset);
        pathBuilder.lineTo(1.0f*widthOffset, 0.0f*heightOffset);
        pathBuilder.lineTo(5.0f*widthOffset, 0.0f*heightOffset);
        pathBuilder.lineTo(5.0f*widthOffset, 5.0f*heightOffset);
        pathBuilder.lineTo(0.0f*widthOffset, 5.0f*heightOffset);
        pathBuilder.close();

        Path path = pathBuilder.takePath();
        // Points are built relative to (0,0), so offset moves the path to the bounds' top-left
        // corner.
        path.offset(this.bounds.left, this.bounds.top);
        this.paths[0] = path;
        this.pathStroked[0] = true;
        this.pathModes[0] = 0;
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
