/*
 * Draws a diamond with a horizontal line through its middle, defined in a 21600-unit square and
 * mapped onto the bounds by one Matrix. Path 0 is the closed diamond and path 1 the open middle
 * line, both marked stroked. The text area covers the central half in each direction.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class FlowChartSortShape extends AbstractAngleShape
{

    public FlowChartSortShape()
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
        float[] pointer = new float[6];
        Matrix matrix = new Matrix();

        float unitX = 1f * bounds.width() / 21600;
        float unitY = 1f * bounds.height() / 21600;
        float translateX = bounds.left;
        float translateY = bounds.top;

        // preScale then postTranslate applies the scaling first and the shift last: with a width
        // of 216, unitX is 0.01, so x = 10800 maps to 108 plus bounds.left.
        matrix.preScale(unitX, unitY);
        matrix.postTranslate(translateX, translateY);

        Path path = new Path();

        first.set(0, 0);

        this.pathStroked[0] = true;

        pointer[0] = 10800;
        pointer[1] = 0;

        PathDataApplier.moveTo(path, first, pointer, 2);

        pointer[0] = 0;
        pointer[1] = 10800;

        pointer[2] = 10800;
        pointer[3] = 21600;

        pointer[4] = 21600;
        pointer[5] = 10800;

        // The count 6 covers the three points in pointer, continuing from (10800, 0) through the
        // left, bottom and right vertices before close returns to the top.
        PathDataApplier.lineTo(path, first, pointer, 6);

        path.close();

        path.transform(matrix);
        this.paths[0] = path;


        path = new Path();

        first.set(0, 0);

        this.pathStroked[1] = true;

        pointer[0] = 0;
        pointer[1] = 10800;

        PathDataApplier.moveTo(path, first, pointer, 2);
        this.pathModes[1] = -1;

        pointer[0] = 21600;
        pointer[1] = 10800;

        PathDataApplier.lineTo(path, first, pointer, 2);

        path.transform(matrix);
        this.paths[1] = path;

        this.textRect.set(
                (int) (unitX * 5400 + translateX),
                (int) (unitY * 5400 + translateY),
                (int) (unitX * 16200 + translateX),
                (int) (unitY * 16200 + translateY)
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
        return 2;
    }

}
