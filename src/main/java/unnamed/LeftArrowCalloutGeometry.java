/*
 * Builds a callout whose rectangular body runs from x = a0 to the right edge, with an arrow on its
 * left pointing to (0, 10800). Coordinates are in a 21600 square mapped to bounds by a matrix. a3
 * sets the shaft edge, a1 the arrowhead edge and a2 the arrowhead base. The single closed path
 * traces the body and arrow in one pass, and the text rect covers the body.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class LeftArrowCalloutGeometry extends AbstractAngleShape {
    @Override
    protected int getDefaultAdjust(final int index) {
        switch (index) {
        case 0:
            return 7200;
        case 1:
            return 5400;
        case 2:
            return 3600;
        case 3:
            return 8100;
        default:
            throw new IndexOutOfBoundsException(Integer.toString(index));
        }
    }
    @Override
    protected void buildPath() {
        PointF pos2 = new PointF();
        float[] mem = new float[20];
        Matrix matrix = new Matrix();
        final float scaleX = bounds.width() / 21600.0F;
        final float scaleY = bounds.height() / 21600.0F;
        final float transX = bounds.left;
        final float transY = bounds.top;
        matrix.preScale(scaleX, scaleY);
        matrix.postTranslate(transX, transY);
        final float a0 = adjustValues[0];
        final float a1 = adjustValues[1];
        final float a2 = adjustValues[2];
        final float a3 = adjustValues[3];
        // Mirrors a1 and a3 about 10800 so the arrow is symmetric: the defaults put the shaft
        // between 8100 and 13500 and the head between 5400 and 16200.
        final float bottomA1 = 21600.0F - a1;
        final float bottomA3 = 21600.0F - a3;
        final float rightA0 = 21600.0F + a0 - 0.0F;

        final Path path = new Path();
        pos2.set(0.0F, 0.0F);
        pathStroked[0] = true;
        mem[0] = a0;
        mem[1] = 0.0F;
        PathDataApplier.moveTo(path, pos2, mem, 2);
        mem[0] = a0;
        mem[1] = a3;
        mem[2] = a2;
        mem[3] = a3;
        mem[4] = a2;
        mem[5] = a1;
        mem[6] = 0.0F;
        mem[7] = 10800.0F;
        mem[8] = a2;
        mem[9] = bottomA1;
        mem[10] = a2;
        mem[11] = bottomA3;
        mem[12] = a0;
        mem[13] = bottomA3;
        mem[14] = a0;
        mem[15] = 21600.0F;
        mem[16] = 21600.0F;
        mem[17] = 21600.0F;
        mem[18] = 21600.0F;
        mem[19] = 0.0F;
        // Twenty values are ten points, running down the arrow side, along the bottom and up the
        // right edge; close returns to (a0, 0).
        PathDataApplier.lineTo(path, pos2, mem, 20);
        path.close();
        path.transform(matrix);
        paths[0] = path;

        // The text rect starts at a0, so the arrow area stays outside it.
        this.textRect.set((int)(a0 * scaleX + transX), (int)(0.0F * scaleY + transY), (int)(scaleX * 21600.0F + transX), (int)(scaleY * 21600.0F + transY));
    }

    @Override
    public int getAdjustCount() {
        return 4;
    }

    @Override
    public int getPathCount() {
        return 1;
    }
}
