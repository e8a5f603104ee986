/*
 * Builds one closed teardrop outline in local coordinates with the shared pathBuilder, then
 * offsets it and textRect by the bounds origin. The outline runs from the left midpoint through
 * arcs about the centre (d1, r1) and through two quadratic curves out to the tip (x1, y1) and
 * back.
 */
package unnamed;

import android.graphics.Path;

public class TeardropShape extends AbstractTrigShape {

    protected PathBuilder pathBuilder = new PathBuilder();

    @Override
    protected int getDefaultAdjust(final int index) {
        switch (index) {
            case 0:
                return 100000;

            default:
                throw new IndexOutOfBoundsException(Integer.toString(index));
        }
    }

    @Override
    protected void buildPath() {
        final int height = bounds.height();
        final int width = bounds.width();

        final int mins8 = Math.min(width, height);
        final int r2 = mins8 / 6;
        final int r4 = mins8 / 6;
        final int r6 = mins8 / 16;
        final int r9 = mins8 / 32;
        final int r1 = height / 2;
        final int r3 = height / 3;
        final int r5 = height / 4;
        final int r7 = height / 5;
        final int r10 = height / 6;
        final int r11 = height / 8;
        final int d1 = width / 2;
        final int d2 = width / 3;
        final int d3 = width / 4;
        final int d4 = width / 5;
        final int d5 = width / 6;
        final int d6 = width / 8;
        final int d7 = width / 12;
        final int d8 = width / 32;

        // The adjust value passes through clamp with limits 0 and 200000. At the default of 100000
        // the tip radii are the half-sizes times sqrt(2); at 0 they are zero.
        final float adjust1 = clamp(0, adjustValues[0], 200000);
        final float s1 = (float) Math.sqrt(2);
        final float x3 = cosScaled(1f * d1 * s1 * adjust1 / 100000, 2.7E06f);
        final float y3 = sinScaled(1f * r1 * s1 * adjust1 / 100000, 2.7E06f);

        final float x1 = 0 + d1 + x3;
        // y3 is subtracted because y grows downward, so a positive sine value lifts the tip above
        // the centre.
        final float y1 = 0 + r1 + -y3;
        final float x2 = cosScaled(d1, 2.7E06f);
        final float y2 = sinScaled(r1, 2.7E06f);

        // Uses the same angle at the plain half-sizes d1 and r1, centred on (d1, r1), before the
        // offset below.
        this.textRect.set((int) (0 + d1 + -x2),
                (int) (0 + r1 + -y2),
                (int) (d1 + x2),
                (int) (r1 + y2));
        this.textRect.offset(bounds.left, bounds.top);

        // Shape/
        pathBuilder.moveTo(0, r1);

        pathBuilder.addArc(d1, r1, 10800000, 5400000);
        // The control points sit on the top edge halfway toward the tip, then on the right edge
        // halfway between the tip and centre heights. The curves reach the tip and then (width,
        // r1).
        pathBuilder.quadTo((d1 + x1) / 2f, 0f, x1, y1);
        pathBuilder.quadTo(width, (r1 + y1) / 2f, width, r1);

        pathBuilder.addArc(d1, r1, 0, 5400000);
        pathBuilder.addArc(d1, r1, 5400000, 5400000);

        pathBuilder.close();

        final Path p = pathBuilder.takePath();
        p.offset(this.bounds.left, this.bounds.top);
        paths[0] = p;
        pathStroked[0] = true;
        pathModes[0] = 0;
    }

    @Override
    public int getAdjustCount() {
        return 1;
    }

    @Override
    public int getPathCount() {
        return 1;
    }

    @Override
    protected boolean isFillDisabled() {
        return false;
    }
}
