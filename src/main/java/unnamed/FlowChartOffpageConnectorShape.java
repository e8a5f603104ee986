/*
 * Draws the flowchart off-page connector, a rectangle whose bottom edge comes to a point at the
 * centre, as one closed, stroked path. Its text area is the rectangular top four fifths.
 */
package unnamed;

import android.graphics.Path;

/**
 * Pentagon shape
 * 
 */
public class FlowChartOffpageConnectorShape extends AbstractTrigShape {

    protected PathBuilder pathBuilder = new PathBuilder();

    @Override
    protected int getDefaultAdjust(int index) {
        // There are no adjust values (getAdjustCount is 0), so any index asked for is out of
        // range.
        throw new IndexOutOfBoundsException(Integer.toString(index));
    }

    @Override
    protected boolean isFillDisabled() {
        return false;
    }

    @Override
    protected void buildPath() {
        final int h = bounds.height();
        final int w = bounds.width();
        final int dim = Math.min(w, h);
        final int _1_6dim = dim / 6;
        final int _1_6dimB = dim / 6;
        final int _1_16dim = dim / 16;
        final int _1_32dim = dim / 32;
        final int _1_2h = h / 2;
        final int _1_3h = h / 3;
        final int _1_4h = h / 4;
        final int _1_5h = h / 5;
        final int _1_6hh = h / 6;
        final int _1_8h = h / 8;
        final int _1_2w = w / 2;
        final int _1_3w = w / 3;
        final int _1_4w = w / 4;
        final int _1_5w = w / 5;
        final int _1_6ww = w / 6;
        final int _1_8w = w / 8;
        final int _1_12w = w / 12;
        final int _1_32w = w / 32;

        // The text area's bottom matches where the sides start to slant: a height of 100 gives 80,
        // the same as 8 yUnits.
        textRect.set(0, 0, w, 4 * h / 5);
        textRect.offset(bounds.left, bounds.top);
        // Corners sit on a 10 by 10 grid of the bounds. For a 200 by 100 shape, the sides run down
        // to y 80 and meet at (100, 100).
        final float xUnit = (w) / 10f;
        final float yUnit = (h) / 10f;
        pathBuilder.moveTo(0 * xUnit, 0 * yUnit);
        pathBuilder.lineTo(10 * xUnit, 0 * yUnit);
        pathBuilder.lineTo(10 * xUnit, 8 * yUnit);
        pathBuilder.lineTo(5 * xUnit, 10 * yUnit);
        pathBuilder.lineTo(0 * xUnit, 8 * yUnit);
        pathBuilder.close();
        final Path path0 = pathBuilder.takePath();
        path0.offset(bounds.left, bounds.top);
        paths[0] = path0;
        pathStroked[0] = true;
        pathModes[0] = 0;
    }

    @Override
    public int getAdjustCount() {
        return 0;
    }

    @Override
    public int getPathCount() {
        return 1;
    }
}
