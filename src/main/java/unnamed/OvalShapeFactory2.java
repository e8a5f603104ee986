/*
 * Returns an oval resized to the 21600-unit square; the EscherShape argument is not read.
 */
package unnamed;

import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.Shape;

final class OvalShapeFactory2 implements RecordType
{
    @Override
    public Shape createShape(EscherShape shape)
    {
        OvalShape ovalShape = new OvalShape();
        ovalShape.resize(21600, 21600);
        return ovalShape;
    }

}
