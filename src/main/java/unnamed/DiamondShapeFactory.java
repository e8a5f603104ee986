/*
 * Creates a diamond whose four corners sit at the midpoints of a 21600-unit square's edges,
 * wrapped in a PathShape.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.drawable.shapes.PathShape;
import android.graphics.drawable.shapes.Shape;

final class DiamondShapeFactory implements RecordType {
    @Override
    public Shape createShape(EscherShape escherShape) {
        Path path = new Path();
        path.moveTo(10800, 0);
        path.lineTo(21600, 10800);
        path.lineTo(10800, 21600);
        path.lineTo(0, 10800);
        path.close();
        // PathShape's standard width and height of 21600 let the path scale to whatever size the
        // shape is drawn at.
        return new PathShape(path, 21600f, 21600f);
    }
}
