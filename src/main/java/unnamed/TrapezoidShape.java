package unnamed;

import android.graphics.Path;

/**
 * Draws trapezoid shape.<br>
 * Has one adjust value.
 *
 */
public class TrapezoidShape extends AbstractTrigShape {

    protected PathBuilder pathBuilder = new PathBuilder();

    public TrapezoidShape() {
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
        // the length of the short side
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

        float adj = adjustValues[0];
        // The upper limit grows with the aspect ratio: for 200 x 100 bounds it is 50000 * 200 /
        // 100 = 100000. This is int division, so the divisor is kept at least 1 for empty bounds.
        float maxAdj = 50000 * actualWidth / Math.max(width, 1);
        // With the default 25000 and a short side of 100, the top corners are inset by x2 = 100 *
        // 25000 / 100000 = 25.
        float a3 = clamp(0f, adj, maxAdj);

        // Calculation of the connecting points
        float x2 = width * a3 / 100000f;
        float x3 = actualWidth + 0 - width * a3 / 200000f;
        // The text inset goes from 0 to a third of the width as a3 goes from 0 to maxAdj.
        float il = pw3 * a3 / maxAdj;

        // Set the text box
        textRect.set((int) il, (int) (ph3 * a3 / maxAdj), (int) (actualWidth + 0 - il), actualHeight);
        textRect.offset(bounds.left, bounds.top);

        // The bottom edge spans the full width, and the top edge runs from x2 to actualWidth - x2.
        pathBuilder.moveTo(0, actualHeight);
        pathBuilder.lineTo(x2, 0);
        pathBuilder.lineTo(actualWidth + 0 - x2, 0);
        pathBuilder.lineTo(actualWidth, actualHeight);
        pathBuilder.close();

        Path fullpath = pathBuilder.takePath();
        // Built relative to the bounds' top-left, then moved into place.
        fullpath.offset(bounds.left, bounds.top);
        this.paths[0] = fullpath;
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
