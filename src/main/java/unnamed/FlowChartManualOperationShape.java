/*
 * Draws one stroked, filled trapezoid. It spans the full width at the top and narrows to the
 * middle three fifths at the bottom, and the text area is limited to that narrower band. The shape
 * takes no adjust values.
 */
package unnamed;

import android.graphics.Path;

public class FlowChartManualOperationShape
    extends AbstractTrigShape
{
    protected PathBuilder pathBuilder =
        new PathBuilder();

    @Override
    protected boolean isFillDisabled()
    {
        return false;
    }

    @Override
    protected void buildPath()
    {
        int w = bounds.width();
        int h = bounds.height();

        int s = Math.min(w, h);

        int a1 = s / 6;

        int a2 = s / 6;
        int a3 = s / 16;
        int a4 = s / 32;
        int b0 = h / 2;

        int b1 = h / 3;
        int b2 = h / 4;

        int b3 = h / 5;
        int b4 = h / 6;

        int b5 = h / 8;
        int c0 = w / 2;

        int c1 = w / 3;
        int c2 = w / 4;

        int c3 = w / 5;
        int c4 = w / 6;

        int c5 = w / 8;
        int c6 = w / 12;

        int c7 = w / 32;

        float c9 = 4 * w / 5;

        float c10 = 9 * w / 10;

        // Text spans x from w/5 to 4w/5 in integer pixels, so w=100 and h=50 give (20,0)-(80,50)
        // before the offset by the bounds' corner.
        textRect.set(c3, 0, (int) c9, h);
        textRect.offset(bounds.left, bounds.top);

        float c11 = w / 5.0f;
        float c12 = h / 5.0f;

        float x = 0.0f * c11;
        float y = 0.0f * c12;

        // For w=100 and h=50 the corners are (0,0), (100,0), (80,50) and (20,50), relative to the
        // bounds until path1 is offset.
        pathBuilder.moveTo(x, y);

        x = 5.0f * c11;
        y = 0.0f * c12;

        pathBuilder.lineTo(x, y);

        x = 4.0f * c11;
        y = 5.0f * c12;

        pathBuilder.lineTo(x, y);

        x = 1.0f * c11;
        y = 5.0f * c12;

        pathBuilder.lineTo(x, y);
        pathBuilder.close();

        Path path1 = pathBuilder.takePath();

        path1.offset(bounds.left, bounds.top);

        paths[0] = path1;

        pathStroked[0] = true;

        pathModes[0] = 0;
    }

    @Override
    protected int getDefaultAdjust(int index)
    {
        // No index is valid because getAdjustCount returns 0.
        throw new IndexOutOfBoundsException(Integer.toString(index));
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
}
