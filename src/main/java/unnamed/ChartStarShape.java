/*
 * Draws a star marker in the shape's bounds as two paths: a filled rectangle over the whole
 * bounds, then a stroked path made of the two diagonals and the vertical centre line. buildPath
 * fills slots 0 and 1 of the paths, pathStroked and pathModes arrays; each path is built at the
 * origin and then moved to the bounds' corner, and the shape has no adjust values.
 */
package unnamed;

import android.graphics.Path;

public class ChartStarShape extends AbstractTrigShape
{
    protected PathBuilder pathBuilder;

    public ChartStarShape()
    {
        pathBuilder = new PathBuilder();
    }

    @Override
    protected void buildPath()
    {
        int height = bounds.height();
        int width = bounds.width();
        int minSide = Math.min(width, height);
        int minSixth = minSide / 6;
        int minSixth2 = minSide / 6;
        int minSixteenth = minSide / 16;
        int minThirtySecond = minSide / 32;
        int halfHeight = height / 2;
        int heightThird = height / 3;
        int heightQuarter = height / 4;
        int heightFifth = height / 5;
        int heightSixth = height / 6;
        int heightEighth = height / 8;
        int halfWidth = width / 2;
        int widthThird = width / 3;
        int widthQuarter = width / 4;
        int widthFifth = width / 5;
        int widthSixth = width / 6;
        int widthEighth = width / 8;
        int widthTwelfth = width / 12;
        int widthThirtySecond = width / 32;
        // Coordinates are in tenths of the bounds: for a 200 by 100 box, unitX is 20 and unitY is
        // 10, so the point (10, 10) lands at (200, 100).
        float unitX = (float)width / 10F;
        float unitY = (float)height / 10F;
        pathBuilder.moveTo(0.0F * unitX, 0.0F * unitY);
        pathBuilder.lineTo(0.0F * unitX, 10F * unitY);
        pathBuilder.lineTo(unitX * 10F, 10F * unitY);
        pathBuilder.lineTo(10F * unitX, unitY * 0.0F);
        pathBuilder.close();
        Path path = pathBuilder.takePath();
        // The builder works from the origin, so the path is moved by the bounds' top-left corner.
        path.offset(bounds.left, bounds.top);
        paths[0] = path;
        pathStroked[0] = false;
        pathModes[0] = 0;
        int pathIndex = 0 + 1;
        float unitX2 = (float)width / 10F;
        float unitY2 = (float)height / 10F;
        pathBuilder.moveTo(0.0F * unitX2, 0.0F * unitY2);
        pathBuilder.lineTo(unitX2 * 10F, unitY2 * 10F);
        // Each moveTo starts a separate segment, so the three lines stay unjoined.
        pathBuilder.moveTo(0.0F * unitX2, 10F * unitY2);
        pathBuilder.lineTo(unitX2 * 10F, unitY2 * 0.0F);
        pathBuilder.moveTo(5F * unitX2, 0.0F * unitY2);
        pathBuilder.lineTo(unitX2 * 5F, unitY2 * 10F);
        Path path1 = pathBuilder.takePath();
        path1.offset(bounds.left, bounds.top);
        paths[pathIndex] = path1;
        pathStroked[pathIndex] = true;
        pathModes[pathIndex] = -1;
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
        // Must match the two slots filled in buildPath.
        return 2;
    }

    @Override
    protected int getDefaultAdjust(int i)
    {
        // No adjust index exists because getAdjustCount is 0, so any index is out of range.
        throw new IndexOutOfBoundsException(Integer.toString(i));
    }
}
