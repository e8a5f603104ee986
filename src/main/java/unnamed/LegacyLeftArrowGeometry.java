package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * Arrow pointing left. The first adjustment value is the length of the arrowhead, the second the
 * distance of the shaft from the top and bottom edges.
 */
public class LegacyLeftArrowGeometry extends AbstractAngleShape
{

    /**
     * Both defaults are 5400, a quarter of the 21600-unit square, so the arrowhead and the shaft
     * insets start equal.
     */
    @Override
    public int getAdjustCount()
    {
        return 2;
    }

    @Override
    protected int getDefaultAdjust(int index)
    {
        switch (index)
        {
            case 0:
            case 1:
                return 5400;
            default:
                throw new IndexOutOfBoundsException(Integer.toString(index));
        }
    }

    @Override
    public int getPathCount()
    {
        return 1;
    }

    @Override
    protected void buildPath()
    {
        final float ox = 0;
        final float oy = 0;
        // Coordinates live in a 21600 by 21600 virtual square that the transform below maps onto
        // bounds.
        final float r = 21600;         // Right side
        final float b = 21600;          // Bottom
        final float w = r;                 // Width
        final float h = b;                // Height

        final PointF pos = new PointF();
        final float[] pts = new float[12];

        // Calculate a transform which converts from the virtual coordinate system to the actual path bounds.
        final Matrix transform = new Matrix();

        // Scale factors, not offsets: for a bounds width of 216, one virtual unit becomes 0.01
        // pixels.
        final float translateX = bounds.width() / 21600f;
        final float translateY = bounds.height() / 21600f;

        final float offsetX = bounds.left;
        final float offsetY = bounds.top;

        // Scaling applies before translating, so bounds.left and bounds.top are added in pixels
        // and are not scaled.
        transform.preScale(translateX, translateY);
        transform.postTranslate(offsetX, offsetY);

        // Arrowhead length and distance of the shaft from the top and bottom edges.
        final float dx = adjustValues[0];
        final float dy = adjustValues[1];

        // Lower edge of the shaft, mirrored from dy; the default 5400 gives 16200.
        final float dy2 = h - dy;

        // Text area is calculated based on the adjustment values.
        final float left = ox + dx + 0f * w - 1f * dx * dy / 10800f;

        // Build shape.
        final Path path = new Path();
        pos.set(ox, oy);

        pathStroked[0] = true;

        pts[0] = dx;
        pts[1] = oy;
        PathDataApplier.moveTo(path, pos, pts, 2);

        // Shaft top to the right edge, down to the shaft bottom, back to the arrowhead base, then
        // to the tip at mid-height on the left edge.
        pts[0] = dx;
        pts[1] = dy;
        pts[2] = w;
        pts[3] = dy;
        pts[4] = w;
        pts[5] = dy2;
        pts[6] = dx;
        pts[7] = dy2;
        pts[8] = dx;
        pts[9] = h;
        pts[10] = ox;
        pts[11] = h / 2;
        PathDataApplier.lineTo(path, pos, pts, 12);

        path.close();

        // The transform runs after close, so the whole outline is built in virtual units.
        path.transform(transform);

        // The text rectangle is a Rect mapped by hand with the same scale and offset; with the
        // defaults its left is 5400 - 5400 * 5400 / 10800 = 2700.
        paths[0] = path;

        // Adjust text rectangle.
        textRect.set((int) (left * translateX + offsetX), (int) (dy * translateY + offsetY),
                (int) (w * translateX + offsetX), (int) (dy2 * translateY + offsetY));
    }
}
