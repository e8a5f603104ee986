/*
 * Draws a triangle with its apex at the top center and its base along the bottom edge, defined in
 * a 21600-unit square and scaled and shifted onto the bounds by a Matrix. The single closed path
 * is marked stroked. The text area is the middle half of the width across the lower half of the
 * height.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class IsoscelesTriangleGeometry extends AbstractAngleShape
{
    public IsoscelesTriangleGeometry()
    {

    }

    @Override
    protected int getDefaultAdjust(int idx)
    {
        throw new IndexOutOfBoundsException(Integer.toString(idx));
    }

    @Override
    protected void buildPath()
    {
        PointF first = new PointF();
        float[] pointer = new float[4];
        Matrix matrix = new Matrix();

        float unitX = 1f * bounds.width() / 21600;
        float unitY = 1f * bounds.height() / 21600;
        float translateX = bounds.left;
        float translateY = bounds.top;

        matrix.preScale(unitX, unitY);
        matrix.postTranslate(translateX, translateY);

        Path path = new Path();

        first.set(0, 0);

        this.pathStroked[0] = true;

        pointer[0] = 10800;
        pointer[1] = 0;
        PathDataApplier.moveTo(path, first, pointer, 2);

        pointer[0] = 21600;
        pointer[1] = 21600;

        pointer[2] = 0;
        pointer[3] = 21600;

        PathDataApplier.lineTo(path, first, pointer, 4);

        path.close();

        path.transform(matrix);
        this.paths[0] = path;

        // For 216×216 bounds at the origin this gives the rectangle 54, 108, 162, 216.
        this.textRect.set(
                (int) (unitX * 5400 + translateX),
                (int) (unitY * 10800 + translateY),
                (int) (unitX * 16200 + translateX),
                (int) (unitY * 21600 + translateY)
        );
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
