/*
 * Builds the right-pointing block arrow as a single closed path in 21600-unit space and maps it
 * into bounds with one scale-then-translate matrix. It also sets textRect over the shaft band.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * One closed outline pointing right. The shaft runs from x 0 to adjustValues[0], between y
 * adjustValues[1] and 21600 minus that. The head runs from x adjustValues[0] to the tip at
 * (21600,10800).
 */
public class ArrowGeometry extends AbstractAngleShape {

    @Override
    protected int getDefaultAdjust(final int index) {
        switch (index) {
            case 0:
                return 16200;

            case 1:
                return 5400;

            default:
                throw new IndexOutOfBoundsException(Integer.toString(index));
        }
    }

    @Override
    protected void buildPath() {
        final PointF textStart = new PointF();
        // Twelve slots hold the six points that one lineTo call draws after the start point.
        final float[] xy = new float[12];

        final Matrix matrix = new Matrix();
        final float sx = (float) bounds.width() / 21600;
        final float sy = (float) bounds.height() / 21600;
        final float dx = (float) bounds.left;
        final float dy = (float) bounds.top;
        matrix.preScale(sx, sy);
        matrix.postTranslate(dx, dy);

        final float adjust1 = adjustValues[0];
        final float adjust2 = adjustValues[1];
        final float fullSize = 21600f;

        // The left text edge moves toward x 0 as the shaft widens. The defaults 16200 and 5400
        // give 16200 * (1 - 0.5) = 8100, and adjust2 = 10800 gives 0.
        final float x2 = 0f + (adjust1 - adjust1 * adjust2 / 10800f);
        // The lower shaft edge mirrors the upper one, so the default 5400 gives 16200.
        final float y3 = fullSize - adjust2;

        // Shape1/
        final Path p = new Path();

        textStart.set(0f, 0f);
        pathStroked[0] = true;

        xy[0] = adjust1;
        xy[1] = 0f;
        PathDataApplier.moveTo(p, textStart, xy, 2);

        xy[0] = adjust1;
        xy[1] = adjust2;
        xy[2] = 0f;
        xy[3] = adjust2;
        xy[4] = 0;
        xy[5] = y3;
        xy[6] = adjust1;
        xy[7] = y3;
        xy[8] = adjust1;
        xy[9] = 21600f;
        xy[10] = 21600f;
        xy[11] = 10800f;
        PathDataApplier.lineTo(p, textStart, xy, 12);

        p.close();
        p.transform(matrix);
        paths[0] = p;

        // Mapped like the matrix, as value * scale + offset, then truncated. With the defaults it
        // spans x 8100 to 21600 and y 5400 to 16200 in shape units.
        textRect.set((int) (x2 * sx + dx),
                (int) (adjust2 * sy + dy),
                (int) (fullSize * sx + dx),
                (int) (y3 * sy + dy));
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
