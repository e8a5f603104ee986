/*
 * Builds a notched right arrow as one closed polygon in a 21600-unit square, then scales it to the
 * bounds. Adjust 0 is the x where the head starts, and adjust 1 is the shaft's inset from top and
 * bottom. The notch point sits at dx2 on the middle line.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class NotchedRightArrowGeometry extends AbstractAngleShape {

    @Override
    protected int getDefaultAdjust(int parameterIndex) {
        int value;
        if (parameterIndex == 0) {
            value = 16200;
        } else if (parameterIndex == 1) {
            value = 5400;
        } else {
            throw new IndexOutOfBoundsException(Integer.toString(parameterIndex));
        }
        return value;
    }

    @Override
    protected void buildPath() {
        final PointF t = new PointF();
        final float m[] = new float[14];
        final Matrix g = new Matrix();
        final float sx = bounds.width() / 21600.0f;
        final float sy = bounds.height() / 21600.0f;
        final float tx = bounds.left;
        final float ty = bounds.top;
        // Scaling comes before translation, so shape units become pixels and then move to the
        // bounds' corner.
        g.preScale(sx, sy);
        g.postTranslate(tx, ty);

        float a1 = adjustValues[0];
        float a2 = adjustValues[1];
        float r =  21600-a2  ;
        // With the defaults 16200 and 5400, dx2 = 5400 * 5400 / 10800 = 2700, h2 = 18900 and r =
        // 16200. So before scaling, the text spans x 2700 to 18900 and y 5400 to 16200.
        float dx2 = (10800 - a2) * (21600 - a1) / 10800;
        float h2 = 21600 - dx2;

        final Path p = new Path();
        t.set(0, 0);
        pathStroked[0] = true; //only filled
        m[0] = a1;
        m[1] = 0;
        PathDataApplier.moveTo(p, t, m, 2);

        m[0] = a1;
        m[1] = a2;
        m[2] = 0;
        m[3] = a2;
        m[4] = dx2;
        m[5] = 10800;
        m[6] = 0;
        m[7] = 21600 - a2;
        m[8] = a1;
        m[9] = 21600 - a2;
        m[10] = a1;
        m[11] = 21600;
        m[12] = 21600;
        m[13] = 21600 / 2;
        PathDataApplier.lineTo(p, t, m, 14);
        p.close();
        p.transform(g);

        paths[0] = p;

        textRect.set((int) (dx2 * sx + tx), (int) (a2 * sy + ty), (int) (h2 * sx + tx), (int) (r * sy + ty));
    }

    @Override
    public int getAdjustCount() {
        return 2;
    }

    @Override
    public int getPathCount() {
        return 1;
    }
}
