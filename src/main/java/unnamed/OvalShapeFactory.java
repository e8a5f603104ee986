/*
 * Creates a PathShape holding one clockwise oval inside a 21600-unit square.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.shapes.PathShape;
import android.graphics.drawable.shapes.Shape;

final class OvalShapeFactory implements RecordType {
    @Override
    public Shape createShape(EscherShape escherShape) {
        Path path = new Path();
        // The oval is a 10800-unit circle in the right half, centred at (16200, 10800); when
        // drawn, PathShape scales the 21600 square to the shape's size.
        RectF rf = new RectF(10800f, 5400f, 21600f, 16200f);
        path.addOval(rf, Path.Direction.CW);

        return new PathShape(path, 21600f, 21600f);
    }
}
