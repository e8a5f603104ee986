/*
 * Builds a hexagon path in a fixed 21600-unit square with the top and bottom corners moved in by
 * adj. It wraps the path in a PathShape sized to that square.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.drawable.shapes.PathShape;
import android.graphics.drawable.shapes.Shape;

/**
 * Legacy shape type 9, hexagon: the top and bottom edges inset by adj.
 */
final class HexagonShapeFactory implements RecordType
{
    @Override
    public Shape createShape(EscherShape shape)
    {
        // adj comes from option 327, or is 5400 otherwise, which puts the default corners at 5400
        // and 16200 across.
        int adj = shape.getOptValueOr((short) 327, 5400);
        Path path = new Path();
        path.moveTo(adj, 0);
        path.lineTo(21600 - adj, 0);
        path.lineTo(21600, 10800);
        path.lineTo(21600 - adj, 21600);
        path.lineTo(adj, 21600);
        path.lineTo(0, 10800);
        path.close();
        return new PathShape(path, 21600, 21600);
    }
}
