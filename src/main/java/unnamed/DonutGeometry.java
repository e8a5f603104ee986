/*
 * Builds a ring shape in a 21600-unit square space, then maps it into bounds. One adjust value,
 * default 5400, sets the ring's thickness. The outer contour passes through the midpoints of the
 * square's four edges, and the inner contour through points inset by the adjust value. Both
 * contours go into one stroked path. A text rectangle inset by 3163 units per side is set with the
 * same scale and offset.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class DonutGeometry extends AbstractAngleShape
{
    @Override
    public int getAdjustCount()
    {
        return 1;
    }

    @Override
    public int getPathCount()
    {
        return 1;
    }

    @Override
    protected int getDefaultAdjust(final int n) {
        // Only index 0 exists, matching getAdjustCount; any other index throws.
        switch (n) {
            case 0:
                return 5400;
            default:
                throw new IndexOutOfBoundsException(Integer.toString(n));
        }
    }

    @Override
    protected void buildPath() {
        final PointF vertex = new PointF();
        final float[] pathPoints = new float[8];
        final Matrix transformation = new Matrix();

        final float scaleX = this.bounds.width() / 21600.0f;
        final float scaleY = this.bounds.height() / 21600.0f;
        final float offsetX = this.bounds.left;
        final float offsetY = this.bounds.top;
        // The scale is applied before the translation. With bounds 200x100 at left 10, top 20, the
        // point (21600,10800) maps to (200+10, 50+20) = (210,70).
        transformation.preScale(scaleX, scaleY);
        transformation.postTranslate(offsetX, offsetY);

        // xa and ya both read adjustValues[0], so the inset is equal on both axes. With 5400, xb =
        // yb = 16200, and the inner quarter points are (5400,10800), (10800,16200), (16200,10800)
        // and (10800,5400).
        final float xa = this.adjustValues[0];
        final float ya = this.adjustValues[0];
        final float a = 10000.0f;
        final float wd2 = 21600.0f;
        final float hd2 = 21600.0f;
        final float cd2 = 10800.0f;
        final float diagonalFactor = 2929.0f;
        final float xb = (wd2 - xa);
        final float yb = (hd2 - ya);
        final float wd4 = (xa * diagonalFactor / a);
        final float hd4 = (ya * diagonalFactor / a);
        final float x3 = (wd2 - wd4);
        final float y3 = (hd2 - hd4);

        final Path path = new Path();
        vertex.set(0, 0);
        this.pathStroked[0] = true;

        pathPoints[0] = 0.0f;
        pathPoints[1] = cd2;
        PathDataApplier.moveTo(path, vertex, pathPoints, 2);

        pathPoints[0] = cd2;
        pathPoints[1] = 0.0f;
        pathPoints[2] = wd2;
        pathPoints[3] = cd2;
        pathPoints[4] = cd2;
        pathPoints[5] = hd2;
        pathPoints[6] = 0.0f;
        pathPoints[7] = cd2;
        PathDataApplier.quadrantArcsB(path, vertex, pathPoints, 8);
        path.close();

        // The inner contour visits left, bottom, right, top, which is the reverse of the outer
        // contour's left, top, right, bottom order.
        pathPoints[0] = xa;
        pathPoints[1] = cd2;
        PathDataApplier.moveTo(path, vertex, pathPoints, 2);

        pathPoints[0] = cd2;
        pathPoints[1] = yb;
        pathPoints[2] = xb;
        pathPoints[3] = cd2;
        pathPoints[4] = cd2;
        pathPoints[5] = ya;
        pathPoints[6] = xa;
        pathPoints[7] = cd2;
        PathDataApplier.quadrantArcsB(path, vertex, pathPoints, 8);
        path.close();

        path.transform(transformation);
        this.paths[0] = path;

        // set the size of the text bounds.
        float border = 3163.0f;

        // The int casts truncate. For bounds 216 wide at left 0, scaleX is 0.01, so left = 31.63 →
        // 31 and right = 184.37 → 184.
        this.textRect.set(
                (int) (scaleX * border + offsetX),
                (int) (scaleY * border + offsetY),
                (int) (scaleX * (21600 - border) + offsetX),
                (int) (scaleY * (21600 - border) + offsetY) );
    }
}
