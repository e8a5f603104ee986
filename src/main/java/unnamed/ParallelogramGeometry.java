package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * Parallelogram; the adjustment value sets the horizontal offset of the slanted sides.
 */
public class ParallelogramGeometry extends AbstractAngleShape
{

    @Override
    public int getAdjustCount()
    {
        return 1;
    }

    @Override
    protected int getDefaultAdjust(int index)
    {
        switch (index)
        {
            case 0:
                // The default offset 3600 is one sixth of the 21600-unit side.
                return 3600;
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
        // The text box is fixed, inset 3600 horizontally and 1800 vertically whatever the
        // adjustment.
        final float left = 3600;
        final float top = 1800;
        final float right = 18000;
        final float bottom = 19800;

        final PointF pos = new PointF();
        final float[] pts = new float[6];

        // Calculate a transform which converts from the virtual coordinate system to the actual path bounds.
        final Matrix transform = new Matrix();
        final float translateX = bounds.width() / 21600f;
        final float translateY = bounds.height() / 21600f;
        final float offsetX = bounds.left;
        final float offsetY = bounds.top;
        transform.preScale(translateX, translateY);
        transform.postTranslate(offsetX, offsetY);

        // Horizontal offset of the slanted sides.
        final float dx2 = adjustValues[0];

        final float w = 21600;
        final float h = 21600;

        // Mirrors dx2 from the right edge; the default 3600 gives 18000.
        final float x2 = w - dx2;

        // Derived values that neither the path nor the text area uses.
        final float buttom = h - 1f * dx2 / 2f;
        average(dx2, w);
        average(x2, 0);
        // This is float division, so dx2 = 0 gives an infinite a2 instead of throwing.
        final float a2 = h - w * h / dx2 * 1f / 2f;

        // Build shape.
        final Path path = new Path();
        pos.set(0, 0);

        pathStroked[0] = true;

        // Corners (dx2,0), (0,h), (x2,h), (w,0), so both sides slant by dx2 in the same direction.
        pts[0] = dx2;
        pts[1] = 0;
        PathDataApplier.moveTo(path, pos, pts, 2);

        pts[0] = 0;
        pts[1] = h;
        pts[2] = x2;
        pts[3] = h;
        pts[4] = w;
        pts[5] = 0;
        PathDataApplier.lineTo(path, pos, pts, 6);

        path.close();

        path.transform(transform);

        paths[0] = path;

        // Adjust text rectangle.
        textRect.set((int) (left * translateX + offsetX), (int) (top * translateY + offsetY),
                (int) (right * translateX + offsetX), (int) (bottom * translateY + offsetY));
    }
}
