package unnamed;

import android.graphics.Path;
import android.graphics.drawable.shapes.PathShape;
import android.graphics.drawable.shapes.Shape;

/**
 * Legacy shape type 8, trapezoid: full width at the top, the bottom edge inset by adj on both sides.
 */
final class TrapezoidShapeFactory implements RecordType
{
    @Override
    public Shape createShape(EscherShape shape)
    {
        int adj = shape.getOptValueOr((short) 327, 5400);
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(adj, 21600);
        path.lineTo(21600 - adj, 21600);
        path.lineTo(21600, 0);
        path.close();
        return new PathShape(path, 21600, 21600);
    }
}
