/*
 * Builds the three paths of a callout in a 21600 x 21600 coordinate space and maps them onto
 * bounds with one scale-then-translate matrix. Path 0 is a stroked two-segment leader through
 * three adjustable points. Path 1 is a stroked vertical line over the full height at the last
 * point's x. Path 2 is a closed box outline that ends up unstroked.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class AccentCallout2Geometry extends AbstractAngleShape
{
    /**
     * Defaults are in the same 21600-unit space as the path, so negative values fall left of or
     * above bounds: with a width of 216, x = -10080 maps to bounds.left - 100.8. An index outside
     * 0..5 throws.
     */
    @Override
    protected int getDefaultAdjust(int i)
    {
        switch (i)
        {
            case 0:
                return -10080;

            case 1:
                return 24300;

            case 2:
                return -3600;

            case 3:
                return 4050;

            case 4:
                return -1800;

            case 5:
                return 4050;

            default:
                throw new IndexOutOfBoundsException(Integer.toString(i));
        }
    }

    @Override
    protected void buildPath()
    {
        final PointF cur = new PointF();
        final float[] data = new float[4];
        final Matrix m = new Matrix();

        // scale from the 21600 x 21600 formula space to the shape bounds
        final float sx = bounds.width() / 21600f;
        final float sy = bounds.height() / 21600f;
        final float tx = bounds.left;
        final float ty = bounds.top;
        // preScale then postTranslate maps each point to point * scale + origin, so (21600, 21600)
        // lands on the bottom-right corner of bounds.
        m.preScale(sx, sy);
        m.postTranslate(tx, ty);

        // Read in adjust values
        final float ax = adjustValues[0];
        final float ay = adjustValues[1];
        final float bx = adjustValues[2];
        final float by = adjustValues[3];
        final float cx = adjustValues[4];
        final float cy = adjustValues[5];

        // Build path
        // (ax ay) -> (bx by) -> (cx cy)
        Path tmp = new Path();
        cur.set(0,0);
        pathStroked[0] = true;
        data[0] = ax;
        data[1] = ay;
        PathDataApplier.moveTo(tmp, cur, data, 2);
        data[0] = bx;
        data[1] = by;
        data[2] = cx;
        data[3] = cy;
        // Four values give two segments in one call, first to (bx, by) and then on to (cx, cy);
        // data is sized 4 for this.
        PathDataApplier.lineTo(tmp, cur, data, 4);
        pathModes[0] = -1;
        tmp.transform(m);
        paths[0] = tmp;

        // vertical line (cx 0) -> (cx 21600)
        tmp = new Path();
        cur.set(0,0);
        pathStroked[1] = true;
        data[0] = cx;
        data[1] = 0;
        PathDataApplier.moveTo(tmp, cur, data, 2);
        data[0] = cx;
        data[1] = 21600;
        PathDataApplier.lineTo(tmp, cur, data, 2);
        pathModes[1] = -1;
        tmp.transform(m);
        paths[1] = tmp;

        tmp = new Path();
        cur.set(0,0);
        pathStroked[2] = true;
        data[0] = 0;
        data[1] = 0;
        PathDataApplier.moveTo(tmp, cur, data, 2);
        data[0] = 21600;
        data[1] = 0;
        PathDataApplier.lineTo(tmp, cur, data, 2);
        data[0] = 0;
        data[1] = 21600;
        PathDataApplier.relativeLineTo(tmp, cur, data, 2);
        data[0] = 0;
        data[1] = 21600;
        PathDataApplier.lineTo(tmp, cur, data, 2);
        // Overrides the true set above, so the box is left unstroked.
        pathStroked[2] = false;
        tmp.close();
        tmp.transform(m);
        paths[2] = tmp;
        textRect.set(bounds);
    }

    @Override
    public int getAdjustCount()
    {
        return 6;
    }

    @Override
    public int getPathCount()
    {
        return 3;
    }
}
