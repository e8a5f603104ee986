/*
 * Draws an action-button shape: a frame with an icon made of a vertical bar and a triangle
 * pointing left toward it, centred in a square three quarters of the shorter side wide. buildPath
 * works out the icon corners from bounds, then reuses one PathBuilder to make four paths in order:
 * frame plus icon, icon alone, icon with the bar traced the other way, and frame alone. Each path
 * is shifted by bounds.left and bounds.top and stored in paths together with a pathStroked flag
 * and a pathModes value. The shape takes no adjust values.
 */
package unnamed;

import android.graphics.Path;

public class ActionButtonBeginningShape extends AbstractTrigShape
{

    protected PathBuilder pathBuilder = new PathBuilder();

    public ActionButtonBeginningShape()
    {
    }

    /**
     * There are no adjust values, so every index, 0 included, throws IndexOutOfBoundsException
     * with the index as its message.
     */
    @Override
    protected int getDefaultAdjust(int name)
    {
        switch(name)
        {
            default:
                throw new IndexOutOfBoundsException(Integer.toString(name));
        }
    }

    @Override
    protected void buildPath()
    {
        int height = bounds.height();
        int width = bounds.width();
        int min = Math.min(width, height);
        int minSixthX = min / 6;
        int minSixthY = min / 6;
        int minSixteenth = min / 16;
        int minThirtySecond = min / 32;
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
        // 3 * min / 8 is integer division before the float conversion. For a 200x100 bounds, min
        // is 100 and halfSize is 37, so the icon square runs x 63..137 and y 13..87.
        float halfSize = 3 * min / 8;
        float iconTop = halfHeight + 0 - halfSize;
        float iconBottom = halfHeight + halfSize - 0F;
        float iconLeft = halfWidth + 0 - halfSize;
        float iconRight = halfWidth + halfSize - 0F;
        float iconSize = (3 * min) / 4;
        // With iconSize 75 and iconLeft 63, the bar ends at 63 + 9.375 = 72.375 and the triangle
        // tip sits at 63 + 18.75 = 81.75 on the vertical centre line, so a gap separates bar and
        // tip.
        float bodyRight = (1.0F * iconSize) / 8F + iconLeft - 0F;
        float coneTip = (iconSize * 1.0F) / 4F + iconLeft - 0F;
        // The text area is the whole bounds, moved into the same absolute coordinates as the
        // paths.
        this.textRect.set(0, 0, width, height);
        this.textRect.offset(bounds.left, bounds.top);

        // Slot 0 holds the frame rectangle and both icon parts as three closed subpaths of one
        // path.
        pathBuilder.moveTo(0.0F, 0.0F);
        pathBuilder.lineTo(width, 0.0F);
        pathBuilder.lineTo(width, height);
        pathBuilder.lineTo(0.0F, height);
        pathBuilder.close();
        pathBuilder.moveTo(coneTip, halfHeight);
        pathBuilder.lineTo(iconRight, iconTop);
        pathBuilder.lineTo(iconRight, iconBottom);
        pathBuilder.close();
        pathBuilder.moveTo(bodyRight, iconTop);
        pathBuilder.lineTo(iconLeft, iconTop);
        pathBuilder.lineTo(iconLeft, iconBottom);
        pathBuilder.lineTo(bodyRight, iconBottom);
        pathBuilder.close();
        // Points are built relative to the bounds corner, so every path is offset once after
        // takePath.
        Path path = pathBuilder.takePath();
        path.offset(bounds.left, bounds.top);
        paths[0] = path;
        pathStroked[0] = false; // not filled
        pathModes[0] = 0;
        int second = 0 + 1;

        // Slot 1 repeats the icon without the frame and uses mode 3.
        pathBuilder.moveTo(coneTip, halfHeight);
        pathBuilder.lineTo(iconRight, iconTop);
        pathBuilder.lineTo(iconRight, iconBottom);
        pathBuilder.close();
        pathBuilder.moveTo(bodyRight, iconTop);
        pathBuilder.lineTo(iconLeft, iconTop);
        pathBuilder.lineTo(iconLeft, iconBottom);
        pathBuilder.lineTo(bodyRight, iconBottom);
        pathBuilder.close();
        path = pathBuilder.takePath();
        path.offset(bounds.left, bounds.top);
        paths[second] = path;
        pathStroked[second] = false; // not filled
        pathModes[second] = 3;

        int third = second + 1;
        // Slot 2 traces the bar right-top, right-bottom, left-bottom, left-top, the reverse of the
        // order used in slots 0 and 1.
        pathBuilder.moveTo(coneTip, halfHeight);
        pathBuilder.lineTo(iconRight, iconTop);
        pathBuilder.lineTo(iconRight, iconBottom);
        pathBuilder.close();
        pathBuilder.moveTo(bodyRight, iconTop);
        pathBuilder.lineTo(bodyRight, iconBottom);
        pathBuilder.lineTo(iconLeft, iconBottom);
        pathBuilder.lineTo(iconLeft, iconTop);
        pathBuilder.close();
        path = pathBuilder.takePath();
        path.offset(bounds.left, bounds.top);
        paths[third] = path;
        pathStroked[third] = true; // filled
        pathModes[third] = -1;

        int fourth = third + 1;
        // Slot 3 is the frame alone, flagged true like slot 2.
        pathBuilder.moveTo(0.0F, 0.0F);
        pathBuilder.lineTo(width, 0.0F);
        pathBuilder.lineTo(width, height);
        pathBuilder.lineTo(0.0F, height);
        pathBuilder.close();
        path = pathBuilder.takePath();
        path.offset(bounds.left, bounds.top);
        paths[fourth] = path;
        pathStroked[fourth] = true; // filled
        pathModes[fourth] = -1;
    }

    /**
     * Zero, in line with getDefaultAdjust accepting no index.
     */
    @Override
    public int getAdjustCount()
    {
        return 0;
    }

    @Override
    public int getPathCount()
    {
        // Must match the number of slots filled in buildPath.
        return 4;
    }

    @Override
    protected boolean isFillDisabled()
    {
        return false;
    }
}
