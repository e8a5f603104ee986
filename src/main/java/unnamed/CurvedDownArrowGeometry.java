/*
 * Builds the three outline paths of a curved downward arrow inside the shape's bounds. buildPath
 * works in a 21600 by 21600 unit space. It derives guide values x1 to x23 from three adjust
 * values, whose defaults are 12960, 19440 and 14400, and feeds them to PathDataApplier arc and
 * line calls. One scale-then-translate matrix maps each finished path into bounds, and the text
 * rectangle is mapped the same way.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class CurvedDownArrowGeometry extends AbstractAngleShape
{

    @Override
    public int getPathCount()
    {
        return 3;
    }

    @Override
    public int getAdjustCount()
    {
        return 3;
    }

    @Override
    protected int getDefaultAdjust(int index)
    {
        switch (index) {
            case 0: return 12960;
            case 1: return 19440;
            case 2: return 14400;
            default:
                throw new IndexOutOfBoundsException(Integer.toString(index));
        }
    }

    @Override
    protected void buildPath()
    {

        Matrix mat = new Matrix();
        PointF currentPoint = new PointF();
        // One buffer is refilled before each PathDataApplier call. It is sized for the largest
        // call, which passes 16 values.
        float[] values = new float[16];

        // Shape coordinates are given in a 21600 x 21600 unit space.
        final float scaleX = bounds.width() / 21600f;
        final float scaleY = bounds.height() / 21600f;
        final float deltaX = bounds.left;
        final float deltaY = bounds.top;
        // The point is scaled first and shifted second. With bounds 216 wide starting at left 10,
        // unit x 10800 maps to 10800 * 0.01 + 10 = 118.
        mat.preScale(scaleX, scaleY);
        mat.postTranslate(deltaX, deltaY);

        final float adj1 = adjustValues[0];
        final float adj2 = adjustValues[1];
        final float adj3 = adjustValues[2];

        // With the default adjusts, x1 = 21600 + 12960 - 19440 = 15120, x2 = 7560, x3 = 17280 and
        // x4 = (17280 + 19440 - 12960) / 2 = 11880.
        float x1 = 21600f + adj1 - adj2;
        float x2 = x1 / 2f;
        float x3 = adj2 + adj2 - 21600f;
        float x4 = (x3 + adj2 - adj1) / 2f;
        float x5 = average(21600f, adj1);
        float x6 = 21600f - adj3;
        float x7 = ellipseY(x6, 21600f, x2);
        float x8 = x2 + x7;
        float x9 = x8 + adj2 - 21600f;
        float x10 = x7 + x4;
        float x11 = 21600f + x9 - adj1;
        float x12 = x3 - adj1;
        float x13 = x12 / 2f;
        float x14 = average(x2, x4);
        float x15 = 21600f - ellipseY(x14 - x2, x2, 21600f);
        float x16 = 128f + x5;
        float x17 = x3 / 2f;
        float x18 = x3 - 128f;
        float x19 = adj1 + x14 - x9;
        ellipseY(x14 - (adj1 + adj2 - 21600f) / 2f, x2, 21600f);
        // 4.6656E08 is 21600 squared. With the default adj3, x6 is 21600 - 14400 = 7200.
        float x20 = 4.6656E08f / ((float) Math.sqrt(4.6656E08f - x6 * x6) + 21600f) + 64f;
        float x21 = 21600f - ellipseY((21600f - adj1) / 2f, adj1 / 2f, 21600f) + 64f;
        float x22 = x2 / 2f;
        float x23 = adj2 - x22;


        Path p;

/* path 0 */

        p = new Path();
        currentPoint.set(0, 0);
        pathStroked[0] = true;

        values[0] = 0f;
        values[1] = 0f;
        values[2] = x1;
        values[3] = 43200f;
        values[4] = 0f;
        values[5] = 21600f;
        values[6] = x2;
        values[7] = 0f;
        values[8] = x12;
        values[9] = 0f;
        values[10] = adj2;
        values[11] = 43200f;
        values[12] = x4;
        values[13] = 0f;
        values[14] = x10;
        values[15] = adj3;

        PathDataApplier.arcToCenterEndpointPositiveLarge(p, currentPoint, values, 16);

        values[0] = x11;
        values[1] = adj3;
        values[2] = x5;
        values[3] = 21600f;
        values[4] = x9;
        values[5] = adj3;

        PathDataApplier.lineTo(p, currentPoint, values, 6);

        values[0] = 0f;
        values[1] = 0f;
        values[2] = x1;
        values[3] = 43200f;
        values[4] = x8;
        values[5] = adj3;
        values[6] = x14;
        values[7] = x15;
        values[8] = x12;
        values[9] = 0f;
        values[10] = adj2;
        values[11] = 43200f;
        values[12] = x14;
        values[13] = x15;
        values[14] = x12;
        values[15] = 21600f;


        PathDataApplier.arcToCenterEndpoint(p, currentPoint, values, 16);

        // Paths 0 and 2 are closed before they are transformed.
        p.close();
        p.transform(mat);
        paths[0] = p;
        pathModes[0] = 0;



/* path 1 */

        p = new Path();
        currentPoint.set(0, 0);
        pathStroked[1] = true;

        values[0] = 0f;
        values[1] = 0f;
        values[2] = x1;
        values[3] = 43200f;
        values[4] = x2;
        values[5] = 0f;
        values[6] = x14;
        values[7] = x15;
        PathDataApplier.arcToCenterEndpointPositiveLarge(p, currentPoint, values, 8);

        // Path 1 is a single arc that is left open and never closed, unlike paths 0 and 2.
        pathModes[1] = -1;

        p.transform(mat);
        paths[1] = p;


/* path 2 */

        p = new Path();
        currentPoint.set(0, 0);
        pathStroked[2] = true;

        values[0] = 0f;
        values[1] = 0f;
        values[2] = x1;
        values[3] = 43200f;
        values[4] = 0f;
        values[5] = 21600f;
        values[6] = x14;
        values[7] = x15;
        PathDataApplier.arcToCenterEndpointPositiveLarge(p, currentPoint, values, 8);

        values[0] = x12;
        values[1] = 0f;
        values[2] = adj2;
        values[3] = 43200f;
        values[4] = x14;
        values[5] = x15;
        values[6] = x12;
        values[7] = 21600f;
        PathDataApplier.arcToCenterEndpoint(p, currentPoint, values, 8);


        p.close();
        p.transform(mat);
        paths[2] = p;
        pathModes[2] = 4;

        // The text box uses x22 and x23 horizontally and fixed unit values vertically. It is
        // mapped with the same scale and offset as the matrix and truncated to int. With the
        // defaults, x22 = 3780 and x23 = 19440 - 3780 = 15660.
        textRect.set(
                (int) (x22 *scaleX + deltaX), (int) (2893.7988f *scaleY + deltaY),
                (int) (scaleX * x23 + deltaX), (int) (scaleY * 18706.201f + deltaY));

    }

}
