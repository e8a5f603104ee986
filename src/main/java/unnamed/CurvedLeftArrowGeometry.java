/*
 * Builds three Android paths for a curved arrow from three adjust values, in a 21600 by 21600 unit
 * grid that one matrix maps onto bounds. buildPath derives helper values from the adjusts and
 * refills one shared control-point array for each segment. It hands each array to PathDataApplier
 * and stores the results in the inherited paths, pathStroked and pathModes slots, setting textRect
 * last. getAdjustCount and getPathCount both report 3, matching the indices getDefaultAdjust
 * accepts and the three slots buildPath fills.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * Shape built from three arc paths in a 21600 x 21600 coordinate space.
 */
public class CurvedLeftArrowGeometry extends AbstractAngleShape
{
    //---------------------------------------------------------------------
    @Override
    protected int getDefaultAdjust(int index)
    {
        // These are the defaults for adjust indices 0 to 2; any other index throws, so callers
        // must stay below getAdjustCount.
        if (0 == index)
            return 12960;
        else if (1 == index)
            return 19440;
        else if (2 == index)
            return 7200;
        else
            throw new IndexOutOfBoundsException(Integer.toString(index));
    }

    //---------------------------------------------------------------------
    @Override
    protected void buildPath()
    {
        Path path;
        PointF p = new PointF();
        // Sixteen floats fit the largest call below, which takes two eight-value arc groups;
        // shorter calls reuse the front of the array and pass their own count.
        float[] cp = new float[16];
        float sx;
        float sy;
        float tx;
        float ty;
        Matrix m;

        m = new Matrix();
        sx = bounds.width()/21600.0f;
        sy = bounds.height()/21600.0f;
        tx = bounds.left;
        ty = bounds.top;
        // The scale is applied first, then the translate, so a grid point (x, y) lands at (x*sx +
        // bounds.left, y*sy + bounds.top); with bounds 216 pixels wide, sx is 0.01 and grid x
        // 10800 maps to left + 108.
        m.preScale(sx, sy);
        m.postTranslate(tx, ty);
        float adj1 = adjustValues[0];
        float adj2 = adjustValues[1];
        float adj3 = adjustValues[2];
        // With the defaults 12960, 19440 and 7200, _adj1 is 15120, _adj2 is 7560, _adj3 is 17280,
        // _adj4 is 11880, and f7 below is 4320.
        float _adj1 = 21600 + adj1 - adj2;
        float _adj2 = 1 * _adj1 / 2;
        float _adj3 = adj2 + adj2 - 21600;
        float _adj4 = (_adj3 + adj2 - adj1) * 1 / 2;
        float f1 = average(21600, adj1);
        float f2 = ellipseY(adj3, 21600, _adj2);
        float f3 = _adj2 + f2 - 0;
        float f4 = f3 + adj2 - 21600;
        float f5 = f2 + _adj4 - 0;
        float f6 = 21600 + f4 - adj1;
        float f7 = 0 + _adj3 - adj1;
        float f8 = 1 * f7 / 2;
        float f9 = average(_adj2, _adj4);
        float f10 = 0 + f9 - (adj1 + adj2 - 21600) * 1 / 2;
        float f11 = ellipseY(0 + f9 - _adj2, _adj2, 21600);
        float f12 = 128 + f1 - 0;
        float f13 = 1 * _adj3 / 2;
        float f14 = _adj3 + 0 - 128;
        float f15 = adj1 + f9 - f4;
        // 4.6656E08 equals 21600 times 21600, so the root term is sqrt(21600^2 - adj3^2).
        float f16 = 4.6656E08f / ((float) Math.sqrt(4.6656E08f + 0 - adj3 * adj3 / 1) + 21600 - 0) + 64 - 0;
        float f17 = ellipseY((21600 - adj1) * 1 / 2, adj1 * 1 / 2, 21600) + 0 - 64;
        float f18 = 1 * _adj2 / 2;
        float f19 = 0 + adj2 - f18;

        // path 0
        path = new Path();
        p.set(0, 0);
        pathStroked[0] = true;
        cp[0] = -21600;
        cp[1] = 0;
        cp[2] = 21600;
        cp[3] = _adj1;
        cp[4] = 0;
        cp[5] = 0;
        cp[6] = 21600;
        cp[7] = _adj2;
        cp[8] = -21600;
        cp[9] = f7;
        cp[10] = 21600;
        cp[11] = adj2;
        cp[12] = 21600;
        cp[13] = _adj4;
        cp[14] = adj3;
        cp[15] = f5;
        PathDataApplier.arcToCenterEndpointPositiveLarge(path, p, cp, 16);
        cp[0] = adj3;
        cp[1] = f6;
        cp[2] = 0;
        cp[3] = f1;
        cp[4] = adj3;
        cp[5] = f4;
        // The count 3*2 covers three x,y points, which are the first six entries of cp.
        PathDataApplier.lineTo(path, p, cp, 3*2);
        cp[0] = -21600;
        cp[1] = 0;
        cp[2] = 21600;
        cp[3] = _adj1;
        cp[4] = adj3;
        cp[5] = f3;
        cp[6] = f11;
        cp[7] = f9;
        cp[8] = -21600;
        cp[9] = f7;
        cp[10] = 21600;
        cp[11] = adj2;
        cp[12] = f11;
        cp[13] = f9;
        cp[14] = 0;
        cp[15] = f7;
        PathDataApplier.arcToCenterEndpoint(path, p, cp, 16);
        path.close();
        path.transform(m);
        paths[0] = path;
        pathModes[0] = 0;

        // path 1
        path = new Path();
        p.set(0, 0);
        pathStroked[1] = true;
        cp[0] = -21600;
        cp[1] = f7;
        cp[2] = 21600;
        cp[3] = adj2;
        cp[4] = 21600;
        cp[5] = _adj4;
        cp[6] = f11;
        cp[7] = f9;
        PathDataApplier.arcToCenterEndpointLarge(path, p, cp, 8);
        // Path 1 has no close call, so it stays open, and it gets mode -1, unlike the closed paths
        // 0 and 2.
        pathModes[1] = -1;
        path.transform(m);
        paths[1] = path;

        // path 2
        path = new Path();
        p.set(0, 0);
        pathStroked[2] = true;
        cp[0] = -21600;
        cp[1] = 0;
        cp[2] = 21600;
        cp[3] = _adj1;
        cp[4] = 0;
        cp[5] = 0;
        cp[6] = 21600;
        cp[7] = _adj2;
        // Here cp[0..7] equal the first eight values of path 0's first call.
        PathDataApplier.arcToCenterEndpointPositiveLarge(path, p, cp, 8);
        cp[0] = -21600;
        cp[1] = f7;
        cp[2] = 21600;
        cp[3] = adj2;
        cp[4] = 21600;
        cp[5] = _adj4;
        cp[6] = 0;
        cp[7] = f7;
        PathDataApplier.arcToCenterEndpoint(path, p, cp, 8);
        path.close();
        path.transform(m);
        paths[2] = path;
        pathModes[2] = 4;


        // The text box uses fixed grid x values and f18 to f19 vertically, converted with the
        // matrix's scale and offset and truncated to int; with the defaults, f18 is 3780 and f19
        // is 15660.
        this.textRect.set((int)(2893.7988f*sx + tx), (int)(f18*sy + ty), (int)(sx*18706.201f + tx), (int)(sy*f19 + ty));
    }

    @Override
    public int getAdjustCount()
    {
        return 3;
    }

    @Override
    public int getPathCount()
    {
        return 3;
    }
}
