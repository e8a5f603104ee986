/*
 * Builds one stroked, closed outline in a 21600-unit design square and maps it onto bounds by
 * scaling first and then translating. It also sets the text rectangle in the same units. The shape
 * has no adjust values.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class FlowChartDelayGeometry extends AbstractAngleShape
{
    @Override
    protected int getDefaultAdjust(int index)
    {
        // getAdjustCount returns 0, so every index is out of range and throws.
        throw new IndexOutOfBoundsException(Integer.toString(index));
    }

    @Override
    protected void buildPath()
    {
        PointF cp = new PointF();
        float fp[] = new float[4];
        Matrix m = new Matrix();
        int w = bounds.width();
        int h = bounds.height();
        // 21600 design units span the full width or height. For a 216-pixel width, sx is 0.01, so
        // x 10800 becomes 108.
        float sx = (float) w / 21600F;
        float sy = (float) h / 21600F;
        float dx = bounds.left;
        float dy = bounds.top;
        // Scale comes before translation, so a design point (x, y) ends up at (left + x*sx, top +
        // y*sy).
        m.preScale(sx, sy);
        m.postTranslate(dx, dy);
        Path path = new Path();
        cp.set(0.0F, 0.0F);
        pathStroked[0] = true;
        fp[0] = 10800F;
        fp[1] = 0.0F;
        PathDataApplier.moveTo(path, cp, fp, 2);
        fp[0] = 21600F;
        fp[1] = 10800F;
        fp[2] = 10800F;
        fp[3] = 21600F;
        // Starting from (10800,0), the two points (21600,10800) and (10800,21600) are passed
        // together as one four-value call.
        PathDataApplier.quadrantArcsA(path, cp, fp, 4);
        fp[0] = 0.0F;
        fp[1] = 21600F;
        fp[2] = 0.0F;
        fp[3] = 0.0F;
        PathDataApplier.lineTo(path, cp, fp, 4);
        // Closing joins (0,0) back to the start at (10800,0) along the top edge.
        path.close();
        path.transform(m);
        paths[0] = path;
        // Repeats the matrix mapping by hand, with truncation to int. For a 216-pixel square at
        // the origin, this gives roughly 0, 31, 184, 184.
        textRect.set((int) (dx + 0.0F * sx), (int) (dy + 3163F * sy), (int) (dx + 18437F * sx), (int) (dy + 18437F * sy));
    }

    @Override
    public int getAdjustCount()
    {
        return 0;
    }

    @Override
    public int getPathCount()
    {
        return 1;
    }
}
