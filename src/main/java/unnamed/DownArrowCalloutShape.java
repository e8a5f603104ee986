/*
 * Builds one closed outline: a box spanning the full width from the top down to boxBottom, with a
 * shaft and head pointing down from the middle of its bottom edge to the bottom of bounds. Adjust
 * values 0 to 3 set shaft width, head width, arrow length and box height, each scaled by ss, the
 * shorter side. The text area is the box.
 */
package unnamed;

import android.graphics.Path;

/**
 * Callout box with an arrow hanging down from the centre of its bottom edge; filled and stroked,
 * since isFillDisabled is false.
 */
public class DownArrowCalloutShape extends AbstractTrigShape
{
    protected PathBuilder pathBuilder = new PathBuilder();

    @Override
    protected int getDefaultAdjust(int i)
    {
        switch (i)
        {
            case 0:
                return 25000;

            case 1:
                return 25000;

            case 2:
                return 25000;

            case 3:
                return 64977;

            default:
                throw new IndexOutOfBoundsException(Integer.toString(i));
        }
    }

    @Override
    protected void buildPath()
    {
        final int shapeH = bounds.height();
        final int shapeW = bounds.width();
        final int ss = Math.min(shapeW, shapeH);
        final int dx1 = ss/6;
        final int dx2 = ss/6;
        final int dy1 = ss/16;
        final int dy2 = ss/32;

        // Calculate some useful magnitudes
        final int h2 = shapeH/2;
        final int h3 = shapeH/3;
        final int h4 = shapeH/4;
        final int h5 = shapeH/5;
        final int h6 = shapeH/6;
        final int h8 = shapeH/8;
        final int w2 = shapeW/2;
        final int w3 = shapeW/3;
        final int w4 = shapeW/4;
        final int w5 = shapeW/5;
        final int w6 = shapeW/6;
        final int w8 = shapeW/8;
        final int w12 = shapeW/12;
        final int w32 = shapeW/32;

        // Read adjust values
        final float adj1 = adjustValues[0];
        final float adj2 = adjustValues[1];
        final float adj3 = adjustValues[2];
        final float adj4 = adjustValues[3];

        // Clamp adjust values to their allowed ranges
        final float headAdj = clamp(0.0F, adj2, 50000 * shapeW / ss);
        final float shaftAdj = clamp(0.0F, adj1, 2.0F * headAdj / 1.0F);
        final float lengthAdj = clamp(0.0F, adj3, 100000 * shapeH / ss);
        final float boxAdj = clamp(0.0F, adj4, 100000.0F - ss * lengthAdj / shapeH);

        // Calculate guide values
        final float headHalf = headAdj * ss / 100000.0F;
        final float shaftHalf = shaftAdj * ss / 200000.0F;
        final float headLeft = w2 + 0 - headHalf;
        final float shaftLeft = w2 + 0 - shaftHalf;
        final float shaftRight = shaftHalf + w2 - 0.0F;
        final float arrowTop = shapeH + 0 - ss * lengthAdj / 100000.0F;
        final float boxBottom = shapeH * boxAdj / 100000.0F;
        final float boxMid = 1.0F * boxBottom / 2.0F;

        // Text area is the box above the arrow
        textRect.set(0, 0, shapeW, (int) boxBottom);
        textRect.offset(bounds.left, bounds.top);

        // Box with an arrow pointing down from its bottom edge
        pathBuilder.moveTo(0.0F, 0.0F);
        pathBuilder.lineTo(shapeW, 0.0F);
        pathBuilder.lineTo(shapeW, boxBottom);
        pathBuilder.lineTo(shaftRight, boxBottom);
        pathBuilder.lineTo(shaftRight, arrowTop);
        pathBuilder.lineTo(headHalf + w2 - 0.0F, arrowTop);
        pathBuilder.lineTo(w2, shapeH);
        pathBuilder.lineTo(headLeft, arrowTop);
        pathBuilder.lineTo(shaftLeft, arrowTop);
        pathBuilder.lineTo(shaftLeft, boxBottom);
        pathBuilder.lineTo(0.0F, boxBottom);
        pathBuilder.close();

        Path path = pathBuilder.getPath();
        // The path is built relative to (0, 0), so it is shifted to the top-left corner of bounds
        // just as textRect was.
        path.offset(bounds.left, bounds.top);
        paths[0] = path;
        pathStroked[0] = true;
        pathModes[0] = 0;
    }

    @Override
    public int getAdjustCount()
    {
        return 4;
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
