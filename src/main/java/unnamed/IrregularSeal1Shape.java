/*
 * Draws a 24-point irregular starburst whose vertices are given on a 21600-unit grid and scaled to
 * the bounds. One filled path in slot 0 with mode 0 makes up the shape, and a fixed inner box
 * becomes the text rectangle. The shape has no adjust values.
 */
package unnamed;

import android.graphics.Path;

public class IrregularSeal1Shape extends AbstractTrigShape
{
    protected PathBuilder pathBuilder = new PathBuilder();

    public IrregularSeal1Shape()
    {
    }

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
        // These are int products divided by 21600, so the fractions truncate before turning into
        // floats. For width 216, textLeft is 999432 / 21600 = 46.
        float textLeft = (4627 * width) / 21600;
        float innerLeft = (8485 * width) / 21600;
        float textRight = (16702 * width) / 21600;
        float innerRight = (14522 * width) / 21600;
        float textTop = (6320 * height) / 21600;
        float innerTop = (8615 * height) / 21600;
        float textBottom = (13937 * height) / 21600;
        float innerBottom = (13290 * height) / 21600;

        // The text box uses grid positions 4627..16702 across and 6320..13937 down, shifted into
        // absolute coordinates.
        textRect.set((int) textLeft, (int) textTop, (int) textRight, (int) textBottom);
        textRect.offset(bounds.left, bounds.top);
        // Each grid unit maps to width / 21600 pixels. For width 432 that is 0.02, so grid x 14522
        // lands at 290.44.
        float scaleX = (float) width / 21600F;
        float scaleY = (float) height / 21600F;

        // The vertices alternate between outer spikes and inner notches. Grid values 0 and 21600
        // occur on each axis, at (14522, 0), (21600, 13290), (8485, 21600) and (0, 8615), so the
        // star touches all four sides of the bounds.
        pathBuilder.moveTo(10800F * scaleX, 5800F * scaleY);
        pathBuilder.lineTo(14522F * scaleX, 0.0F * scaleY);
        pathBuilder.lineTo(14155F * scaleX, 5325F * scaleY);
        pathBuilder.lineTo(18380F * scaleX, 4457F * scaleY);
        pathBuilder.lineTo(16702F * scaleX, 7315F * scaleY);
        pathBuilder.lineTo(21097F * scaleX, 8137F * scaleY);
        pathBuilder.lineTo(17607F * scaleX, 10475F * scaleY);
        pathBuilder.lineTo(21600F * scaleX, 13290F * scaleY);
        pathBuilder.lineTo(16837F * scaleX, 12942F * scaleY);
        pathBuilder.lineTo(18145F * scaleX, 18095F * scaleY);
        pathBuilder.lineTo(14020F * scaleX, 14457F * scaleY);
        pathBuilder.lineTo(13247F * scaleX, 19737F * scaleY);
        pathBuilder.lineTo(10532F * scaleX, 14935F * scaleY);
        pathBuilder.lineTo(8485F * scaleX, 21600F * scaleY);
        pathBuilder.lineTo(7715F * scaleX, 15627F * scaleY);
        pathBuilder.lineTo(4762F * scaleX, 17617F * scaleY);
        pathBuilder.lineTo(5667F * scaleX, 13937F * scaleY);
        pathBuilder.lineTo(135F * scaleX, 14587F * scaleY);
        pathBuilder.lineTo(3722F * scaleX, 11775F * scaleY);
        pathBuilder.lineTo(0.0F * scaleX, 8615F * scaleY);
        pathBuilder.lineTo(4627F * scaleX, 7617F * scaleY);
        pathBuilder.lineTo(370F * scaleX, 2295F * scaleY);
        pathBuilder.lineTo(7312F * scaleX, 6320F * scaleY);
        pathBuilder.lineTo(8352F * scaleX, 2295F * scaleY);
        pathBuilder.close();
        // The path is built relative to the bounds corner and offset afterwards, as textRect was.
        Path path = pathBuilder.takePath();
        path.offset(bounds.left, bounds.top);
        paths[0] = path;
        pathStroked[0] = true; //filled
        pathModes[0] = 0;
    }

    /**
     * Zero, in line with getDefaultAdjust throwing for every index.
     */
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
        return false;
    }

}
