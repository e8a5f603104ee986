/*
 * Builds a rounded rectangle on a 21600-unit square, with each corner drawn as a quarter arc in an
 * r by r box; r comes from getOptValueOr for option 327, with 5400 passed as the fallback.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.shapes.PathShape;
import android.graphics.drawable.shapes.Shape;

final class RoundedRectShapeFactory implements RecordType
{
    @Override
    public Shape createShape(EscherShape shape)
    {
        // Adjustment1
        int c = 5400;
        int adjustValue = shape.getOptValueOr((short) 327, c);

        int h = 21600;
        int w = 21600;
        int r = adjustValue;

        Path path = new Path();
        /* TL */
        path.arcTo(new RectF(0, 0, r, r), 180, 90, false);
        /* TR */
        path.lineTo(w - r, 0);
        // Each arc box is r wide, so the corner radius is r/2; for r=5400 the top edge runs from
        // (2700,0) to (18900,0).
        path.arcTo(new RectF(w - r, 0, w, r), 270, 90, false);
        /* BR */
        path.lineTo(w, h - r);
        path.arcTo(new RectF(w - r, h - r, w, h), 0, 90, false);
        /* BL */
        path.lineTo(r, h);
        path.arcTo(new RectF(0, h - r, r, h), 90, 90, false);
        path.close();

        return new PathShape(path, w, h);
    }
}
