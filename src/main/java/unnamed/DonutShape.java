/*
 * Builds one filled and stroked path from two ellipses. The outer ellipse fills bounds, and the
 * inner one is inset on every side by a thickness taken from adjust value 0 and the shorter side.
 * The inner ellipse is traced in the opposite direction, so under Android Path's default winding
 * fill it stays empty. The path and the text box are both computed from the origin and then offset
 * to bounds.
 */
package unnamed;

import android.graphics.Path;

/**
 * Draws a ring: an outer ellipse with an inner ellipse cut out.<br>
 * Has one adjust value for the ring thickness.
 *
 */
public class DonutShape extends AbstractTrigShape {

    protected PathBuilder pathBuilder = new PathBuilder();

    public DonutShape() {
        super();
    }

    @Override
    protected int getDefaultAdjust(int index) {
        switch (index) {
            case 0: return 25000;
            default: throw new IndexOutOfBoundsException(Integer.toString(index));
        }
    }

    @Override
    protected void buildPath() {
        int actualHeight = bounds.height();
        int actualWidth = bounds.width();

        int width = Math.min(actualWidth, actualHeight);

        int ss6 = width / 6;
        int ss6b = width / 6;
        int ss16 = width / 16;
        int ss32 = width / 32;

        int ph2 = actualHeight / 2;
        int ph3 = actualHeight / 3;
        int ph4 = actualHeight / 4;
        int ph5 = actualHeight / 5;
        int ph6 = actualHeight / 6;
        int ph8 = actualHeight / 8;

        int pw2 = actualWidth / 2;
        int pw3 = actualWidth / 3;
        int pw4 = actualWidth / 4;
        int pw5 = actualWidth / 5;
        int pw6 = actualWidth / 6;
        int pw8 = actualWidth / 8;
        int pw12 = actualWidth / 12;
        int pw32 = actualWidth / 32;

        // The adjust is clamped to 0..50000 and read as a fraction of 100000 of the shorter side.
        // For a 200 x 300 box and the default 25000, dr is 50, so the inner radii are 50 and 100.
        float adj = adjustValues[0];
        // thickness of the ring
        float dr = clamp(0f, adj, 50000f) * width / 100000f;

        // radii of the inner ellipse
        float iwd2 = pw2 + 0 - dr;
        float ihd2 = ph2 + 0 - dr;

        // The corners of the text box lie on the outer ellipse at angle 2700000, halfway between
        // the 0 and 5400000 arc starts.
        float idx = cosScaled(pw2, 2700000f);
        float idy = sinScaled(ph2, 2700000f);

        // Set the text box
        textRect.set((int) (pw2 + 0 - idx), (int) (ph2 + 0 - idy), (int) (idx + pw2 - 0f), (int) (idy + ph2 - 0f));
        textRect.offset(bounds.left, bounds.top);

        pathBuilder.moveTo(0, ph2);
        pathBuilder.addArc(pw2, ph2, 10800000f, 5400000f);
        pathBuilder.addArc(pw2, ph2, 16200000f, 5400000f);
        pathBuilder.addArc(pw2, ph2, 0f, 5400000f);
        pathBuilder.addArc(pw2, ph2, 5400000f, 5400000f);
        pathBuilder.close();

        // Starting at x = dr puts the inner contour on the left edge of the inner ellipse, where
        // the first negative sweep begins.
        pathBuilder.moveTo(dr, ph2);
        pathBuilder.addArc(iwd2, ihd2, 10800000f, -5400000f);
        pathBuilder.addArc(iwd2, ihd2, 5400000f, -5400000f);
        pathBuilder.addArc(iwd2, ihd2, 0f, -5400000f);
        pathBuilder.addArc(iwd2, ihd2, 16200000f, -5400000f);
        pathBuilder.close();

        Path fullPath = pathBuilder.takePath();
        fullPath.offset(bounds.left, bounds.top);

        this.paths[0] = fullPath;
        this.pathStroked[0] = true;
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
