/*
 * Draws one closed rectangle centered in the bounds. Its height comes from the single adjustment
 * value as a share of 100000 of the bounds height, and its width is a fixed share of the bounds
 * width. buildPath computes the corners in shape-local coordinates, sets the text rectangle to the
 * same box and stores the path, shifted to the bounds origin, in slot 0.
 */
package unnamed;

import android.graphics.Path;

public class MathMinusShape extends AbstractTrigShape
{
    protected PathBuilder pathBuilder = new PathBuilder();

    //---------------------------------------------------------------------
    @Override
    protected int getDefaultAdjust(int index)
    {
        // Only segment 0 exists.
        if (0 == index)
            return 23520;
        else
            throw new IndexOutOfBoundsException(Integer.toString(index));
    }

    //---------------------------------------------------------------------
    @Override
    protected void buildPath()
    {
        Path p;
        float top;
        float bottom;
        float left;
        float right;
        float dx;
        float dy;
        int i;

        int sztRec = Math.min(bounds.width(), bounds.height());
        int adj1 = sztRec/6;
        int adj2 = sztRec/6;
        int adj3 = sztRec/16;
        int adj4 = sztRec/32;

        // Index of the single path slot, matching getPathCount of 1.
        i = 0;
        // path 0
        float _adj1 = clamp(0, adjustValues[0], 100000);
        // Half the bar height; the clamp keeps it at most half the bounds height. Height 600 with
        // the default 23520 gives 70.56.
        dy = bounds.height() * _adj1 / (2 * 100000);
        // Width is fixed at 73490/100000 of the shape width. Int arithmetic: width 1000 gives dx
        // 367 and a 734 wide rectangle, and widths of 29222 or more overflow the product.
        dx = bounds.width() * 73490 / (2 * 100000);
        // bounds.width()/2 is integer division, so an odd width of 101 centers on 50.
        left = 0 + bounds.width() / 2 - dx;
        // With height 600 and dy 70.56, the bar spans 229.44 to 370.56.
        top = 0 + bounds.height() / 2 - dy;
        right = 0 + bounds.width() / 2 + dx;
        bottom = 0 + bounds.height() / 2 + dy;
        // The text area is the rectangle itself.
        this.textRect.set((int)(left), (int)(top), (int)(right), (int)(bottom));
        this.textRect.offset(bounds.left, bounds.top);
        pathBuilder.moveTo(left, top);
        pathBuilder.lineTo(right, top);
        pathBuilder.lineTo(right, bottom);
        pathBuilder.lineTo(left, bottom);
        pathBuilder.close();
        p = pathBuilder.takePath();
        // The path is shifted only after it is complete, by the same origin as the text rectangle.
        p.offset(bounds.left, bounds.top);
        paths[i] = p;
        pathStroked[i] = true;
        pathModes[i] = 0;
    }

    //---------------------------------------------------------------------
    @Override
    protected boolean isFillDisabled()
    {
          return false;
    }

    //---------------------------------------------------------------------
    @Override
    public int getPathCount()
    {
          return 1;
    }

    //---------------------------------------------------------------------
    @Override
    public int getAdjustCount()
    {
        return 1;
    }
}
