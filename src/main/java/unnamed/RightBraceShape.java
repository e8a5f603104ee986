package unnamed;

import android.graphics.Path;

/**
 * Preset geometry with two paths built from arcs: a closed outline and
 * an open stroke along the same arcs.
 */
public class RightBraceShape extends AbstractTrigShape {
    /**
     * Used to build the individual paths.
     */
    protected PathBuilder pathBuilder = new PathBuilder();

    /**
     * Returns the default adj value for the given adj index.
     *
     * @param  i
     *      The adj parameter number to return the default value for.
     */
    @Override
    protected int getDefaultAdjust(int i)

    {
        switch (i)
        {
            case 0:
                return 8333;
            case 1:
                return 50000;
        }
        throw new IndexOutOfBoundsException(Integer.toString(i));
    }

    /**
     * Fills in the paths of this shape.
     */
    @Override
    protected void buildPath()

    {
        // w holds the height and w2 the width, and r is the smaller of the two.
        int w   = bounds.height();
        int w2  = bounds.width();
        int r   = Math.min(w2, w);
        int dw2 = r / 6;
        int dh2 = r / 6;
        int th  = r / 16;
        int th2 = r / 32;
        int lpe25 = w / 2;
        int lpe26 = w / 3;
        int lpe27 = w / 4;
        int lpe28 = w / 5;
        int lpe29 = w / 6;
        int lpe30 = w / 8;
        int lpe31 = w2 / 2;
        int lpe32 = w2 / 3;
        int l5 = w2 / 4;
        int t5 = w2 / 5;
        int r5 = w2 / 6;
        int b5 = w2 / 8;
        int s5 = w2 / 12;
        int sd = w2 / 32;
        float lpe35 = adjustValues[0];
        // dy1: arc radius from adj 0, limited by adj 1; dy2: end of the straight segment
        float adj2 = clamp(0, adjustValues[1], 100000f);
        // adj 0 is capped at min(100000 - adj2, adj2) / 2 * w / r, then scaled by r. Defaults with
        // r = w = 600 give dy1 of about 50.
        float dy1 = clamp(0, lpe35, Math.min(100000f - adj2, adj2) * 1.0f / 2.0f * w / r) * r / 100000f;
        // With the default adj2 of 50000 and w = 600, the straight segment ends at 300 - 50 = 250.
        float dy2 = w * adj2 / 100000f + 0 - dy1;

        // Angles are in 60000ths of a degree, so 2700000 is 45 degrees and 5400000 is a quarter
        // turn.
        float x1 = 0 + cosScaled(lpe31, 2700000f);
        float y1 = sinScaled(dy1, 2700000f);
        // The text box is inset to the 45-degree point of the arcs.
        textRect.set(0, (int)(dy1 + 0 - y1), (int)(x1 + 0 - 0), (int)(w + y1 - dy1));
        textRect.offset(bounds.left, bounds.top);
        pathBuilder.moveTo(0, 0);
        pathBuilder.addArc((float)lpe31, dy1, 16200000f, 5400000f);
        pathBuilder.lineTo((float)lpe31, dy2);
        pathBuilder.addArc((float)lpe31, dy1, 10800000f, -5400000f);
        pathBuilder.addArc((float)lpe31, dy1, 16200000f, -5400000f);
        pathBuilder.lineTo((float)lpe31, (w + 0 - dy1));
        pathBuilder.addArc((float)lpe31, dy1, 0, 5400000f);
        pathBuilder.close();
        Path p = pathBuilder.takePath();

        // Paths are built from (0, 0) and only then moved to the bounds origin.
        p.offset(bounds.left, bounds.top);
        paths[0] = p;
        // Path 0 is the closed outline, with flag false and fill mode 0.
        pathStroked[0]            = false;
        pathModes[0] = 0;
        int _n = 0 + 1;
        // The second path repeats the same segments without close(), so it stays an open stroke
        // with flag true and fill mode -1.
        pathBuilder.moveTo(0, 0);
        pathBuilder.addArc((float)lpe31, dy1, 16200000f, 5400000f);
        pathBuilder.lineTo((float)lpe31, dy2);
        pathBuilder.addArc((float)lpe31, dy1, 10800000f, -5400000f);
        pathBuilder.addArc((float)lpe31, dy1, 16200000f, -5400000f);
        pathBuilder.lineTo((float)lpe31, (w + 0 - dy1));
        pathBuilder.addArc((float)lpe31, dy1, 0, 5400000f);
        p = pathBuilder.takePath();

        p.offset(bounds.left, bounds.top);
        paths[_n] = p;
        pathStroked[_n]            = true;
        pathModes[_n]  = -1;
    }

    /**
     * Get the number of paths in this geometry.
     */
    @Override
    public int getPathCount()

    {
        return 2;
    }

    /**
     * Get the number of strokes to draw.
     */
    @Override
    public int getAdjustCount()

    {
        return 2;
    }

    /**
     * Get whether the path is fillable.
     */
    @Override
    protected boolean isFillDisabled()

    {
        return false;
    }
}
