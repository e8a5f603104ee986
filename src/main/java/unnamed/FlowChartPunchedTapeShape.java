/*
 * Builds one closed outline inside the shape's bounds on a 20 by 20 grid of the width and height.
 * Two arcs run along the top from the left edge, a straight line goes down to the lower right, and
 * two arcs come back along the bottom. Text is kept to the middle band.
 */
package unnamed;

import android.graphics.Path;

public class FlowChartPunchedTapeShape extends AbstractTrigShape
{
    protected PathBuilder path;
    
    public FlowChartPunchedTapeShape() {
        path = new PathBuilder();
    }
    
    @Override
    protected int getDefaultAdjust(final int index) {
        // The shape has no adjust values, so every index throws.
        throw new IndexOutOfBoundsException(Integer.toString(index));
    }
    
    @Override
    protected void buildPath() {
        final int height = this.bounds.height();
        final int width = this.bounds.width();
        final int min = Math.min(width, height);
        final int minSixth = min / 6;
        final int minSixth2 = min / 6;
        final int minSixteenth = min / 16;
        final int minThirtySecond = min / 32;
        final int halfHeight = height / 2;
        final int heightThird = height / 3;
        final int heightQuarter = height / 4;
        final int heightFifth = height / 5;
        final int heightSixth = height / 6;
        final int heightEighth = height / 8;
        final int halfWidth = width / 2;
        final int widthThird = width / 3;
        final int widthQuarter = width / 4;
        final int widthFifth = width / 5;
        final int widthSixth = width / 6;
        final int widthEighth = width / 8;
        final int widthTwelfth = width / 12;
        final int widthThirtySecond = width / 32;
        final float nineTenthsHeight = height * 9 / 10;
        final float fourFifthsHeight = height * 4 / 5;
        // Text spans the full width from a fifth to four fifths of the height, computed in integer
        // math; a 200×100 shape gives rows 20 to 80.
        this.textRect.set(0, heightFifth, width, (int)fourFifthsHeight);
        this.textRect.offset(this.bounds.left, this.bounds.top);
        // Arcs take radii of 5 by 2 grid units, so a 200×100 shape has units of 10 by 5 and arcs
        // 50 wide and 10 tall, starting at (0, 10).
        final float unitX = width / 20.0f;
        final float unitY = height / 20.0f;
        path.moveTo(0.0f * unitX, 2.0f * unitY);
        path.addArc(5.0f * unitX, 2.0f * unitY, 10800000.0f, -10800000.0f);
        path.addArc(5.0f * unitX, 2.0f * unitY, 10800000.0f, 10800000.0f);
        path.lineTo(20.0f * unitX, 18.0f * unitY);
        path.addArc(5.0f * unitX, 2.0f * unitY, 0.0f, -10800000.0f);
        path.addArc(5.0f * unitX, 2.0f * unitY, 0.0f, 10800000.0f);
        path.close();
        final Path shapePath = path.takePath();
        // The path is shifted into the bounds only once it is complete, matching the text
        // rectangle.
        shapePath.offset(this.bounds.left, this.bounds.top);
        this.paths[0] = shapePath;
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
