/*
 * Builds a two-segment elbow connector that runs from the top-left corner across to the top-right
 * corner and then down to the bottom-right corner of its bounds. buildPath fills the state
 * inherited from AbstractTrigShape: the text rectangle, the start and end points with their
 * angles, and a single stroked path in slot 0. The shape takes no adjust values and reports fill
 * as disabled.
 */
package unnamed;

import android.graphics.Path;

public class BentConnector2Shape extends AbstractTrigShape
{
    protected PathBuilder pathBuilder;

    public BentConnector2Shape()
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
        // The text area covers the whole bounds and is shifted to the bounds' origin, the same way
        // the path is.
        textRect.set(0, 0, width, height);
        textRect.offset(bounds.left, bounds.top);
        startAngle = 0.0F;
        // The endpoints are the two opposite corners the outline joins, so the path below begins
        // at startPoint and finishes at endPoint.
        startPoint.set(bounds.left + 0, bounds.top + 0);
        endAngle = 270F;
        endPoint.set(bounds.left + width, bounds.top + height);
        // The outline is drawn in local coordinates with the origin at the bounds' top-left and
        // then offset once. For bounds (10,20)-(110,70) it runs through (10,20), (110,20) and
        // (110,70).
        pathBuilder.moveTo(0.0F, 0.0F);
        pathBuilder.lineTo(width, 0.0F);
        pathBuilder.lineTo(width, height);
        Path path = pathBuilder.takePath();
        path.offset(bounds.left, bounds.top);
        paths[0] = path;
        pathStroked[0] = true;
        pathModes[0] = 0xffffffff;
    }

    @Override
    protected int getDefaultAdjust(int index) {
        // The shape has no adjust values, so every index throws IndexOutOfBoundsException, which
        // matches getAdjustCount returning 0.
        switch (index) {
          default:
            throw new IndexOutOfBoundsException(Integer.toString(index));
        }
    }

    @Override
    public int getAdjustCount()
    {
        return 0;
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
