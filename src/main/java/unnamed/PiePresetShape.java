/*
 * Builds a pie wedge inside the shape's bounds from two adjust values, a start and an end angle,
 * in units where 2.16E07 is a full turn. buildPath clamps both angles, derives the sweep, traces
 * the arc with half-width and half-height radii, closes the wedge at the centre and stores it as
 * the single stroked path; it also sets the text rectangle. Everything is built in local
 * coordinates and then offset by the bounds' left and top.
 */
package unnamed;

import android.graphics.Path;

/**
* A shape which has an arc.
*
* Two adjustments for the starting and ending angles
*/
public class PiePresetShape extends AbstractTrigShape {
    protected PathBuilder pathBuilder = new PathBuilder();

    /**
    * This shape has one piece of path data.
    */
    @Override
    public int getPathCount() {
        return 1;
    }

    /**
    * This shape has two adjustments
    */
    @Override
    public int getAdjustCount() {
        return 2;
    }

    @Override
    protected boolean isFillDisabled() {
        return false;
    }

    @Override
    protected int getDefaultAdjust(int index) {
        // Defaults give start 0 and end 16200000, three quarters of a turn apart; any other index
        // throws.
        switch (index) {
          case 0:
            return 0;
          case 1:
            return 16200000;
          default:
            throw new IndexOutOfBoundsException(Integer.toString(index));
        }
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
        final float adj1 = adjustValues[0];
        final float adj2 = adjustValues[1];
        // clamp
        float startAngle =  clamp(0.0F, adj1, 2.16E07F);
        final float endAngle = clamp(0.0F, adj2, 2.16E07F);
        float count = endAngle - startAngle;
        // wrap a non-positive sweep around the full circle
        if (!(count > 0.0F)) {
            count = 2.16E07F + count;
        }
        float c2 = sinScaled(over2P, startAngle);
        float count3 = cosScaled(over2I, startAngle);
        float count4 = cosAtanRatio(over2P, count3, c2);
        float y1 = sinAtanRatio(over2I, count3, c2);
        c2 = sinScaled(over2P, endAngle);
        count3 = cosScaled(over2I, endAngle);
        float x2 = cosAtanRatio(over2P, count3, c2);
        float y2 = sinAtanRatio(over2I, count3, c2);
        float endX = w2/2 + x2 - 0;
        float endY = h2/2 + y2 - 0;

        // The text rectangle is fixed by the point an eighth of a turn (2.7E06) round the ellipse,
        // mirrored about the centre, whatever the adjust values.
        float count5 = cosScaled(over2P, 2.7E06F);
        float c3 = sinScaled(over2I, 2.7E06F);
        textRect.set((int) ( 0 + w2/2 - count5), (int) (0 + h2/2 - c3),
            (int) ( w2/2 - 0 + count5), (int) (h2/2 - 0 + c3));
        textRect.offset(bounds.left, bounds.top);

        // The move lands on the start angle's point so the arc starts there; the line back to the
        // centre (w/2, h/2) and the close complete the wedge.
        pathBuilder.moveTo(w2/2 + count4 - 0, h2/2 + y1-0);
        pathBuilder.addArc(over2P, over2I, startAngle, count);
        pathBuilder.lineTo(over2P, over2I);
        pathBuilder.close();

        Path p0 = pathBuilder.takePath();
        p0.offset(bounds.left, bounds.top);

        paths[0] = p0;
        pathStroked[0] = true;
        pathModes[0] = 0;
    }
}
