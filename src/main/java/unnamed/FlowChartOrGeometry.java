/*
 * Builds three paths in a 21600-unit square space. The first is a closed circle through the four
 * edge midpoints. The other two are open lines through the centre at 10800, one horizontal and one
 * vertical. Each path is mapped into bounds with the same scale-then-translate matrix. The shape
 * has no adjust values. All three paths are marked stroked, and the text rectangle is inset by
 * 3163 units per side.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class FlowChartOrGeometry extends AbstractAngleShape
{

    @Override
    public int getAdjustCount()
    {
        return 0;
    }

    @Override
    public int getPathCount()
    {
        return 3;
    }

    @Override
    protected int getDefaultAdjust(final int n)
    {
        // With an adjust count of 0 every index is out of range, so this always throws.
        throw new IndexOutOfBoundsException(Integer.toString(n));
    }

    @Override
    protected void buildPath()
    {

        final float cd2 = 10800;
        final float wd2 = 21600;
        final float hd2 = 21600;
        final PointF vertex = new PointF();
        final float[] pathPoints = new float[8];
        final Matrix transformation = new Matrix();
        final float scaleX = this.bounds.width() / 21600.0f;
        final float scaleY = this.bounds.height() / 21600.0f;
        final float offsetX = this.bounds.left;
        final float offsetY = this.bounds.top;
        transformation.preScale(scaleX, scaleY);
        transformation.postTranslate(offsetX, offsetY);
        //1
        final Path path = new Path();
        // One PointF and one point array are reused for all three paths. The vertex is reset to
        // the origin before each path starts.
        vertex.set(0, 0);
        this.pathStroked[0] = true;
        // The circle starts at the top midpoint (10800,0) and runs through left, bottom and right
        // back to the top.
        pathPoints[0] = cd2;
        pathPoints[1] = 0;
        PathDataApplier.moveTo(path, vertex, pathPoints, 2);
        pathPoints[0] = 0;
        pathPoints[1] = cd2;
        pathPoints[2] = cd2;
        pathPoints[3] = wd2;
        pathPoints[4] = wd2;
        pathPoints[5] = cd2;
        pathPoints[6] = cd2;
        pathPoints[7] = 0;
        PathDataApplier.quadrantArcsA(path, vertex, pathPoints, 8);
        path.close();
        // Each path is built in unscaled units and transformed on its own. In 300x300 bounds at
        // the origin, the centre 10800 maps to 150.
        path.transform(transformation);

        this.paths[0] = path;

        //2
        final Path path2 = new Path();
        vertex.set(0, 0);
        this.pathStroked[1] = true;
        pathPoints[0] = 0;
        pathPoints[1] = cd2;
        PathDataApplier.moveTo(path2, vertex, pathPoints, 2);
        // pathModes is set only on the two line paths.
        this.pathModes[1] = -1;
        // The horizontal line runs from the left-edge midpoint (0,10800) to the right-edge
        // midpoint (21600,10800).
        pathPoints[0] = wd2;
        pathPoints[1] = cd2;
        PathDataApplier.lineTo(path2, vertex, pathPoints, 2);
        path2.transform(transformation);

        this.paths[1] = path2;

        //3
        final Path path3 = new Path();
        vertex.set(0, 0);
        this.pathStroked[2] = true;
        pathPoints[0] = cd2;
        pathPoints[1] = 0;
        PathDataApplier.moveTo(path3, vertex, pathPoints, 2);
        this.pathModes[2] = -1;
        // The vertical line runs from the top midpoint (10800,0) to the bottom midpoint
        // (10800,21600).
        pathPoints[0] = cd2;
        pathPoints[1] = hd2;
        PathDataApplier.lineTo(path3, vertex, pathPoints, 2);
        path3.transform(transformation);

        this.paths[2] = path3;

        // set the size of the text bounds.
        float border = 3163.0f;

        // Same inset as the circle's frame. For 216-unit bounds at 0, the rectangle spans 31 to
        // 184 after int truncation.
        this.textRect.set(
                (int) (scaleX * border + offsetX),
                (int) (scaleY * border + offsetY),
                (int) (scaleX * (21600 - border) + offsetX),
                (int) (scaleY * (21600 - border) + offsetY) );
    }
}
