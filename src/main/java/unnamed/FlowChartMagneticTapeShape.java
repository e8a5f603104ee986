/*
 * Builds one closed, stroked outline from points on a 21600-unit grid: an arc call followed by two
 * line calls. It then scales and shifts the outline and the text box into bounds with the same
 * mapping. There are no adjust handles, so getDefaultAdjust throws for every index.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class FlowChartMagneticTapeShape extends AbstractAngleShape
{
    @Override
    protected void buildPath()
    {
        PointF curPoint = new PointF();
        float[] pathPoints = new float[8];

        // Scaling factor for path
        final int g_pathBounds = 21600;

        Matrix mp = new Matrix();
        float wScale = (float)bounds.width()/g_pathBounds;
        float hScale = (float)bounds.height()/g_pathBounds;

        float dy = (bounds.left);
        float dx = (bounds.top);

        // Scaling is applied before the translation, so a grid x maps to x*wScale + bounds.left.
        // With a width of 216 and left 10, wScale is 0.01 and x 18685 lands at 196.85.
        mp.preScale(wScale, hScale);
        mp.postTranslate(dy, dx);

        Path tempPath = new Path();

        // Path
        curPoint.set(0, 0);

        pathStroked[0] = true;
        pathPoints[0] = 0;
        pathPoints[1] = 0;
        pathPoints[2] = 21600;
        pathPoints[3] = 21600;
        pathPoints[4] = 18685;
        pathPoints[5] = 18165;
        pathPoints[6] = 10677;
        pathPoints[7] = 21597;
        PathDataApplier.arcToCenterEndpointLarge(tempPath, curPoint, pathPoints, 8);

        pathPoints[0] = 20990;
        pathPoints[1] = 21597;
        PathDataApplier.lineTo(tempPath, curPoint, pathPoints, 2);

        pathPoints[0] = 0;
        pathPoints[1] = -3432;
        PathDataApplier.relativeLineTo(tempPath, curPoint, pathPoints, 2);

        tempPath.close();
        tempPath.transform(mp);
        paths[0]=tempPath;

        // The text box uses the same mapping and truncates to int, so with the values above 3163
        // becomes 41.
        textRect.set((int)(3163*wScale  + dy),
                (int)(3163*hScale  + dx),
                (int)(18437*wScale + dy),
                (int)(18437*hScale + dx));
    }

    @Override
    protected int getDefaultAdjust(int index)
    {
        throw new IndexOutOfBoundsException(Integer.toString(index));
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
