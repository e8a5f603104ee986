/*
 * Builds one closed 64-vertex star outline in a 21600 by 21600 design space and scales it onto
 * bounds. The outer tips are fixed coordinates, starting at the right middle (21600, 10800). Each
 * inner vertex is the centre 10800 plus or minus an offset scaled by a = 10800 - adjust. The eight
 * dx/dy offsets are mirrored into hi (centre plus) and lo (centre minus) values, and the same
 * values are reused with swapped axes to reach every inner vertex. The text box is a centred
 * square whose half side is also proportional to a.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/** 32-point star shape. */

@SuppressWarnings("all")
public class ComplexCurveShape extends AbstractAngleShape
{

    /**
     * Only index 0 exists; the default 2700 gives a = 8100.
     */
    @Override
    protected int getDefaultAdjust(int index)
    {
        switch (index)
        {
            case 0:
                return 2700;
        }
        throw new IndexOutOfBoundsException(Integer.toString(index));
    }

    @Override
    public int getAdjustCount()
    {
        return 1;
    }

    @Override
    public int getPathCount()
    {
        // A single path holds the whole star.
        return 1;
    }

    @Override
    protected void buildPath()
    {
        PointF pt0 = new PointF();
        // 126 floats hold the 63 points that follow the starting move.
        float[] f = new float[126];
        Matrix m = new Matrix();
        float wd = bounds.width() / 21600f;
        float hd = bounds.height() / 21600f;
        float cx = bounds.left;
        float cy = bounds.top;
        // Scale, then translate: design (x, y) becomes (x * wd + left, y * hd + top).
        m.preScale(wd, hd);
        m.postTranslate(cx, cy);

        {
            // Radius of the inner points
            float a = 10800f - adjustValues[0];

            // Offsets of the inner points from the centre
            float dx1 = 32610f * a / 32768.0F;
            // Each offset is its fixed numerator times a divided by 32768. With the default a =
            // 8100, dy1 = 3212 * 8100 / 32768, about 794. An adjust of 10800 makes a zero and puts
            // every inner vertex on the centre; a larger adjust makes a negative, so the hi and lo
            // values trade sides.
            float dy1 = 3212f * a / 32768.0F;
            float dx2 = 31357f * a / 32768.0F;
            float dy2 = 9512f * a / 32768.0F;
            float dx3 = 28899f * a / 32768.0F;
            float dy3 = 15447f * a / 32768.0F;
            float dx4 = 25330f * a / 32768.0F;
            float dy4 = 20788f * a / 32768.0F;

            float hi1 = 10800f + dx1 - 0.0F;
            float hi2 = 10800f + dy1 - 0.0F;
            float hi3 = 10800f + dx2 - 0.0F;
            float hi4 = 10800f + dy2 - 0.0F;
            float hi5 = 10800f + dx3 - 0.0F;
            float hi6 = 10800f + dy3 - 0.0F;
            float hi7 = 10800f + dx4 - 0.0F;
            float hi8 = 10800f + dy4 - 0.0F;

            // lo values mirror the hi values through the centre, so hi1 + lo1 = 21600; with a =
            // 8100, lo2 is about 10006.
            float lo1 = 10800f - dx1;
            float lo2 = 10800f - dy1;
            float lo3 = 10800f - dx2;
            float lo4 = 10800f - dy2;
            float lo5 = 10800f - dx3;
            float lo6 = 10800f - dy3;
            float lo7 = 10800f - dx4;
            float lo8 = 10800f - dy4;

            // Text box corners along the diagonal
            float diag = a * 23170f / 32768.0F;
            // With a = 8100, diag is 8100 * 23170 / 32768, about 5727, so the text square runs
            // from about 5073 to 16527 on both axes.
            float textMax = 10800f + diag - 0.0F;
            float textMin = 10800f - diag;

            Path p;
            {
                // Path 0-0
                p = new Path();
                pt0.set(0, 0);
                pathStroked[0] = true;
                f[0] = 21600F;
                f[1] = 10800F; // Line: 21600 10800
                // The outline starts at the right tip and passes through the top (10800, 0), the
                // left (0, 10800) and the bottom (10800, 21600) before closing.
                PathDataApplier.moveTo(p, pt0, f, 2);
                // Path 0-1: alternating inner and outer points
                f[0] = hi1;
                f[1] = lo2;
                f[2] = 21392F;
                f[3] = 8693F;
                f[4] = hi3;
                f[5] = lo4;
                f[6] = 20777F;
                f[7] = 6667F;
                f[8] = hi5;
                f[9] = lo6;
                f[10] = 19780F;
                f[11] = 4800F;
                f[12] = hi7;
                f[13] = lo8;
                f[14] = 18436F;
                f[15] = 3163F;
                f[16] = hi8;
                f[17] = lo7;
                f[18] = 16800F;
                f[19] = 1820F;
                f[20] = hi6;
                f[21] = lo5;
                f[22] = 14932F;
                f[23] = 822F;
                f[24] = hi4;
                f[25] = lo3;
                f[26] = 12907F;
                f[27] = 208F;
                f[28] = hi2;
                f[29] = lo1;
                f[30] = 10800F;
                // Top tip (10800, 0); from here the inner vertices take lo for x as the outline
                // crosses into the left half.
                f[31] = 0.0F;
                f[32] = lo2;
                f[33] = lo1;
                f[34] = 8693F;
                f[35] = 208F;
                f[36] = lo4;
                f[37] = lo3;
                f[38] = 6667F;
                f[39] = 822F;
                f[40] = lo6;
                f[41] = lo5;
                f[42] = 4800F;
                f[43] = 1820F;
                f[44] = lo8;
                f[45] = lo7;
                f[46] = 3163F;
                f[47] = 3163F;
                f[48] = lo7;
                f[49] = lo8;
                f[50] = 1820F;
                f[51] = 4800F;
                f[52] = lo5;
                f[53] = lo6;
                f[54] = 822F;
                f[55] = 6667F;
                f[56] = lo3;
                f[57] = lo4;
                f[58] = 208F;
                f[59] = 8693F;
                f[60] = lo1;
                f[61] = lo2;
                f[62] = 0.0F;
                // Left tip (0, 10800); the inner vertices now take lo for x and hi for y.
                f[63] = 10800F;
                f[64] = lo1;
                f[65] = hi2;
                f[66] = 208F;
                f[67] = 12907F;
                f[68] = lo3;
                f[69] = hi4;
                f[70] = 822F;
                f[71] = 14932F;
                f[72] = lo5;
                f[73] = hi6;
                f[74] = 1820F;
                f[75] = 16800F;
                f[76] = lo7;
                f[77] = hi8;
                f[78] = 3163F;
                f[79] = 18436F;
                f[80] = lo8;
                f[81] = hi7;
                f[82] = 4800F;
                f[83] = 19780F;
                f[84] = lo6;
                f[85] = hi5;
                f[86] = 6667F;
                f[87] = 20777F;
                f[88] = lo4;
                f[89] = hi3;
                f[90] = 8693F;
                f[91] = 21392F;
                f[92] = lo2;
                f[93] = hi1;
                f[94] = 10800F;
                // Bottom tip (10800, 21600); the last quarter uses hi on both axes.
                f[95] = 21600F;
                f[96] = hi2;
                f[97] = hi1;
                f[98] = 12907F;
                f[99] = 21392F;
                f[100] = hi4;
                f[101] = hi3;
                f[102] = 14932F;
                f[103] = 20777F;
                f[104] = hi6;
                f[105] = hi5;
                f[106] = 16800F;
                f[107] = 19780F;
                f[108] = hi8;
                f[109] = hi7;
                f[110] = 18436F;
                f[111] = 18436F;
                f[112] = hi7;
                f[113] = hi8;
                f[114] = 19780F;
                f[115] = 16800F;
                f[116] = hi5;
                f[117] = hi6;
                f[118] = 20777F;
                f[119] = 14932F;
                f[120] = hi3;
                f[121] = hi4;
                f[122] = 21392F;
                f[123] = 12907F;
                f[124] = hi1;
                f[125] = hi2;
                // Passes all 126 values, that is 63 line segments after the move.
                PathDataApplier.lineTo(p, pt0, f, 126);

                // close() adds the 64th edge, from the last inner vertex (hi1, hi2) back to the
                // starting tip.
                p.close();
                p.transform(m);
                paths[0] = p;
            }

            // TextBox
            textRect.set( //
                    (int) (wd * textMin + cx), //
                    (int) (hd * textMin + cy), //
                    (int) (wd * textMax + cx), //
                    (int) (hd * textMax + cy));

        }

    }

}
