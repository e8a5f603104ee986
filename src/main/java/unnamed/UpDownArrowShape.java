/*
 * Draws a vertical double arrow: a head at the top and bottom joined by a centred shaft, as one
 * filled path in slot 0. Two adjust values set the shaft width as a fraction of the width and the
 * head height as a fraction of the shorter side. Both default to 50000. The text rectangle sits
 * inside the shaft.
 */
package unnamed;

import android.graphics.Path;

public class UpDownArrowShape extends AbstractTrigShape
{

    protected PathBuilder pathBuilder = new PathBuilder();

    public UpDownArrowShape()
    {
    }

    @Override
    protected int getDefaultAdjust(int name)
    {
        switch(name)
        {
        // Index 0 sets the shaft width and index 1 the head height, both in 100000ths.
        case 0:
        case 1:
            return 50000;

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
        float adjust1 = adjustValues[0];
        float adjust2 = adjustValues[1];
        // This cap keeps headHeight at most height / 2, so the two heads never overlap. For
        // 100x300 bounds it is 50000 * 300 / 100 = 150000, and a bounds with a zero side gives 0.
        float maxAdjust2 = min == 0 ? 0.0F : (50000 * height) / min;
        float shaftAdjust = clamp(0.0F, adjust1, 100000F);
        // For 100x300 with defaults: headHeight = 100 * 50000 / 100000 = 50, so lowerHeadY is 250.
        float headHeight = ((float)min * clamp(0.0F, adjust2, maxAdjust2)) / 100000F;

        float lowerHeadY = (height + 0) - headHeight;
        // At adjust 50000 the shaft covers half the width: a half-width of 25 for width 100,
        // giving shaftLeft 25 and shaftRight 75.
        float shaftHalfWidth = (shaftAdjust * width) / 200000F;
        float shaftLeft = (halfWidth + 0) - shaftHalfWidth;
        float shaftRight = (shaftHalfWidth + halfWidth) - 0.0F;
        // The inset grows with the gap beside the shaft. In the example it is 25 * 50 / 50 = 25,
        // giving a text box of (25, 25, 75, 275) before the offset.
        float textInset = (shaftLeft * headHeight) / halfWidth;
        this.textRect.set((int) shaftLeft, (int) (headHeight + 0.0F - textInset), (int) shaftRight, (int) (textInset + lowerHeadY - 0.0F));
        this.textRect.offset(bounds.left, bounds.top);

        // Ten vertices clockwise from the top head's left corner, going through the top tip, down
        // the shaft's right edge, around the bottom head and back up the left edge.
        pathBuilder.moveTo(0.0F, headHeight);
        pathBuilder.lineTo(halfWidth, 0.0F);
        pathBuilder.lineTo(width, headHeight);
        pathBuilder.lineTo(shaftRight, headHeight);
        pathBuilder.lineTo(shaftRight, lowerHeadY);
        pathBuilder.lineTo(width, lowerHeadY);
        pathBuilder.lineTo(halfWidth, height);
        pathBuilder.lineTo(0.0F, lowerHeadY);
        pathBuilder.lineTo(shaftLeft, lowerHeadY);
        pathBuilder.lineTo(shaftLeft, headHeight);
        pathBuilder.close();
        Path path = pathBuilder.takePath();
        path.offset(bounds.left, bounds.top);
        paths[0] = path;
        pathStroked[0] = true; //fill
        pathModes[0] = 0;
    }

    @Override
    public int getAdjustCount()
    {
        // Two, matching the indexes accepted by getDefaultAdjust.
        return 2;
    }

    @Override
    public int getPathCount()
    {
        return 1;
    }

    @Override
    protected boolean isFillDisabled()
    {
        return false;
    }

}
