/*
 * Builds a closed 24-point star in a 21600-unit square and maps it onto bounds, also setting the
 * text rectangle. The outer points use fixed coordinates. Each inner point is 10800 plus or minus
 * a fixed fraction (constant/32768) of adj = 10800 - adjust, so the adjust value alone moves the
 * inner points toward or away from the center. The default adjust is 2700.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * Encapsulates a 24-point star shape. It is used to build the VML star path.<br>
 * Contains: 1 adjust value - inner radius offset (normalized to 21600)
 */
public class Star24Geometry extends AbstractAngleShape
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
    protected int getDefaultAdjust(int i)
    {
        if (i == 0)
        {
            return 2700;
        }

        throw new IndexOutOfBoundsException(Integer.toString(i));
    }

    @Override
    protected void buildPath()
    {
        PointF controlPoint = new PointF();
        // Holds 47 points for lineTo. These are 23 outer and 24 inner points alternating after the
        // starting outer point, so the path ends on an inner point.
        float x[] = new float[94];

        /*
         * 1. Set transformation matrix This will keep coord system base to 0,0 and units are =21600
         */
        Matrix m = new Matrix();
        /*
         * Will scale shape to width/height ratio
         */
        float scaleX = bounds.width() / 21600f;
        float scaleY = bounds.height() / 21600f;
        /*
         * Will move shape to left/top origin
         */
        float moveX = bounds.left;
        float moveY = bounds.top;
        /*
         * Set transformation matrix on shape area only
         */
        m.preScale(scaleX, scaleY);
        // Scale first, then translate, so a point maps to x * scaleX + left. The text rectangle
        // below uses the same formula.
        m.postTranslate(moveX, moveY);

        // Adjust 10800 puts every inner point at the center; an adjust above 10800 makes adj
        // negative and mirrors the inner points through the center.
        float adj = 10800f - adjustValues[0];
        // Example with the default: adj = 8100, bOffset = 32488 * 8100 / 32768 ≈ 8030.8, so b ≈
        // 18830.8 and b1 ≈ 2769.2.
        float bOffset = 32488f * adj / 32768f;
        float cOffset = 4277f * adj / 32768f;
        float dOffset = 30274f * adj / 32768f;
        float eOffset = 12540f * adj / 32768f;
        float fOffset = 25997f * adj / 32768f;
        float gOffset = 19948f * adj / 32768f;
        float b = 10800f + bOffset - 0f;
        float c = 10800f + cOffset - 0f;
        float d = 10800f + dOffset - 0f;
        float e = 10800f + eOffset - 0f;
        float f = 10800f + fOffset - 0f;
        float g = 10800f + gOffset - 0f;
        float b1 = 10800f - bOffset;
        float c1 = 10800f - cOffset;
        float d1 = 10800f - dOffset;
        float e1 = 10800f - eOffset;
        float f1 = 10800f - fOffset;
        float g1 = 10800f - gOffset;
        float hOffset = adj * 23170f / 32768f;
        float h = 10800f + hOffset - 0f;
        float h1 = 10800f - hOffset;

        // start at the right-most point
        controlPoint.set(0, 0);
        pathStroked[0] = true;
        Path path = new Path();
        x[0] = 21600f;
        x[1] = 10800f;
        // moveTo consumes only x[0] and x[1], so the array can be refilled for lineTo.
        PathDataApplier.moveTo(path, controlPoint, x, 2);

        // 1Q
        x[0] = b;
        x[1] = c1;
        x[2] = 21232f;
        x[3] = 8005f;

        x[4] = d;
        x[5] = e1;
        x[6] = 20153f;
        x[7] = 5400f;

        x[8] = f;
        x[9] = g1;
        x[10] = 18437f;
        x[11] = 3163f;

        x[12] = g;
        x[13] = f1;
        x[14] = 16200f;
        x[15] = 1447f;

        x[16] = e;
        x[17] = d1;
        x[18] = 13595f;
        x[19] = 368f;

        x[20] = c;
        x[21] = b1;
        x[22] = 10800f;
        x[23] = 0f;

        // 2Q
        x[24] = c1;
        x[25] = b1;
        x[26] = 8005f;
        x[27] = 368f;

        x[28] = e1;
        x[29] = d1;
        x[30] = 5400f;
        x[31] = 1447f;

        x[32] = g1;
        x[33] = f1;
        x[34] = 3163f;
        x[35] = 3163f;

        x[36] = f1;
        x[37] = g1;
        x[38] = 1447f;
        x[39] = 5400f;

        x[40] = d1;
        x[41] = e1;
        x[42] = 368f;
        x[43] = 8005f;

        x[44] = b1;
        x[45] = c1;
        x[46] = 0f;
        x[47] = 10800f;

        // 3Q
        x[48] = b1;
        x[49] = c;
        x[50] = 368f;
        x[51] = 13595f;

        x[52] = d1;
        x[53] = e;
        x[54] = 1447f;
        x[55] = 16200f;

        x[56] = f1;
        x[57] = g;
        x[58] = 3163f;
        x[59] = 18437f;

        x[60] = g1;
        x[61] = f;
        x[62] = 5400f;
        x[63] = 20153f;

        x[64] = e1;
        x[65] = d;
        x[66] = 8005f;
        x[67] = 21232f;

        x[68] = c1;
        x[69] = b;
        x[70] = 10800f;
        x[71] = 21600f;

        // 4Q
        x[72] = c;
        x[73] = b;
        x[74] = 13595f;
        x[75] = 21232f;

        x[76] = e;
        x[77] = d;
        x[78] = 16200f;
        x[79] = 20153f;

        x[80] = g;
        x[81] = f;
        x[82] = 18437f;
        x[83] = 18437f;

        x[84] = f;
        x[85] = g;
        x[86] = 20153f;
        x[87] = 16200f;

        x[88] = d;
        x[89] = e;
        x[90] = 21232f;
        x[91] = 13595f;

        x[92] = b;
        x[93] = c;

        PathDataApplier.lineTo(path, controlPoint, x, 94);

        // close() joins the last inner point (b, c) back to the starting point (21600, 10800).
        path.close();

        /*
         * Transform path to normalized shape boundaries
         */
        path.transform(m);
        paths[0] = path;

        /*
         * Compute the text rectangle using the transformation matrix
         */
        int xStart = (int) (h1 * scaleX + moveX);
        int yStart = (int) (h1 * scaleY + moveY);
        int xStop = (int) (scaleX * h + moveX);
        int yStop = (int) (scaleY * h + moveY);

        /**
         * Set rectangle that surrounds bounds for text
         */
        textRect.set(xStart, yStart, xStop, yStop);
    }
}
