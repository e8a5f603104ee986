/*
 * Builds a circle, or an ellipse filling the bounds, split into quarters by a vertical and a
 * horizontal line through its centre. buildPath fills three paths in order: the closed outline
 * without stroking, the two dividing lines, and the same outline again with stroking. It takes no
 * adjust values, so getDefaultAdjust throws for any index, and every path is built in local
 * coordinates and then offset by the bounds' left and top.
 */
package unnamed;

import android.graphics.Path;

/**
* A circle divided by a vertical and a horizontal line through its centre.
*/
public class SegmentedCircleShape extends AbstractTrigShape {
    protected PathBuilder pathBuilder = new PathBuilder();

    /**
    * This shape has 3 pieces of path data.
    */
    @Override
    public int getPathCount() {
        // Must match the three paths that buildPath fills, at indices 0 to 2.
        return 3;
    }

    /**
    * This shape has no adjustments
    */
    @Override
    public int getAdjustCount() {
        return 0;
    }

    @Override
    protected boolean isFillDisabled() {
        return false;
    }

    @Override
    protected int getDefaultAdjust(int index) {
        throw new IndexOutOfBoundsException(Integer.toString(index));
    }

    @Override
    protected void buildPath() {
        final int h2 = bounds.height();
        final int w2 = bounds.width();

        final int r2 = Math.min(w2, h2);
        final int over3C = r2/6;
        final int over3D = r2/6;
        final int over6E = r2/16;
        final int over12F = r2/32;

        final int over2I = h2/2;
        final int over3J = h2/3;
        final int over4K = h2/4;
        final int over5L = h2/5;
        final int over6M = h2/6;
        final int over8N = h2/8;

        final int over2P = w2/2;
        final int over3Q = w2/3;
        final int over4R = w2/4;
        final int over5S = w2/5;
        final int over6T = w2/6;
        final int over8U = w2/8;
        final int over12V = w2/12;
        final int over12W = w2/32;

        // The text rectangle is bounded by the point an eighth of a turn (2.7E06) round the
        // ellipse, mirrored about the centre.
        float count = cosScaled(over2P, 2.7E06F);
        float c2 = sinScaled(over2I, 2.7E06F);
        textRect.set((int) ( 0 + w2/2 - count), (int) (0 + h2/2 - c2),
            (int) ( w2/2 - 0 + count), (int) (h2/2 - 0 + c2));
        textRect.offset(bounds.left, bounds.top);

        // start point
        pathBuilder.moveTo(0.0F, over2I);

        // full circle
        pathBuilder.addArc(over2P, over2I, 1.08E07F, 5.4E06F);
        // With the arc above, four quarter arcs of 5.4E06 add up to the 2.16E07 full turn,
        // starting half a turn round from the left-edge point and continuing in consecutive
        // quarters back to it.
        pathBuilder.addArc(over2P, over2I, 1.62E07F, 5.4E06F);
        pathBuilder.addArc(over2P, over2I, 0.0F, 5.4E06F);
        pathBuilder.addArc(over2P, over2I, 5.4E06F, 5.4E06F);
        pathBuilder.close();
        Path p0 = pathBuilder.takePath();
        p0.offset(bounds.left, bounds.top);
        paths[0] = p0;
        pathStroked[0] = false;
        pathModes[0] = 0;

        int count2 = 0 + 1;
        // Each line gets its own moveTo, so the vertical and horizontal lines are separate open
        // strokes from edge to edge through the centre.
        pathBuilder.moveTo(over2P, 0.0F);
        pathBuilder.lineTo(over2P, h2);
        pathBuilder.moveTo(0.0F, over2I);
        pathBuilder.lineTo(w2, over2I);
        p0 = pathBuilder.takePath();
        p0.offset(bounds.left, bounds.top);
        paths[count2] = p0;
        pathStroked[count2] = true;
        pathModes[count2] = -1;

        int count3 = count2 + 1;
        // The outline is traced again for path 2 with stroking on, while path 0 keeps stroking off
        // and mode 0.
        pathBuilder.moveTo(0.0F, over2I);
        pathBuilder.addArc(over2P, over2I, 1.08E07F, 5.4E06F);
        pathBuilder.addArc(over2P, over2I, 1.62E07F, 5.4E06F);
        pathBuilder.addArc(over2P, over2I, 0.0F, 5.4E06F);
        pathBuilder.addArc(over2P, over2I, 5.4E06F, 5.4E06F);
        pathBuilder.close();
        p0 = pathBuilder.takePath();
        p0.offset(bounds.left, bounds.top);
        paths[count3] = p0;
        pathStroked[count3] = true;
        pathModes[count3] = -1;
    }
}
