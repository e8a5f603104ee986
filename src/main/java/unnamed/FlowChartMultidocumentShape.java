/*
 * Builds the geometry of a stack of three page outlines in local coordinates on a 21600 grid, then
 * shifts each result by the bounds' left and top. buildPath fills three slots of paths,
 * pathStroked and pathModes in order: a filled, unstroked shape of the three pages, a stroked set
 * of page edges, and one closed outline of the whole stack. The text rectangle covers the front
 * page. The shape has no adjust values.
 */
package unnamed;

public class FlowChartMultidocumentShape extends AbstractTrigShape
{
    protected PathBuilder pathBuilder = new PathBuilder();
    
    @Override
    protected int getDefaultAdjust(int index) {
        // With no adjust values, any index throws.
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
        // height * 3675 / 21600 is computed in int before the float conversion, so the fraction is
        // dropped: height 100 gives 367500 / 21600 = 17.
        final float textTop = height * 3675 / 21600;
        final float textBottom = height * 20782 / 21600;
        final float waveCtrlX = width * 9298 / 21600;
        final float waveInnerX = width * 12286 / 21600;
        final float textRight = width * 18595 / 21600;
        // For a 21600 by 21600 bounds the text rectangle is (0, 3675, 18595, 20782), i.e. the
        // front page, before being moved to the bounds' origin.
        this.textRect.set(0, (int)textTop, (int)textRight, (int)textBottom);
        this.textRect.offset(this.bounds.left, this.bounds.top);
        // coordinates are given on a 21600 x 21600 grid and scaled to the bounds
        final float fillScaleX = width / 21600.0f;
        final float fillScaleY = height / 21600.0f;
        // Front page: its bottom edge is a cubic from (0, 20782) through controls at x 9298 to
        // (18595, 18022), then it goes up the right side and back along y 3675.
        this.pathBuilder.moveTo(0.0f * fillScaleX, 20782.0f * fillScaleY);
        this.pathBuilder.cubicTo(9298.0f * fillScaleX, 23542.0f * fillScaleY, 9298.0f * fillScaleX, 18022.0f * fillScaleY, 18595.0f * fillScaleX, 18022.0f * fillScaleY);
        this.pathBuilder.lineTo(18595.0f * fillScaleX, 3675.0f * fillScaleY);
        this.pathBuilder.lineTo(0.0f * fillScaleX, 3675.0f * fillScaleY);
        this.pathBuilder.close();
        // Middle page: it rises from the front page's top at x 1532 to y 1815, runs right to x
        // 20000, goes down to 16252 and curves back to the front page's right edge.
        this.pathBuilder.moveTo(1532.0f * fillScaleX, 3675.0f * fillScaleY);
        this.pathBuilder.lineTo(1532.0f * fillScaleX, 1815.0f * fillScaleY);
        this.pathBuilder.lineTo(20000.0f * fillScaleX, 1815.0f * fillScaleY);
        this.pathBuilder.lineTo(20000.0f * fillScaleX, 16252 * fillScaleY);
        this.pathBuilder.cubicTo(19298.0f * fillScaleX, 16252 * fillScaleY, 18595.0f * fillScaleX, 16352 * fillScaleY, 18595.0f * fillScaleX, 16352 * fillScaleY);
        this.pathBuilder.lineTo(18595.0f * fillScaleX, 3675.0f * fillScaleY);
        this.pathBuilder.close();
        // Back page: the same pattern shifted up and right, from x 2972 at y 0 to x 21600, down to
        // 14392 and back onto the middle page at x 20000.
        this.pathBuilder.moveTo(2972.0f * fillScaleX, 1815.0f * fillScaleY);
        this.pathBuilder.lineTo(2972.0f * fillScaleX, 0.0f * fillScaleY);
        this.pathBuilder.lineTo(21600.0f * fillScaleX, 0.0f * fillScaleY);
        this.pathBuilder.lineTo(21600.0f * fillScaleX, 14392 * fillScaleY);
        this.pathBuilder.cubicTo(20800.0f * fillScaleX, 14392 * fillScaleY, 20000.0f * fillScaleX, 14467 * fillScaleY, 20000.0f * fillScaleX, 14467 * fillScaleY);
        this.pathBuilder.lineTo(20000.0f * fillScaleX, 1815.0f * fillScaleY);
        this.pathBuilder.close();
        // Slot 0 is the fill path: not stroked, with mode 0.
        this.paths[0] = this.pathBuilder.takePath();
        this.paths[0].offset(this.bounds.left, this.bounds.top);
        this.pathStroked[0] = false;
        this.pathModes[0] = 0;
        int pathIndex = 0 + 1;
        final float strokeScaleX = width / 21600.0f;
        final float strokeScaleY = height / 21600.0f;
        // Front page stroke, traced clockwise from its top-left corner so the wavy bottom is drawn
        // right to left.
        this.pathBuilder.moveTo(0.0f * strokeScaleX, 3675.0f * strokeScaleY);
        this.pathBuilder.lineTo(18595.0f * strokeScaleX, 3675.0f * strokeScaleY);
        this.pathBuilder.lineTo(18595.0f * strokeScaleX, 18022.0f * strokeScaleY);
        this.pathBuilder.cubicTo(9298.0f * strokeScaleX, 18022.0f * strokeScaleY, 9298.0f * strokeScaleX, 23542.0f * strokeScaleY, 0.0f * strokeScaleX, 20782.0f * strokeScaleY);
        this.pathBuilder.close();
        // The middle and back page strokes are never closed, so no closing segment back to their
        // start points is drawn.
        this.pathBuilder.moveTo(1532.0f * strokeScaleX, 3675.0f * strokeScaleY);
        this.pathBuilder.lineTo(1532.0f * strokeScaleX, 1815.0f * strokeScaleY);
        this.pathBuilder.lineTo(20000.0f * strokeScaleX, 1815.0f * strokeScaleY);
        this.pathBuilder.lineTo(20000.0f * strokeScaleX, 16252.0f * strokeScaleY);
        this.pathBuilder.cubicTo(19298.0f * strokeScaleX, 16252.0f * strokeScaleY, 18595.0f * strokeScaleX, 16352.0f * strokeScaleY, 18595.0f * strokeScaleX, 16352.0f * strokeScaleY);
        this.pathBuilder.moveTo(2972.0f * strokeScaleX, 1815.0f * strokeScaleY);
        this.pathBuilder.lineTo(2972.0f * strokeScaleX, 0.0f * strokeScaleY);
        this.pathBuilder.lineTo(21600.0f * strokeScaleX, 0.0f * strokeScaleY);
        this.pathBuilder.lineTo(21600.0f * strokeScaleX, 14392.0f * strokeScaleY);
        this.pathBuilder.cubicTo(20800.0f * strokeScaleX, 14392.0f * strokeScaleY, 20000.0f * strokeScaleX, 14467.0f * strokeScaleY, 20000.0f * strokeScaleX, 14467.0f * strokeScaleY);
        // Slot 1 holds the stroked edges, with mode -1.
        this.paths[pathIndex] = this.pathBuilder.takePath();
        this.paths[pathIndex].offset(this.bounds.left, this.bounds.top);
        this.pathStroked[pathIndex] = true;
        this.pathModes[pathIndex++] = -1;
        final float outlineScaleX = width / 21600.0f;
        final float outlineScaleY = height / 21600.0f;
        // Slot 2 traces the stack's outer border as one closed contour, stepping around the page
        // corners from the front page's wavy bottom.
        this.pathBuilder.moveTo(0.0f * outlineScaleX, 20782.0f * outlineScaleY);
        this.pathBuilder.cubicTo(9298.0f * outlineScaleX, 23542.0f * outlineScaleY, 9298.0f * outlineScaleX, 18022.0f * outlineScaleY, 18595.0f * outlineScaleX, 18022.0f * outlineScaleY);
        this.pathBuilder.lineTo(18595.0f * outlineScaleX, 16352 * outlineScaleY);
        this.pathBuilder.cubicTo(18595.0f * outlineScaleX, 16352 * outlineScaleY, 19298.0f * outlineScaleX, 16252 * outlineScaleY, 20000.0f * outlineScaleX, 16252 * outlineScaleY);
        this.pathBuilder.lineTo(20000.0f * outlineScaleX, 14467 * outlineScaleY);
        this.pathBuilder.cubicTo(20000.0f * outlineScaleX, 14467 * outlineScaleY, 20800.0f * outlineScaleX, 14392 * outlineScaleY, 21600.0f * outlineScaleX, 14392 * outlineScaleY);
        this.pathBuilder.lineTo(21600.0f * outlineScaleX, 0.0f * outlineScaleY);
        this.pathBuilder.lineTo(2972.0f * outlineScaleX, 0.0f * outlineScaleY);
        this.pathBuilder.lineTo(2972.0f * outlineScaleX, 1815.0f * outlineScaleY);
        this.pathBuilder.lineTo(1532.0f * outlineScaleX, 1815.0f * outlineScaleY);
        this.pathBuilder.lineTo(1532.0f * outlineScaleX, 3675.0f * outlineScaleY);
        this.pathBuilder.lineTo(0.0f * outlineScaleX, 3675.0f * outlineScaleY);
        this.pathBuilder.close();
        // The outline is stored unstroked with mode -1, and pathIndex ends at 3.
        this.paths[pathIndex] = this.pathBuilder.takePath();
        this.paths[pathIndex].offset(this.bounds.left, this.bounds.top);
        this.pathStroked[pathIndex] = false;
        this.pathModes[pathIndex++] = -1;
    }
    
    @Override
    public int getAdjustCount() {
        return 0;
    }
    
    @Override
    public int getPathCount() {
        // Must match the three entries buildPath writes to paths, pathStroked and pathModes.
        return 3;
    }
    
    @Override
    protected boolean isFillDisabled() {
        return false;
    }
}
