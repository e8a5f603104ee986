/*
 * Builds a single closed swoosh arrow, filled and stroked, from two adjust values and the bounds'
 * size. Both values are clamped, then turned into the snip height and the x where the arrowhead
 * starts. The path runs from the bottom-left corner along a quadratic curve to the head, across
 * the head's three points, and back along a second curve. The text rectangle is the whole bounds.
 */
package unnamed;

public class SwooshArrowShape extends AbstractTrigShape
{
    protected PathBuilder pathBuilder;
    
    public SwooshArrowShape() {
        this.pathBuilder = new PathBuilder();
    }
    
    @Override
    protected int getDefaultAdjust(final int index) {
        // Default adjust values are 25000 for index 0 and 16667 for index 1.
        if (index == 0) {
            return 25000;
        }
        if (index == 1) {
            return 16667;
        }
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
        // adj 0 is kept in [1, 75000]. adj 1 is kept in [0, 70000 * width / min], computed in int.
        // Example: width 400 and height 200 allow up to 140000.
        final float clamp = this.clamp(1.0f, this.adjustValues[0], 75000.0f);
        final float clamp2 = this.clamp(0.0f, this.adjustValues[1], (float)(70000 * width / min));
        // Both values are used in hundred-thousandths. Example: height 200 with 25000 gives
        // snipHeight 50, and min 200 with 16667 gives snipX about 366.67 when width is 400.
        final float snipHeight = clamp * height / 100000.0f;
        final float snipX = width - min * clamp2 / 100000.0f;
        final float snipY = ssd6Copy + 0 - 0;
        final float tangentPercent = this.tanScaled(ssd6Copy, 385714.0f);
        final float tangentPercent2 = this.tanScaled(snipHeight, 385714.0f);
        final float lowerY = snipHeight + snipY - 0.0f;
        final float lowerX = tangentPercent2 + snipX - 0.0f;
        final float baseY = ssd6Copy + lowerY - 0.0f;
        // Example: height 200 gives ssd6Copy 33, lowerY 83 and baseY 116, so tipY is 58 - 10 = 48,
        // where height / 20 is integer division.
        final float tipY = (baseY - 0.0f) * 1.0f / 2.0f + 0.0f - height * 1 / 20;
        final float upperCtrlY = (float)(hd6 * 1 / 1) + hd6 - 0.0f;
        final float lowerCtrlY = hd6 * 1 / 2 + lowerY - 0.0f;
        this.textRect.set(0, 0, width, height);
        this.textRect.offset(this.bounds.left, this.bounds.top);
        // The upper curve goes from (0, height) through (wd6, 2 * hd6) to (snipX, snipY). The
        // lower curve returns through (wd4, hd6 / 2 + lowerY), and hd6 / 2 is integer division.
        this.pathBuilder.moveTo(0.0f, (float)height);
        this.pathBuilder.quadTo((float)wd6, upperCtrlY, snipX, snipY);
        this.pathBuilder.lineTo(0.0f + snipX - tangentPercent, 0.0f);
        this.pathBuilder.lineTo((float)width, tipY);
        this.pathBuilder.lineTo(tangentPercent + lowerX - 0.0f, baseY);
        this.pathBuilder.lineTo(lowerX, lowerY);
        this.pathBuilder.quadTo((float)wd4, lowerCtrlY, 0.0f, (float)height);
        this.pathBuilder.close();
        this.paths[0] = this.pathBuilder.takePath();
        this.paths[0].offset(this.bounds.left, this.bounds.top);
        // The single path is both stroked and filled, in slot 0.
        this.pathStroked[0] = true;
        this.pathModes[0] = 0;
    }
    
    @Override
    public int getAdjustCount() {
        return 2;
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
