/*
 * Builds a diamond PathShape on a 21600-unit square by joining the midpoints of its four edges;
 * the EscherShape argument is not read.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.drawable.shapes.PathShape;
import android.graphics.drawable.shapes.Shape;

final class DiamondShapeFactory2 implements RecordType
{
    @Override
    public Shape createShape(EscherShape shape)
    {
        Path path = new Path();
        path.moveTo(10800, 0);
        path.lineTo(21600, 10800);
        path.lineTo(10800, 21600);
        path.lineTo(0, 10800);
        path.close();

        return new PathShape(path, 21600, 21600);
    }
}
