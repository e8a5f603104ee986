/*
 * Builds an ellipse with a cross inside it, in local coordinates, and offsets each path by the
 * bounds' origin. buildPath fills three slots in order: a filled, unstroked ellipse, the two
 * stroked diagonals, and a stroked ellipse outline. The diagonals' endpoints also set the text
 * rectangle. The shape has no adjust values.
 */
package unnamed;

public class FlowChartSummingJunctionShape extends AbstractTrigShape
{
    protected PathBuilder pathBuilder;
    
    public FlowChartSummingJunctionShape() {
        this.pathBuilder = new PathBuilder();
    }
    
    @Override
    protected int getDefaultAdjust(final int index) {
        // There are no adjust values, so any index throws.
        throw new IndexOutOfBoundsException(Integer.toString(index));
    }
    
    @Override
    protected void buildPath() {
        final int height = this.bounds.height();
        final int width = this.bounds.width();
        final int min = Math.min(width, height);
        final int ssd6 = min / 6;
        final int ssd6Copy = min / 6;
        final int ssd16 = min / 16;
        final int ssd32 = min / 32;
        final int hd2 = height / 2;
        final int hd3 = height / 3;
        final int hd4 = height / 4;
        final int hd5 = height / 5;
        final int hd6 = height / 6;
        final int hd8 = height / 8;
        final int wd2 = width / 2;
        final int wd3 = width / 3;
        final int wd4 = width / 4;
        final int wd5 = width / 5;
        final int wd6 = width / 6;
        final int wd8 = width / 8;
        final int wd12 = width / 12;
        final int wd32 = width / 32;
        // dx and dy come from the half-width and half-height with one angle constant, so the box
        // from left to right and top to bottom is centred on (wd2, hd2). Example: wd2 50 and dx 35
        // give left 15 and right 85.
        final float dx = this.cosScaled((float)wd2, 2700000.0f);
        final float dy = this.sinScaled((float)hd2, 2700000.0f);
        final float left = wd2 + 0 - dx;
        final float right = wd2 + dx - 0.0f;
        final float top = hd2 + 0 - dy;
        final float bottom = hd2 + dy - 0.0f;
        // The text rectangle is that centred box, cast to int.
        this.textRect.set((int)left, (int)top, (int)right, (int)bottom);
        this.textRect.offset(this.bounds.left, this.bounds.top);
        // The ellipse is four addArc calls with radii wd2 and hd2 and the same sweep. Each start
        // value is the previous one plus the sweep, returning to 0 at the third call.
        this.pathBuilder.moveTo(0.0f, (float)hd2);
        this.pathBuilder.addArc((float)wd2, (float)hd2, 10800000.0f, 5400000.0f);
        this.pathBuilder.addArc((float)wd2, (float)hd2, 16200000.0f, 5400000.0f);
        this.pathBuilder.addArc((float)wd2, (float)hd2, 0.0f, 5400000.0f);
        this.pathBuilder.addArc((float)wd2, (float)hd2, 5400000.0f, 5400000.0f);
        this.pathBuilder.close();
        this.paths[0] = this.pathBuilder.takePath();
        this.paths[0].offset(this.bounds.left, this.bounds.top);
        this.pathStroked[0] = false;
        this.pathModes[0] = 0;
        int pathIndex = 0 + 1;
        // The diagonals join opposite corners of the text box as two separate subpaths.
        this.pathBuilder.moveTo(left, top);
        this.pathBuilder.lineTo(right, bottom);
        this.pathBuilder.moveTo(right, top);
        this.pathBuilder.lineTo(left, bottom);
        this.paths[pathIndex] = this.pathBuilder.takePath();
        this.paths[pathIndex].offset(this.bounds.left, this.bounds.top);
        this.pathStroked[pathIndex] = true;
        this.pathModes[pathIndex++] = -1;
        // The same four arcs are rebuilt for slot 2, because takePath has already taken the first
        // copy.
        this.pathBuilder.moveTo(0.0f, (float)hd2);
        this.pathBuilder.addArc((float)wd2, (float)hd2, 10800000.0f, 5400000.0f);
        this.pathBuilder.addArc((float)wd2, (float)hd2, 16200000.0f, 5400000.0f);
        this.pathBuilder.addArc((float)wd2, (float)hd2, 0.0f, 5400000.0f);
        this.pathBuilder.addArc((float)wd2, (float)hd2, 5400000.0f, 5400000.0f);
        this.pathBuilder.close();
        this.paths[pathIndex] = this.pathBuilder.takePath();
        this.paths[pathIndex].offset(this.bounds.left, this.bounds.top);
        this.pathStroked[pathIndex] = true;
        this.pathModes[pathIndex++] = -1;
    }
    
    @Override
    public int getAdjustCount() {
        return 0;
    }
    
    @Override
    public int getPathCount() {
        return 3;
    }
    
    @Override
    protected boolean isFillDisabled() {
        return false;
    }
}
