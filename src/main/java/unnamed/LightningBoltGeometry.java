/*
 * Draws a lightning-bolt outline on a 21600-unit grid. The points are fed through PathDataApplier,
 * which tracks the current point in a PointF. The finished path is then mapped onto the bounds
 * with a single matrix. The text rectangle is mapped with the same scale and offset. There are no
 * adjust values.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class LightningBoltGeometry extends AbstractAngleShape
{

    public LightningBoltGeometry()
    {
    }

    @Override
    protected int getDefaultAdjust(int i)
    {
        switch(i)
        {
        default:
            throw new IndexOutOfBoundsException(Integer.toString(i));
        }
    }

    @Override
    protected void buildPath()
    {
        PointF current = new PointF();
        float coords[] = new float[6];
        Matrix matrix = new Matrix();
        // Grid-to-pixel factors per axis. For bounds 100 wide, grid x 8472 becomes about 39.2
        // pixels before the offset.
        float scaleX = (float)bounds.width() / (float)21600;
        float scaleY = (float)bounds.height() / (float)21600;
        float left = bounds.left;
        float top = bounds.top;
        // The matrix scales first and then translates, so grid (0, 0) lands on (bounds.left,
        // bounds.top) and grid (21600, 21600) on the opposite corner.
        matrix.preScale(scaleX, scaleY);
        matrix.postTranslate(left, top);
        Path path = new Path();
        // The current point starts at the origin; the applier calls read it and move it, and the
        // relative steps below depend on it.
        current.set(0.0F, 0.0F);
        pathStroked[0] = true;
        coords[0] = 8472;
        coords[1] = 0;
        PathDataApplier.moveTo(path, current, coords, 2);
        // The one coords array is reused for every call. This call is given six values, the three
        // pairs set here.
        coords[0] = 0;
        coords[1] = 3890;
        coords[2] = 7602;
        coords[3] = 8382;
        coords[4] = 5022;
        coords[5] = 9705;
        PathDataApplier.lineTo(path, current, coords, 6);
        coords[0] = 7200;
        coords[1] = 4192;
        PathDataApplier.relativeLineTo(path, current, coords, 2);
        coords[0] = 10012;
        coords[1] = 14915;
        PathDataApplier.lineTo(path, current, coords, 2);
        coords[0] = 11588;
        coords[1] = 6685;
        PathDataApplier.relativeLineTo(path, current, coords, 2);
        coords[0] = 14767;
        coords[1] = 12877;
        PathDataApplier.lineTo(path, current, coords, 2);
        coords[0] = 1810;
        coords[1] = -870;
        PathDataApplier.relativeLineTo(path, current, coords, 2);
        coords[0] = 11050;
        coords[1] = 6797;
        PathDataApplier.lineTo(path, current, coords, 2);
        coords[0] = 1810;
        coords[1] = -717;
        PathDataApplier.relativeLineTo(path, current, coords, 2);
        path.close();
        // The path is transformed only after it is closed, so all coordinates above stay in grid
        // units.
        path.transform(matrix);
        paths[0] = path;
        // The text box spans grid 8757..13917 across and 3837..14277 down. It is scaled and offset
        // by hand with the same factors, then truncated to int.
        textRect.set((int)((float)8757 * scaleX + left), (int)((float)3837 * scaleY + top), (int)((float)13917 * scaleX + left), (int)((float)14277 * scaleY + top));
    }

    @Override
    public int getAdjustCount()
    {
        return 0;
    }

    @Override
    public int getPathCount()
    {
        return 1;
    }

}
