/*
 * Returns a rectangle resized to the 21600-unit square; the EscherShape argument is not read.
 */
package unnamed;

import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;

final class RectShapeFactory implements RecordType
{
    @Override
    public Shape createShape(EscherShape shape)
    {
        RectShape rectShape = new RectShape();
        rectShape.resize(21600,21600);
        return rectShape;
    }

}
