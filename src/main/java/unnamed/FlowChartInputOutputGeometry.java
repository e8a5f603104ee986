/*
 * Builds the single closed parallelogram path of a flowchart input/output shape. Its corners are
 * given in a 21600-unit square and mapped into bounds by a scale-then-translate matrix. The text
 * rectangle covers the same inset horizontal span over the full height.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class FlowChartInputOutputGeometry extends AbstractAngleShape
{

    @Override
    public int getPathCount()
    {
        return 1;
    }

    @Override
    public int getAdjustCount()
    {
        return 0;
    }

    @Override
    protected int getDefaultAdjust(int index)
    {
        switch (index) {
            default:
                throw new IndexOutOfBoundsException(Integer.toString(index));
        }
    }

    @Override
    protected void buildPath()
    {

        Matrix mat = new Matrix();
        PointF currentPoint = new PointF();
        float[] values = new float[6];


        final float scaleX = bounds.width() / 21600f;
        final float scaleY = bounds.height() / 21600f;
        final float deltaX = bounds.left;
        final float deltaY = bounds.top;
        mat.preScale(scaleX, scaleY);
        mat.postTranslate(deltaX, deltaY);

        // No adjust values are used; the slant offset is fixed at 4321 units.
        final float adj = 4321f;

        float x1 = adj;



        Path p;

/* path 0 */

        p = new Path();
        currentPoint.set(0, 0);
        pathStroked[0] = true;


        values[0] = x1;
        values[1] = 0f;

        // The path starts at the top-left slanted corner. lineTo is then given three points, top
        // right, bottom at 17204 and bottom left, and close joins the last point back to the
        // start.
        PathDataApplier.moveTo(p, currentPoint, values, 2);

        values[0] = 21600f;
        values[1] = 0f;
        values[2] = 17204f;
        values[3] = 21600f;
        values[4] = 0f;
        values[5] = 21600f;

        PathDataApplier.lineTo(p, currentPoint, values, 6);

        p.close();
        p.transform(mat);
        paths[0] = p;

        // Text is kept between unit x 4321 and 17204 over the full height, mapped with the same
        // scale and offset as the path.
        textRect.set(
                (int) (x1 *scaleX + deltaX), (int) (0f *scaleY + deltaY),
                (int) (scaleX * 17204f + deltaX), (int) (scaleY * 21600f + deltaY));
    }

}
