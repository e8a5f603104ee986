package unnamed;

import android.graphics.Path;
import android.graphics.drawable.shapes.PathShape;
import android.graphics.drawable.shapes.Shape;

/**
 * Legacy shape type 6, right triangle: right angle at the bottom left.
 */
final class RightTriangleShapeFactory implements RecordType
{
    @Override
    public Shape createShape(EscherShape shape)
    {
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(0, 21600);
        path.lineTo(21600, 21600);
        path.close();
        return new PathShape(path, 21600, 21600);
    }
}
