/*
 * Builds a bent connector from the top-left corner to the bottom-right corner of its bounds, with
 * three bends placed by three adjust values. buildPath converts the adjusts into pixel positions
 * and sets the start and end angles from where the outer bends fall. It stores one stroked path in
 * slot 0 and sets a text rectangle that covers the bounds. getAdjustCount and getDefaultAdjust
 * must agree on the same three indices.
 */
package unnamed;

import android.graphics.Path;

public class BentConnector5Shape extends AbstractTrigShape
{
    protected PathBuilder pathBuilder;

    public BentConnector5Shape()
    {
        pathBuilder = new PathBuilder();
    }

    @Override
    protected void buildPath()
    {
        int height = bounds.height();
        int width = bounds.width();
        int shortest = Math.min(width, height);
        int qwxHalf = shortest / 6;
        int qwyHalf = shortest / 6;
        int mxMinWL = shortest / 16;
        int myMinWL = shortest / 32;
        int halfHeight = height / 2;
        int thirdHeight = height / 3;
        int quarterHeight = height / 4;
        int fifthHeight = height / 5;
        int sixthHeight = height / 6;
        int eighthHeight = height / 8;
        int halfWidth = width / 2;
        int thirdWidth = width / 3;
        int quarterWidth = width / 4;
        int fifthWidth = width / 5;
        int sixthWidth = width / 6;
        int eighthWidth = width / 8;
        int twelfthWidth = width / 12;
        int thirtySecondWidth = width / 32;
        float threshold = adjustValues[0];
        float bendPointY = adjustValues[1];
        float bendPointX = adjustValues[2];
        // Adjust values are fractions of 100000 of the width or the height. With a width of 200,
        // the default 50000 gives xLeft 100, and a threshold of 120000 gives 240, which is past
        // the right edge.
        float xLeft = (threshold * (float) width) / 100_000F;
        float xRight = (bendPointX * (float) width) / 100_000F;
        float xMiddle = (xLeft + xRight) / 2.0F;
        float yTop = (bendPointY * (float) height) / 100_000F;
        float yMiddle = (0.0F + yTop) / 2.0F;
        float yBottom = ((float) height + yTop) / 2.0F;
        // A threshold of zero or less puts the first bend at or to the left of the start point, so
        // the start angle changes from 0 to 180.
        float xStartAngle = threshold > 0.0F ? 0.0F : 180F;
        // This local shadows the endAngle field, which is why the assignment below writes
        // this.endAngle. The angle is 0 only when xRight lies past the right edge; for example,
        // bendPointX 120000 on a width of 200 gives 240.
        float endAngle = ((0.0F + xRight) - (float) width) > 0.0F ? 0.0F : 180F;
        textRect.set(0, 0, width, height);
        textRect.offset(bounds.left, bounds.top);
        startAngle = xStartAngle;
        startPoint.set(bounds.left + 0, bounds.top + 0);
        this.endAngle = endAngle;
        endPoint.set(bounds.left + width, bounds.top + height);
        // The path goes from (0,0) to (xLeft,0), then to (xLeft,yTop), then to (xRight,yTop), then
        // to (xRight,height), and ends at (width,height). With all defaults on a 200 by 100 box,
        // xLeft and xRight are both 100, so the horizontal middle segment has zero length.
        pathBuilder.moveTo(0.0F, 0.0F);
        pathBuilder.lineTo(xLeft, 0.0F);
        pathBuilder.lineTo(xLeft, yTop);
        pathBuilder.lineTo(xRight, yTop);
        pathBuilder.lineTo(xRight, height);
        pathBuilder.lineTo(width, height);
        Path path = pathBuilder.takePath();
        path.offset(bounds.left, bounds.top);
        paths[0] = path;
        pathStroked[0] = true;
        pathModes[0] = 0xffffffff;
    }

    @Override
    protected int getDefaultAdjust(int index) {
        switch (index) {
        case 0: return 50000;
        case 1: return 50000;
        case 2: return 50000;
        
        default:
            throw new IndexOutOfBoundsException(Integer.toString(index));
        }
    }

    @Override
    public int getAdjustCount()
    {
        return 3;
    }

    @Override
    public int getPathCount()
    {
        return 1;
    }

    @Override
    protected boolean isFillDisabled()
    {
        return true;
    }
}
