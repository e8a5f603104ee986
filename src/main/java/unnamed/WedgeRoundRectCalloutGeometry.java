/*
 * Builds one closed outline on a 21600 by 21600 grid: a rectangle with 3600-unit rounded corners,
 * one side of which can gain a wedge out to the tip at adjust values (x, y). The result is then
 * mapped onto bounds. f12 to f15 pick which half of an edge the wedge base uses, and f16 to f23
 * pick for each side either the tip or a point on that edge. The side conditions exclude each
 * other, so at most one side gets the wedge.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class WedgeRoundRectCalloutGeometry extends AbstractAngleShape 
{

    @Override
    public int getPathCount()
    {
        return 1;
    }

    @Override
    public int getAdjustCount()
    {
        return 2;
    }

    @Override
    protected void buildPath()
    {
        PointF arr1 = new PointF();
        float as[] = new float[8];
        Matrix matrix = new Matrix();
        // Scale is applied before the translation, so grid point (21600, 21600) lands at the
        // bottom-right corner of bounds.
        float f = bounds.width() / 21600F;
        float f1 = bounds.height() / 21600F;
        float f2 = bounds.left;
        float f3 = bounds.top;
        matrix.preScale(f, f1);
        matrix.postTranslate(f2, f3);
        // Two adjustments; defaults come from getDefaultAdjust (1350 and 25920).
        float f4 = adjustValues[0];
        float f5 = adjustValues[1];
        // f6 and f7 are the tip's offsets from the centre, f8 is x - y and f9 is 21600 - x - y;
        // their signs choose the side.
        float f6 = 10800F - f4;
        float f7 = 10800F - f5;
        float f8 = 0.0F + f4 - f5;
        float f9 = f6 + f7 - 0F;
        float f10 = 21600F - f4;
        float f11 = 21600F - f5;
        float f12;
        // A tip left of centre puts the wedge base on the top or bottom edge between 3600 and
        // 9000, otherwise between 12600 and 18000; f14 and f15 do the same vertically.
        if(f6 > 0.0F)
            f12 = 3600F;
        else
            f12 = 12600F;
        float f13;
        if(f6 > 0.0F)
            f13 = 9000F;
        else
            f13 = 18000F;
        float f14;
        if(f7 > 0.0F)
            f14 = 3600F;
        else
            f14 = 12600F;
        float f15;
        if(f7 > 0.0F)
            f15 = 9000F;
        else
            f15 = 18000F;
        float f16;
        // The left side gets the tip only when x <= 0, f9 > 0 and f8 <= 0; otherwise its point is
        // (0, f14) on the edge and the side stays straight.
        if(f4 > 0.0F)
            f16 = 0.0F;
        else
        if(!(f9 > 0.0F))
            f16 = 0.0F;
        else
        if(f8 > 0.0F)
            f16 = 0.0F;
        else
            f16 = f4;
        float f17;
        // The bottom side gets the tip when y >= 21600, f9 <= 0 and f8 <= 0. With x = 1350 and y =
        // 25920, f9 = -5670 and f8 = -24570, so the wedge runs from (3600, 21600) to (1350, 25920)
        // and back to (9000, 21600).
        if(f11 > 0.0F)
            f17 = f12;
        else
        if((f9 > 0.0F))
            f17 = f12;
        else
        if(f8 > 0.0F)
            f17 = f12;
        else
            f17 = f4;
        float f18;
        // The right side gets the tip when x >= 21600, f9 <= 0 and f8 > 0.
        if(f10 > 0.0F)
            f18 = 21600F;
        else
        if((f9 > 0.0F))
            f18 = 21600F;
        else
        if(f8 > 0.0F)
            f18 = f4;
        else
            f18 = 21600F;
        float f19;
        // The top side gets the tip when y <= 0, f9 > 0 and f8 > 0, so a tip strictly inside the
        // square adds no wedge.
        if(f5 > 0.0F)
            f19 = f12;
        else
        if(!(f9 > 0.0F))
            f19 = f12;
        else
        if(f8 > 0.0F)
            f19 = f4;
        else
            f19 = f12;
        float f20;
        if(f4 > 0.0F)
            f20 = f14;
        else
        if(!(f9 > 0.0F))
            f20 = f14;
        else
        if(f8 > 0.0F)
            f20 = f14;
        else
            f20 = f5;
        float f21;
        if(f11 > 0.0F)
            f21 = 21600F;
        else
        if((f9 > 0.0F))
            f21 = 21600F;
        else
        if(f8 > 0.0F)
            f21 = 21600F;
        else
            f21 = f5;
        float f22;
        if(f10 > 0.0F)
            f22 = f14;
        else
        if((f9 > 0.0F))
            f22 = f14;
        else
        if(f8 > 0.0F)
            f22 = f5;
        else
            f22 = f14;
        float f23;
        if(f5 > 0.0F)
            f23 = 0.0F;
        else
        if(!(f9 > 0.0F))
            f23 = 0.0F;
        else
        if(f8 > 0.0F)
            f23 = f5;
        else
            f23 = 0.0F;
        Path path = new Path();
        arr1.set(0.0F, 0.0F);
        pathStroked[0] = true;
        as[0] = 3600F;
        as[1] = 0.0F;
        // The outline starts at (3600, 0) and runs down the left side, along the bottom, up the
        // right side and back along the top, with a corner arc between each pair of sides.
        PathDataApplier.moveTo(path, arr1, as, 2);
        as[0] = 0.0F;
        as[1] = 3600F;
        PathDataApplier.quadrantArcsA(path, arr1, as, 2);
        as[0] = 0.0F;
        as[1] = f14;
        as[2] = f16;
        as[3] = f20;
        as[4] = 0.0F;
        as[5] = f15;
        as[6] = 0.0F;
        as[7] = 18000F;
        PathDataApplier.lineTo(path, arr1, as, 8);
        as[0] = 3600F;
        as[1] = 21600F;
        PathDataApplier.quadrantArcsB(path, arr1, as, 2);
        as[0] = f12;
        as[1] = 21600F;
        as[2] = f17;
        as[3] = f21;
        as[4] = f13;
        as[5] = 21600F;
        as[6] = 18000F;
        as[7] = 21600F;
        PathDataApplier.lineTo(path, arr1, as, 8);
        as[0] = 21600F;
        as[1] = 18000F;
        PathDataApplier.quadrantArcsA(path, arr1, as, 2);
        as[0] = 21600F;
        as[1] = f15;
        as[2] = f18;
        as[3] = f22;
        as[4] = 21600F;
        as[5] = f14;
        as[6] = 21600F;
        as[7] = 3600F;
        PathDataApplier.lineTo(path, arr1, as, 8);
        as[0] = 18000F;
        as[1] = 0.0F;
        PathDataApplier.quadrantArcsB(path, arr1, as, 2);
        as[0] = f13;
        as[1] = 0.0F;
        as[2] = f19;
        as[3] = f23;
        as[4] = f12;
        as[5] = 0.0F;
        PathDataApplier.lineTo(path, arr1, as, 6);
        path.close();
        path.transform(matrix);
        paths[0] = path;
        // The text area is inset 791 grid units on every side; for a 216-pixel wide box f is 0.01
        // and the inset is about 7.9 pixels.
        textRect.set((int)(f2 + (f * 791F)), (int)(f3 + (f1 * 791F)), (int)(f2 + (f * 20809F)), (int)(f3 + (f1 * 20809F)));
    }

    @Override
    protected int getDefaultAdjust(int i)
    {
        switch(i)
        {
        case 0:
            return 1350;

        case 1:
            return 25920;
        }
        throw new IndexOutOfBoundsException(Integer.toString(i));
    }
}
