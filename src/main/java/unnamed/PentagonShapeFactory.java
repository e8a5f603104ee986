/*
 * Builds a fixed pentagon outline in a 21600x21600 design space with no adjust values. The apex is
 * at top centre, the side points are at y 8259, and the base corners are at x 4200 and 17400.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.drawable.shapes.PathShape;
import android.graphics.drawable.shapes.Shape;

final class PentagonShapeFactory implements RecordType
    {
    @Override
    public Shape createShape(EscherShape rec)
        {
        final Path path = new Path();

        path.moveTo(10800, 0);
        path.lineTo(21600, 8259);
        path.lineTo(17400, 21600);
        path.lineTo(4200, 21600);
        path.lineTo(0, 8259);
        path.close();

        return new PathShape(path, 21600, 21600);
        }
    }
