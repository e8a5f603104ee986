package unnamed;

import android.graphics.Path;

public class CanShape
        extends AbstractTrigShape {

    protected PathBuilder pathBuilder = new PathBuilder();

    @Override
    protected int getDefaultAdjust(int paramInt) {
        switch (paramInt) {
            case 0:
                return 25000;
        }
        throw new IndexOutOfBoundsException(Integer.toString(paramInt));
    }

    @Override
    protected void buildPath() {
        // Grab the width and height.
        int height = bounds.height();
        int width = bounds.width();

        // Convenience quantities: one minimum dimension and a bunch of division quantities.
        int minDimension = Math.min(width, height);
        // A zero width or height makes minDimension 0, and the inset is then taken as zero
        // without evaluating its bound.
        int l_6th = minDimension / 6;
        int l_6th_6th = minDimension / 6;
        int l_16th = minDimension / 16;
        int l_32nd = minDimension / 32;

        int h_by_2 = height / 2;
        int h_by_3 = height / 3;
        int h_by_4 = height / 4;
        int h_by_5 = height / 5;
        int h_by_6 = height / 6;
        int h_by_8 = height / 8;

        int w_by_2 = width / 2;
        int w_by_3 = width / 3;
        int w_by_4 = width / 4;
        int w_by_5 = width / 5;
        int w_by_6 = width / 6;
        int w_by_8 = width / 8;
        int w_by_12 = width / 12;
        int w_by_32 = width / 32;

        // Vertical inset of the arcs, derived from the first adjust value.
        float inset = minDimension == 0 ? 0.0F : minDimension * clamp(0.0F, adjustValues[0], 50000 * height / minDimension) / 200000.0F;
        float bottom = height + 0 - inset;

        // Text area runs from twice the inset down to height minus the inset, then moves to the
        // bounds origin.
        this.textRect.set(0, (int) (inset + inset - 0.0F), width, (int) bottom);
        this.textRect.offset(bounds.left, bounds.top);

        int ps = 0;

        // Two arcs connected by a line on the right side.
        pathBuilder.moveTo(0.0F, inset);
        pathBuilder.addArc(w_by_2, inset, 1.08E07F, -1.08E07F);
        pathBuilder.lineTo(width, bottom);
        pathBuilder.addArc(w_by_2, inset, 0.0F, 1.08E07F);
        pathBuilder.close();

        Path path = pathBuilder.takePath();
        // Paths are built at the origin and shifted to the bounds afterwards.
        path.offset(bounds.left, bounds.top);
        paths[ps] = path;
        pathStroked[ps] = false;
        pathModes[ps] = 0;
        ps++;

        pathBuilder.moveTo(0.0F, inset);
        pathBuilder.addArc(w_by_2, inset, 1.08E07F, 1.08E07F);
        pathBuilder.addArc(w_by_2, inset, 0.0F, 1.08E07F);
        pathBuilder.close();
        path = pathBuilder.takePath();
        path.offset(bounds.left, bounds.top);
        paths[ps] = path;
        pathStroked[ps] = false;
        pathModes[ps] = 1;
        ps++;

        // Open outline path.
        pathBuilder.moveTo(width, inset);
        pathBuilder.addArc(w_by_2, inset, 0.0F, 1.08E07F);
        pathBuilder.addArc(w_by_2, inset, 1.08E07F, 1.08E07F);
        pathBuilder.lineTo(width, bottom);
        pathBuilder.addArc(w_by_2, inset, 0.0F, 1.08E07F);
        pathBuilder.lineTo(0.0F, inset);
        path = pathBuilder.takePath();
        path.offset(bounds.left, bounds.top);
        paths[ps] = path;
        pathStroked[ps] = true;
        pathModes[ps] = -1;
    }

    @Override
    public int getAdjustCount() {
        // Must match the single guide handled by getDefaultAdjust.
        return 1;
    }

    @Override
    public int getPathCount() {
        // Must equal the three entries written to paths[] in buildPath.
        return 3;
    }

    @Override
    protected boolean isFillDisabled() {
        return false;
    }
}
