package unnamed;

import android.graphics.drawable.shapes.Shape;

/**
 * Builds the outline of one legacy shape type, in a 21600 by 21600 space, from the shape's
 * adjust values.
 */
public interface RecordType
{
    Shape createShape(EscherShape shape);
}
