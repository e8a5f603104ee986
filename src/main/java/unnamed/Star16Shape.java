/*
 * Builds a sixteen-pointed star as one closed polygon in a 21600-unit square and maps it onto the
 * shape's bounds. Sixteen outer tips sit at fixed coordinates. Between each pair of tips lies an
 * inner vertex whose offsets from the centre are fixed fractions of fD, and fD shrinks as the
 * single adjustment value grows. The text rectangle is a centred square inset by the diagonal
 * offset diag.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * Sixteen-pointed star shape
 */
public class Star16Shape extends AbstractAngleShape
{
    /**
     * Only adjustment 0 exists, matching getAdjustCount().
     */
    @Override
    protected int getDefaultAdjust(int index)
    {
        if (index != 0)
        {
            throw new IndexOutOfBoundsException (Integer.toString(index));
        }
        
        // The default 2700 gives fD = 10800 - 2700 = 8100.
        return 2700;
    }

    @Override
    protected void buildPath()
    {
        float fD;
        // Holds the 31 points that follow the start point; together with the moveTo that makes 32
        // vertices, 16 outer and 16 inner.
        float a[] = new float[31*2+(0)];
        PointF CP = new PointF();

        Matrix      defaultSpaceToCurrentSpace = new Matrix();

        float       scaleX = 0;
        float       scaleY = 0;

        float       offsetX = 0;
        float       offsetY = 0;

        scaleX = bounds.width()  / (float)21600;
        scaleY = bounds.height() / (float)21600;

        offsetX = bounds.left;
        offsetY = bounds.top;

        defaultSpaceToCurrentSpace.preScale(scaleX, scaleY);
        defaultSpaceToCurrentSpace.postTranslate(offsetX, offsetY);

        // Inner radius and its projections on the axes
        fD = (21600 / 2 - adjustValues [0]);
        // Each factor is a fraction over 32768; with fD = 8100, yWR = 8100*32138/32768 ≈ 7944. If
        // adjustValues[0] exceeds 10800, fD is negative and the inner points mirror through the
        // centre.
        float yWR = (fD * 32138) / 32768;
        float xHR = (fD * 6393) / 32768;
        float yHR = (fD * 27246) / 32768;
        float xWR = (fD * 18205) / 32768;

        // Each offset is applied on both sides of the centre 10800, giving the coordinates used
        // below.
        float plusYWR = 21600 / 2 + yWR;
        float plusXHR = 21600 / 2 + xHR;
        float plusYHR = 21600 / 2 + yHR;
        float plusXWR = 21600 / 2 + xWR;

        float minusYWR = 21600 / 2 - yWR;
        float minusXHR = 21600 / 2 - xHR;
        float minusYHR = 21600 / 2 - yHR;
        float minusXWR = 21600 / 2 - xWR;

        // With fD = 8100, diag is about 5727, so minusDiag is about 5073 and plusDiag about 16527.
        float diag = (fD * 23170) / 32768;
        float plusDiag = 21600 / 2 + diag;
        float minusDiag = 21600 / 2 - diag;

        Path tPath = new Path();

        CP.set(0, 0);
        pathStroked[0] = true;
        // Starts at the outer tip in the middle of the right edge, then passes the top, left and
        // bottom tips in turn.
        a[0] = 21600; a[1] = 21600 / 2;
        PathDataApplier.moveTo(tPath, CP, a, 2);

        // Alternating inner and outer vertices
        a[0] = plusYWR; a[1] = minusXHR;
        a[2] = 20777; a[3] = 6667;
        a[4] = plusYHR; a[5] = minusXWR;
        a[6] = 18436; a[7] = 3163;
        a[8] = plusXWR; a[9] = minusYHR;
        a[10] = 14932; a[11] = 822;
        a[12] = plusXHR; a[13] = minusYWR;
        a[14] = 21600 / 2; a[15] = 0;
        a[16] = minusXHR; a[17] = minusYWR;
        a[18] = 6667; a[19] = 822;
        a[20] = minusXWR; a[21] = minusYHR;
        a[22] = 3163; a[23] = 3163;
        a[24] = minusYHR; a[25] = minusXWR;
        a[26] = 822; a[27] = 6667;
        a[28] = minusYWR; a[29] = minusXHR;
        a[30] = 0; a[31] = 21600 / 2;
        a[32] = minusYWR; a[33] = plusXHR;
        a[34] = 822; a[35] = 14932;
        a[36] = minusYHR; a[37] = plusXWR;
        a[38] = 3163; a[39] = 18436;
        a[40] = minusXWR; a[41] = plusYHR;
        a[42] = 6667; a[43] = 20777;
        a[44] = minusXHR; a[45] = plusYWR;
        a[46] = 21600 / 2; a[47] = 21600;
        a[48] = plusXHR; a[49] = plusYWR;
        a[50] = 14932; a[51] = 20777;
        a[52] = plusXWR; a[53] = plusYHR;
        a[54] = 18436; a[55] = 18436;
        a[56] = plusYHR; a[57] = plusXWR;
        a[58] = 20777; a[59] = 14932;
        a[60] = plusYWR; a[61] = plusXHR;
        // A single call draws all 31 segments, so the count 2*31 must match the number of floats
        // filled in a.
        PathDataApplier.lineTo(tPath, CP, a, 2*31);

        // Closing the path adds the last edge from (plusYWR, plusXHR) back to the start.
        tPath.close();

        tPath.transform(defaultSpaceToCurrentSpace);        
        paths[0] = tPath;

        // For bounds 0,0,216,216 and the default adjustment, this gives roughly (50, 50, 165,
        // 165).
        textRect.set ((int)(minusDiag*scaleX + offsetX), (int)(minusDiag*scaleY + offsetY),
                (int)(scaleX*plusDiag + offsetX), (int)(scaleY*plusDiag + offsetY));
    }

    @Override
    public int getAdjustCount ()
    {
        return 1;
    }
    
    @Override
    public int getPathCount()
    {
        // Only paths[0] is built.
        return 1;
    }
}
