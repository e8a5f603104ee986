/*
 * Builds one closed outline of two triangles that meet at the center of the bounds, an hourglass
 * spanning the full width and height. The outline is built relative to the origin and then shifted
 * to the bounds. The text area covers the middle half of the width and the middle half of the
 * height. There are no adjust handles, and only paths[0] is ever filled.
 */
package unnamed;

import android.graphics.Path;

/**
 * Hourglass path shape.
 */
public class FlowChartCollateShape extends AbstractTrigShape
{
    /**
     * One builder is kept per shape and reused on each buildPath; takePath hands its path out to
     * paths[0].
     */
    protected PathBuilder pathBuilder = new PathBuilder();

    @Override
    protected int getDefaultAdjust(int i)
    {
        // Always throws. The shape's only path is stored directly in paths[0] by buildPath.
        throw new IndexOutOfBoundsException(Integer.toString(i));
    }

    @Override
    protected void buildPath()
    {
        // Bounds for the shapes.
        final int w = bounds.width();
        final int h = bounds.height();
        final int minDim = Math.min(w, h);

        // Coordinates for different adjustment values.
        final int adj1 = minDim / 6;
        final int adj = minDim / 6;
        final int adj3 = minDim / 16;
        final int adj4 = minDim / 32;

        // Derived coordinates based on bounds and adjustment values.
        final int hd2 = h / 2;
        final int hd3 = h / 3;
        final int hd4 = h / 4;
        final int hd5 = h / 5;
        final int hd6 = h / 6;
        final int hd8 = h / 8;
        final int wd2 = w / 2;
        final int wd3 = w / 3;
        final int wd4 = w / 4;
        final int wd5 = w / 5;
        final int wd6 = w / 6;
        final int wd8 = w / 8;
        final int wd12 = w / 12;
        final int wd32 = w / 32;
        final int ss8 = w * 3 / 4;
        final int ss8d2 = h * 3 / 4;



        // Row 0, Shape 0,
        {
            // For bounds of 200 by 100 the text box is (50, 25, 150, 75) before being offset to
            // the bounds origin.
            textRect.set(wd4, hd4, ss8, ss8d2);
            textRect.offset(bounds.left, bounds.top);


            float cX = w / 2.0f;
            float cY = h / 2.0f;
            float maxX = 2.0f*cX;
            float maxY = 2.0f*cY;




            // The outline goes top-left, top-right, center, bottom-right, bottom-left, center, and
            // close returns to top-left. For 200 by 100 the center is (100, 50).
            pathBuilder.moveTo(0f * cX, 0f * cY);
            pathBuilder.lineTo(maxX, 0f * cY);
            pathBuilder.lineTo(1f*(maxX*0.5f), 1f*(maxY*0.5f));

            pathBuilder.lineTo(maxX, maxY);
            pathBuilder.lineTo(0f * cX, maxY);
            pathBuilder.lineTo(1f*(maxX*0.5f), 1f*(maxY*0.5f));






            pathBuilder.close();
            Path path = pathBuilder.takePath();
            // The points were built relative to (0,0), so the path is shifted to the bounds'
            // top-left corner here.
            path.offset(bounds.left, bounds.top);
            paths[0] = path;
            // The single filled path matches getPathCount returning 1.
            pathStroked[0] = true;
            pathModes[0] = Integer.valueOf(0);
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public int getAdjustCount()
    {
        // Zero adjust values, which is consistent with getDefaultAdjust throwing for any index.
        return 0;
    }

    /**
     * {@inheritDoc}
     */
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
