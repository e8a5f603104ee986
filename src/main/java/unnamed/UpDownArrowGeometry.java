/*
 * Builds a vertical double-headed arrow as one closed polygon in a 21600-unit square, scaled and
 * shifted into the bounds. adj1 sets the shaft's left edge, and g2 mirrors it on the right. adj2
 * sets the depth of the top head, and g1 mirrors it at the bottom. textRect is the shaft area,
 * trimmed at the top and bottom to g3 and g4.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class UpDownArrowGeometry extends AbstractAngleShape {
    @Override
    protected int getDefaultAdjust(int index) {
        switch (index) {
        case 0:
            return 5400;
        case 1:
            return 4320;
        default:
            throw new IndexOutOfBoundsException(Integer.toString(index));
        }
    }

    @Override
    protected void buildPath() {
        PointF currentPoint = new PointF();
        // Eighteen slots hold the nine (x, y) points of the single lineTo call.
        float[] controlPoints = new float[18];
        Matrix transformMatrix = new Matrix();
        float xScale = bounds.width() / 21600.f;
        float yScale = bounds.height() / 21600.f;
        float xTranslate = bounds.left;
        float yTranslate = bounds.top;
        transformMatrix.preScale(xScale, yScale);
        transformMatrix.postTranslate(xTranslate, yTranslate);

        // adjustment values
        float adj1 = adjustValues[0];
        float adj2 = adjustValues[1];

        // guides
        float g1 = 21600 - adj2;
        // Both guides mirror about 10800. The defaults adj1 = 5400 and adj2 = 4320 give g2 = 16200
        // and g1 = 17280.
        float g2 = 21600 - adj1;
        // g3 is where the top head's slanted side, from (10800, 0) to (0, adj2), crosses x = adj1:
        // y = adj2 - adj2 * adj1 / 10800. The defaults give 4320 - 4320 * 5400 / 10800 = 2160, and
        // g4 = 19440 mirrors it.
        float g3 = 0 + adj2 - adj2 * adj1 / 10800;
        float g4 = 21600 - g3;

        // path definitions
        Path path1 = new Path();
        currentPoint.set(0, 0);
        pathStroked[0] = true;
        // The outline starts at the top tip and runs clockwise: right head corner, down the
        // shaft's right side, bottom head, bottom tip at (10800, 21600), then back up the left
        // side.
        controlPoints[0] = 10800;
        controlPoints[1] = 0;
        PathDataApplier.moveTo(path1, currentPoint, controlPoints,2);
        controlPoints[0] = 21600;
        controlPoints[1] = adj2;
        controlPoints[2] = g2;
        controlPoints[3] = adj2;
        controlPoints[4] = g2;
        controlPoints[5] = g1;
        controlPoints[6] = 21600;
        controlPoints[7] = g1;
        controlPoints[8] = 10800;
        controlPoints[9] = 21600;
        controlPoints[10] = 0;
        controlPoints[11] = g1;
        controlPoints[12] = adj1;
        controlPoints[13] = g1;
        controlPoints[14] = adj1;
        controlPoints[15] = adj2;
        controlPoints[16] = 0;
        controlPoints[17] = adj2;
        PathDataApplier.lineTo(path1, currentPoint, controlPoints, 18);
        path1.close();
        path1.transform(transformMatrix);
        paths[0] = path1;
        // The text area spans x from adj1 to g2 and y from g3 to g4, converted as model * scale +
        // offset. With the defaults on a 216 x 216 box, that is (54, 21) to (162, 194).
        textRect.set((int) (adj1 * xScale + xTranslate), (int) (g3 * yScale + yTranslate), (int) (g2 * xScale + xTranslate), (int)(g4 * yScale + yTranslate));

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
