/*
 * Builds a triangle on a 21600-unit square, with its base along the bottom edge and its apex on
 * the top edge.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.drawable.shapes.PathShape;
import android.graphics.drawable.shapes.Shape;

final class TriangleShapeFactory2 implements RecordType
{
    @Override
    public Shape createShape(EscherShape shape)
    {
        int defaultAdjValue = 10800;
        int adjValue = shape.getOptValueOr((short) 327, defaultAdjValue);

        int h = 21600;
        int w = 21600;

        int t = adjValue;
        Path path = new Path();
        // The apex x is the value from option 327, with 10800 passed as the fallback (apex
        // centered); 0 gives a right angle at the bottom left.
        path.moveTo(t, 0);
        path.lineTo(0, h);
        path.lineTo(w, h);
        path.close();
        PathShape pathShape = new PathShape(path, w, h);

        return pathShape;
    }
}
