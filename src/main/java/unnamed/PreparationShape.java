/*
 * Builds a closed outline of six path commands in a 21600 by 21600 unit space and maps it onto
 * bounds, with a text rectangle from x 4353 to 17214 at full height. It has one stroked path and
 * no adjust values.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class PreparationShape extends AbstractAngleShape
{

    public PreparationShape()
    {
    }

    @Override
    protected void buildPath()
    {
        PointF point = new PointF();
        float coords[] = new float[2];
        // preScale then postTranslate maps a unit x to left + x * scaleX; for a width of 216,
        // scaleX is 0.01 and 4353 becomes left + 43.53.
        Matrix matrix = new Matrix();
        // path coordinates are given in a 21600 x 21600 unit space
        float scaleX = (float) bounds.width() / 21600F;
        float scaleY = (float) bounds.height() / 21600F;
        float left = bounds.left;
        float top = bounds.top;
        matrix.preScale(scaleX, scaleY);
        matrix.postTranslate(left, top);
        Path path = new Path();
        point.set(0.0F, 0.0F);
        // paths[0] and pathStroked[0] pair by index with getPathCount.
        pathStroked[0] = true;
        coords[0] = 4353F;
        coords[1] = 0.0F;
        PathDataApplier.moveTo(path, point, coords, 2);
        coords[0] = 17214F;
        coords[1] = 0.0F;
        PathDataApplier.lineTo(path, point, coords, 2);
        coords[0] = 4386F;
        coords[1] = 10800F;
        PathDataApplier.relativeLineTo(path, point, coords, 2);
        coords[0] = 17214F;
        coords[1] = 21600F;
        PathDataApplier.lineTo(path, point, coords, 2);
        coords[0] = -12861F;
        coords[1] = 0.0F;
        PathDataApplier.relativeLineTo(path, point, coords, 2);
        coords[0] = 0.0F;
        coords[1] = 10800F;
        PathDataApplier.lineTo(path, point, coords, 2);
        path.close();
        // The path is built in unit space and mapped to bounds only after it is closed.
        path.transform(matrix);
        paths[0] = path;
        // Uses the matrix's scale and offset; the int casts truncate toward zero.
        textRect.set((int)(left + 4353F * scaleX), (int)(top + 0.0F * scaleY), (int)(left + 17214F * scaleX), (int)(top + scaleY * 21600F));
    }

    @Override
    protected int getDefaultAdjust(int i)
    {
        // getAdjustCount returns 0, so every index is out of range.
        throw new IndexOutOfBoundsException(Integer.toString(i));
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
