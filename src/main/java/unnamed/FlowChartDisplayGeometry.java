/*
 * Builds one stroked path in a 21600 by 21600 virtual space and maps it onto the bounds with a
 * scale followed by a translation. The outline starts at (17955, 0), bulges out to the right
 * through (21597, 10827), returns to (17955, 21597), runs straight left to (3567, 21597), and then
 * goes through (0, 10827) back to (3567, 0). The text area spans x from 3567 to 17955 over the
 * full height.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * Preset shape built from straight and cubic segments.
 */
public class FlowChartDisplayGeometry extends AbstractAngleShape
{

    @Override
    public int getAdjustCount()
    {
        return 0;
    }

    @Override
    protected int getDefaultAdjust(int index)
    {
        throw new IndexOutOfBoundsException(Integer.toString(index));
    }

    @Override
    public int getPathCount()
    {
        return 1;
    }

    @Override
    protected void buildPath()
    {
        final PointF pos = new PointF();
        final float[] pts = new float[6];

        // Calculate a transform which converts from the virtual coordinate system to the actual path bounds.
        final Matrix transform = new Matrix();
        // These are scale factors. A width of 216 gives 0.01 per virtual unit.
        final float translateX = bounds.width() / 21600f;
        final float translateY = bounds.height() / 21600f;
        final float offsetX = bounds.left;
        final float offsetY = bounds.top;
        // Scaling comes first and the offset second, so the virtual corner (21600, 21600) lands on
        // the bounds' right and bottom.
        transform.preScale(translateX, translateY);
        transform.postTranslate(offsetX, offsetY);

        // Build shape.
        final Path path = new Path();
        pos.set(0, 0);

        pathStroked[0] = true;

        pts[0] = 17955;
        pts[1] = 0;
        PathDataApplier.moveTo(path, pos, pts, 2);

        pts[0] = 862;
        pts[1] = 282;
        pts[2] = 1877;
        pts[3] = 1410;
        pts[4] = 2477;
        pts[5] = 3045;
        // The relative segments are measured from pos: this one ends at (17955 + 2477, 0 + 3045) =
        // (20432, 3045), and the next relative one ends at (21597 - 1165, 10827 + 7613) = (20432,
        // 18440), mirroring it about the middle.
        PathDataApplier.relativeCubicTo(path, pos, pts, 6);

        pts[0] = 21035;
        pts[1] = 5357;
        pts[2] = 21372;
        pts[3] = 7895;
        pts[4] = 21597;
        pts[5] = 10827;
        PathDataApplier.cubicTo(path, pos, pts, 6);

        pts[0] = -225;
        pts[1] = 2763;
        pts[2] = -562;
        pts[3] = 5300;
        pts[4] = -1165;
        pts[5] = 7613;
        PathDataApplier.relativeCubicTo(path, pos, pts, 6);

        pts[0] = 19832;
        pts[1] = 20132;
        pts[2] = 18817;
        pts[3] = 21260;
        pts[4] = 17955;
        pts[5] = 21597;
        PathDataApplier.cubicTo(path, pos, pts, 6);

        pts[0] = -14388;
        pts[1] = 0;
        // From (17955, 21597) this moves 14388 left, to (3567, 21597).
        PathDataApplier.relativeLineTo(path, pos, pts, 2);

        pts[0] = 0;
        pts[1] = 10827;
        pts[2] = 3567;
        pts[3] = 0;
        PathDataApplier.lineTo(path, pos, pts, 4);

        path.close();

        path.transform(transform);

        paths[0] = path;

        // Define text area.
        textRect.set((int) (3567 * translateX + offsetX), (int) (0 * translateY + offsetY),
                (int) (17955 * translateX + offsetX), (int) (21600 * translateY + offsetY));
    }
}
