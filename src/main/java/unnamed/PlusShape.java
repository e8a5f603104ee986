/*
 * Builds a plus-shaped outline inside the shape's bounds. One adjust value sets how far the arms
 * are cut in from each side, in 100000ths of the shorter side (default 25000, clamped to
 * 0..50000). buildPath works out the twelve-corner path and the text rectangle in local
 * coordinates, then shifts both by bounds.left and bounds.top.
 */
package unnamed;

import android.graphics.Path;

public class PlusShape extends AbstractTrigShape
{
    protected PathBuilder pathBuilder;

    public PlusShape()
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
        // The 50000 cap keeps inset at no more than half the shorter side, so right and bottom
        // never fall below inset. Example: 200 by 100 bounds with the default 25000 give inset 25,
        // right 175 and bottom 75.
        float inset = (float)minSide * clamp(0.0F, (float)adjustValues[0], 50000F) / 100000F;
        float right = (float)width - inset;
        float bottom = (float)height - inset;
        float widthMinusHeight = width - height;
        // Text goes in the longer bar. A shape wider than tall uses the horizontal bar (0..200
        // across, 25..75 down in the example); a square or taller shape uses the vertical bar.
        float textLeft = widthMinusHeight <= 0.0F ? inset : 0.0F;
        float textRight = widthMinusHeight <= 0.0F ? right : (float)width;
        float textTop = widthMinusHeight <= 0.0F ? 0.0F : inset;
        float textBottom = widthMinusHeight <= 0.0F ? (float)height : bottom;
        textRect.set((int)textLeft, (int)textTop, (int)textRight, (int)textBottom);
        textRect.offset(bounds.left, bounds.top);
        // Traces the outer corners of all four arms and returns to the start on close.
        pathBuilder.moveTo(0.0F, inset);
        pathBuilder.lineTo(inset, inset);
        pathBuilder.lineTo(inset, 0.0F);
        pathBuilder.lineTo(right, 0.0F);
        pathBuilder.lineTo(right, inset);
        pathBuilder.lineTo(width, inset);
        pathBuilder.lineTo(width, bottom);
        pathBuilder.lineTo(right, bottom);
        pathBuilder.lineTo(right, height);
        pathBuilder.lineTo(inset, height);
        pathBuilder.lineTo(inset, bottom);
        pathBuilder.lineTo(0.0F, bottom);
        pathBuilder.close();
        Path path = pathBuilder.takePath();
        path.offset(bounds.left, bounds.top);
        paths[0] = path;
        pathStroked[0] = true;
        pathModes[0] = 0;
    }

    @Override
    protected boolean isFillDisabled()
    {
        return false;
    }

    @Override
    public int getAdjustCount()
    {
        return 1;
    }

    @Override
    public int getPathCount()
    {
        return 1;
    }

    @Override
    protected int getDefaultAdjust(int i)
    {
        // Only index 0 exists, matching getAdjustCount.
        if(i != 0)
            throw new IndexOutOfBoundsException(Integer.toString(i));
        else
            return 25000;
    }
}
