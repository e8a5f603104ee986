/*
 * Builds the six outlines of a blank action button in a 21600-unit square and maps them into
 * bounds with one scale-then-translate matrix. buildPath fills paths, pathStroked and pathModes at
 * indexes 0 to 5, matching getPathCount, and sets textRect to the inner plaque. adjustValues[0] is
 * the only adjust value (default 1350); it sets how far the inner plaque sits in from every edge.
 * Paths 2 to 5 are single lines, each joining an outer corner to the matching inner corner.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class ActionButtonBlankShape extends AbstractAngleShape {

    @Override
    protected int getDefaultAdjust(final int index) {
        switch (index) {
            case 0:
                return 1350;

            default:
                throw new IndexOutOfBoundsException(Integer.toString(index));
        }
    }

    @Override
    protected void buildPath() {
        final PointF textStart = new PointF();
        // Six slots, because the longest single call below passes three points: the inner plaque's
        // remaining corners.
        final float[] xy = new float[6];

        final Matrix matrix = new Matrix();
        // The matrix maps a point as p * s + d. For bounds 432 pixels wide, sx is 0.02, so 21600
        // becomes 432.
        final float sx = (float) bounds.width() / 21600;
        final float sy = (float) bounds.height() / 21600;
        final float dx = (float) bounds.left;
        final float dy = (float) bounds.top;
        matrix.preScale(sx, sy);
        matrix.postTranslate(dx, dy);

        final float adjust = adjustValues[0];

        // Far edge of the inner plaque. With the default inset of 1350 it is 20250, which mirrors
        // the near edge.
        final float x1 = 21600f - adjust;
        final float y1 = 21600f - adjust;
        final float x2 = 0f + (1f * adjust / 2f);
        final float y2 = 0f + (3f * adjust / 2f);
        final float x3 = x1 + x2 - 0f;
        final float y3 = x2 + y1 - 0f;

        // Shape/
        Path p = new Path();

        textStart.set(0f, 0f);
        pathStroked[0] = true;

        xy[0] = 0f;
        xy[1] = 0f;
        PathDataApplier.moveTo(p, textStart, xy, 2);

        xy[0] = 0f;
        xy[1] = 21600f;
        PathDataApplier.lineTo(p, textStart, xy, 2);

        xy[0] = 21600f;
        xy[1] = 0f;
        PathDataApplier.relativeLineTo(p, textStart, xy, 2);

        xy[0] = 21600f;
        xy[1] = 0f;
        PathDataApplier.lineTo(p, textStart, xy, 2);

        // Only the first two outlines are closed. The four corner lines below stay open single
        // segments when they are transformed.
        p.close();
        p.transform(matrix);
        paths[0] = p;

        // PlaqueOne1/
        p = new Path();

        textStart.set(0f, 0f);
        pathStroked[1] = true;

        xy[0] = adjust;
        xy[1] = adjust;
        PathDataApplier.moveTo(p, textStart, xy, 2);
        pathModes[1] = -1;

        xy[0] = adjust;
        xy[1] = y1;
        xy[2] = x1;
        xy[3] = y1;
        xy[4] = x1;
        xy[5] = adjust;
        PathDataApplier.lineTo(p, textStart, xy, 6);

        p.close();
        p.transform(matrix);
        paths[1] = p;

        // PlaqueTwo1/
        p = new Path();

        textStart.set(0f, 0f);
        pathStroked[2] = true;

        xy[0] = 0f;
        xy[1] = 0f;
        PathDataApplier.moveTo(p, textStart, xy, 2);
        pathModes[2] = -1;

        xy[0] = adjust;
        xy[1] = adjust;
        PathDataApplier.lineTo(p, textStart, xy, 2);

        // Path 2 joins outer corner (0,0) to inner corner (adjust, adjust). Paths 3 to 5 do the
        // same for the other three corners.
        p.transform(matrix);
        paths[2] = p;

        // PlaqueThree1/
        p = new Path();

        textStart.set(0f, 0f);
        pathStroked[3] = true;

        xy[0] = 0f;
        xy[1] = 21600f;
        PathDataApplier.moveTo(p, textStart, xy, 2);
        pathModes[3] = -1;

        xy[0] = adjust;
        xy[1] = y1;
        PathDataApplier.lineTo(p, textStart, xy, 2);

        p.transform(matrix);
        paths[3] = p;

        // PlaqueFour1/
        p = new Path();

        textStart.set(0f, 0f);
        pathStroked[4] = true;

        xy[0] = 21600f;
        xy[1] = 21600f;
        PathDataApplier.moveTo(p, textStart, xy, 2);
        pathModes[4] = -1;

        xy[0] = x1;
        xy[1] = y1;
        PathDataApplier.lineTo(p, textStart, xy, 2);

        p.transform(matrix);
        paths[4] = p;

        // PlaqueFive1/
        p = new Path();

        textStart.set(0f, 0f);
        pathStroked[5] = true;

        xy[0] = 21600f;
        xy[1] = 0f;
        PathDataApplier.moveTo(p, textStart, xy, 2);
        pathModes[5] = -1;

        xy[0] = x1;
        xy[1] = adjust;
        PathDataApplier.lineTo(p, textStart, xy, 2);

        p.transform(matrix);
        paths[5] = p;

        // Uses the same p * s + d mapping as the matrix, truncated to int. For bounds 216 wide at
        // x 0, the plaque runs from 13.5 to 202.5 and is stored as 13 and 202.
        textRect.set((int) (adjust * sx + dx),
                (int) (adjust * sy + dy),
                (int) (x1 * sx + dx),
                (int) (y1 * sy + dy));
    }

    @Override
    public int getAdjustCount() {
        return 1;
    }

    @Override
    public int getPathCount() {
        return 6;
    }
}
