/*
 * Draws a rectangle crossed by both diagonals, fitted to the shape's bounds. buildPath fills two
 * slots of the inherited paths, pathStroked and pathModes arrays. Slot 0 holds the closed outline
 * and is not stroked. Slot 1 holds the two diagonal lines and is stroked. The shape has no adjust
 * values, so getDefaultAdjust throws for any index.
 */
package unnamed;

public class ChartXShape extends AbstractTrigShape {
    protected PathBuilder pathBuilder;

    public ChartXShape() {
        pathBuilder = new PathBuilder();
    }

    @Override
    protected int getDefaultAdjust(int index) {
        // Every index throws, so paths come only from buildPath.
        throw new IndexOutOfBoundsException(Integer.toString(index));  // not implemented
    }

    @Override
    protected void buildPath() {
        int height = bounds.height();
        int width = bounds.width();

        int min = Math.min(width, height);

        int ssd6 = min / 6;
        int ssd6b = min / 6;
        int ssd16 = min / 16;
        int ssd32 = min / 32;
        int hd2 = height / 2;
        int hd3 = height / 3;
        int hd4 = height / 4;
        int hd5 = height / 5;
        int hd6 = height / 6;
        int hd8 = height / 8;
        int wd2 = width / 2;
        int wd3 = width / 3;
        int wd4 = width / 4;
        int wd5 = width / 5;
        int wd6 = width / 6;
        int wd8 = width / 8;
        int wd12 = width / 12;
        int wd32 = width / 32;

        float widthOffset,heightOffset;
        int i;

        i = 0;

        // outline rectangle
        widthOffset = (float)width/10;
        heightOffset = (float)height/10;
        // The grid is tenths of the bounds, so coordinate 10 is the full width or height; e.g.
        // width 200 gives widthOffset 20.0, and x runs from 0 to 200.
        pathBuilder.moveTo(0.0f*widthOffset, 0.0f*heightOffset);
        pathBuilder.lineTo(0.0f*widthOffset, 10.0f*heightOffset);
        pathBuilder.lineTo(10.0f*widthOffset, 10.0f*heightOffset);
        pathBuilder.lineTo(10.0f*widthOffset, 0.0f*heightOffset);
        pathBuilder.close();

        // Points are built relative to (0,0), so offset moves the path to the bounds' top-left
        // corner.
        paths[i] = pathBuilder.takePath();
        paths[i].offset(this.bounds.left, this.bounds.top);
        pathStroked[i] = false;
        pathModes[i++] = 0;

        // both diagonals
        pathBuilder.moveTo(0.0f*widthOffset, 0.0f*heightOffset);
        pathBuilder.lineTo(10.0f*widthOffset, 10.0f*heightOffset);
        // The second moveTo starts a separate subpath, so the two diagonals stay unconnected lines
        // instead of joining into one polyline.
        pathBuilder.moveTo(0.0f*widthOffset, 10.0f*heightOffset);
        pathBuilder.lineTo(10.0f*widthOffset, 0.0f*heightOffset);

        paths[i] = pathBuilder.takePath();
        paths[i].offset(this.bounds.left, this.bounds.top);
        this.pathStroked[i] = true;
        this.pathModes[i++] = -1;
    }

    @Override
    public int getAdjustCount() {
        // No adjust values, in line with getDefaultAdjust throwing for every index.
        return 0;
    }

    /**
     * Must match the number of entries that buildPath writes to paths, pathStroked and pathModes.
     */
    @Override
    public int getPathCount() {
        return 2;
    }

    @Override
    protected boolean isFillDisabled() {
        return false;
    }
}
