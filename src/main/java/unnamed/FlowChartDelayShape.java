/*
 * Builds the single outline of a flow chart delay shape inside bounds: a straight left side, a top
 * edge to half the width, an arc on the right and a bottom edge back to the left corner. buildPath
 * also places the text rectangle, and the shape has no adjust values.
 */
package unnamed;

import android.graphics.Path;

public class FlowChartDelayShape extends AbstractTrigShape {
    protected PathBuilder path = new PathBuilder();

    @Override
    protected int getDefaultAdjust(int adj) {
        // getAdjustCount returns 0, so there are no adjust values and any index asked for here
        // throws, with that index as the message.
        throw new IndexOutOfBoundsException(Integer.toString(adj));
    }

    @Override
    protected void buildPath() {

        final int min = Math.min(bounds.height(), bounds.width());

        final int m1 = min / 6; 
        final int m2 = min / 6; 
        final int m3 = min / 16; 
        final int m4 = min / 32; 
        
        final int c1 = bounds.height() / 2;
        final int c2 = bounds.height() / 3;
        final int c3 = bounds.height() / 4;   
        final int c4 = bounds.height() / 5 ;
        final int c5 = bounds.height() / 6;
        final int c6 = bounds.height() / 8;
        
        final int d1 = bounds.width() / 2;
        final int d2 = bounds.width() / 3;
        final int d3 = bounds.width() / 4;
        final int d4 = bounds.width() / 5;
        final int d5 = bounds.width() / 6;
        final int d6 = bounds.width() / 8;
        final int d7 = bounds.width() / 12;
        final int d8 = bounds.width() / 32;

        final float fb1 = cosScaled(d1, 2700000);
        final float fb2 = sinScaled(c1, 2700000);

        // The text box starts at the shape's left edge, and its top (c1 - fb2) and bottom (c1 +
        // fb2) lie symmetrically about the vertical middle. It is computed in local coordinates
        // and then shifted by the bounds origin.
        textRect.set(0, (int)(c1 - fb2), (int)(fb1 + d1), (int)(fb2 + c1));
        textRect.offset(bounds.left, bounds.top);
     
        // Points are local to the shape, so the finished path is offset by bounds.left and
        // bounds.top after takePath.
        path.moveTo(0.0f, 0.0f);
        path.lineTo(d1, 0.0f);
        path.addArc(d1, c1, 16200000.0f, 10800000.0f);
        path.lineTo(0.0f, bounds.height());
        path.close();
        Path p0 = path.takePath();
        p0.offset(bounds.left, bounds.top);

        paths[0] = p0;
        // The outline is filled and stroked, since isFillDisabled() returns false.
        pathStroked[0] = true;
        pathModes[0] = 0;
    }

    @Override
    public int getPathCount() {
        return 1;
    }

    @Override
    public int getAdjustCount() {
        return 0;
    }

    @Override
    protected boolean isFillDisabled() {
        return false;
    }
}
