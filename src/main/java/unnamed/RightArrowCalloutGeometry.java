/*
 * Builds a right-arrow callout as one closed polygon in a 21600-unit square: a full-height box on
 * the left and an arrow pointing right from it. adj1 sets the box width, adj3 the x of the
 * arrowhead's base, adj2 and its mirror g1 the head's inner y values, and adj4 and its mirror g2
 * the shaft's y values. The polygon is scaled and shifted into the bounds, and textRect covers
 * only the box.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class RightArrowCalloutGeometry extends AbstractAngleShape {
    @Override
    protected int getDefaultAdjust(int index) {
        switch (index) {
        case 0:
            return 14400;
        case 1:
            return 5400;
        case 2:
            return 18000;
        case 3:
            return 8100;
        default:
            throw new IndexOutOfBoundsException(Integer.toString(index));
        }
    }

    @Override
    protected void buildPath() {
        PointF currentPoint = new PointF();
        // Twenty slots hold the ten (x, y) points of the single lineTo call below.
        float[] controlPoints = new float[20];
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
        float adj3 = adjustValues[2];
        float adj4 = adjustValues[3];

        // guides
        float g1 = 21600 - adj2;
        // g1 and g2 mirror adj2 and adj4 about y = 10800. The defaults give g1 = 21600 - 5400 =
        // 16200 and g2 = 21600 - 8100 = 13500, so the head and shaft are symmetric about the
        // centre line.
        float g2 = 21600 - adj4;
        float g3 = adj1 * 1 / 2.f;

        // path definitions
        Path path1 = new Path();
        currentPoint.set(0, 0);
        pathStroked[0] = true;
        controlPoints[0] = 0;
        controlPoints[1] = 0;
        PathDataApplier.moveTo(path1, currentPoint, controlPoints,2);
        // From (0, 0), the outline goes down the box's left side and along its bottom. It then
        // runs out along the shaft's lower edge to adj3, down to the head's lower corner and to
        // the tip at (21600, 10800). From there it returns along the head's upper corner and the
        // shaft's upper edge, then up to the box's top right.
        controlPoints[0] = 0;
        controlPoints[1] = 21600;
        controlPoints[2] = adj1;
        controlPoints[3] = 21600;
        controlPoints[4] = adj1;
        controlPoints[5] = g2;
        controlPoints[6] = adj3;
        controlPoints[7] = g2;
        controlPoints[8] = adj3;
        controlPoints[9] = g1;
        controlPoints[10] = 21600;
        controlPoints[11] = 10800;
        controlPoints[12] = adj3;
        controlPoints[13] = adj2;
        controlPoints[14] = adj3;
        controlPoints[15] = adj4;
        controlPoints[16] = adj1;
        controlPoints[17] = adj4;
        controlPoints[18] = adj1;
        controlPoints[19] = 0;
        PathDataApplier.lineTo(path1, currentPoint, controlPoints, 20);
        path1.close();
        path1.transform(transformMatrix);
        paths[0] = path1;
        // The text box spans model x from 0 to adj1 at full height, converted as model * scale +
        // offset. The default adj1 = 14400 gives two thirds of the width.
        textRect.set((int) (0 * xScale + xTranslate), (int) (0 * yScale + yTranslate),(int) (adj1 * xScale + xTranslate), (int) (21600 * yScale + yTranslate));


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
