/*
 * Builds the outline of a plus-shaped cross in a 21600x21600 design space, with the arm inset read
 * from shape option 327.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.drawable.shapes.PathShape;
import android.graphics.drawable.shapes.Shape;

final class CrossShapeFactory implements RecordType
    {
    @Override
    public Shape createShape(EscherShape rec)
        {
        // This is the inset of each arm from the square's edges. With the default 5400, each arm
        // runs from 5400 to 16200 and is 10800 wide.
        final int adjust = rec.getOptValueOr((short) 327, 5400);

        final Path path = new Path();

        // Traces the twelve corners clockwise, starting at the top-left corner of the top arm.
        path.moveTo(adjust, 0);
        path.lineTo(21600 - adjust, 0);
        path.lineTo(21600 - adjust, adjust);
        path.lineTo(21600, adjust);
        path.lineTo(21600, 21600 - adjust);
        path.lineTo(21600 - adjust, 21600 - adjust);
        path.lineTo(21600 - adjust, 21600);
        path.lineTo(adjust, 21600);
        path.lineTo(adjust, 21600 - adjust);
        path.lineTo(0, 21600 - adjust);
        path.lineTo(0, adjust);
        path.lineTo(adjust, adjust);
        path.close();

        // The 21600x21600 standard size lets the PathShape scale the path to whatever bounds it is
        // drawn in.
        return new PathShape(path, 21600, 21600);
        }
    }
