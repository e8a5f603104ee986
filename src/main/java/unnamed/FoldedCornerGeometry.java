/*
 * Draws a folded-corner page in a 21600 x 21600 model space scaled to the bounds. The single
 * adjust value sets where the fold cuts the bottom and right edges. The first path is the page
 * outline with that corner cut off; the second is the flap, a line followed by a cubic curve. One
 * matrix maps both paths into the bounds, and textRect spans the full width down to the flap's
 * control height.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class FoldedCornerGeometry extends AbstractAngleShape
{

    @Override
    public int getPathCount()
    {
        return 2;
    }

    @Override
    public int getAdjustCount()
    {
        return 1;
    }

    @Override
    protected int getDefaultAdjust(int i)
    {
        if(i != 0)
            throw new IndexOutOfBoundsException(Integer.toString(i));
        else
            return 18900;
    }

    @Override
    protected void buildPath()
    {
        PointF point = new PointF();
        float coords[] = new float[8];
        Matrix matrix = new Matrix();
        // Model units become pixels by scaling first and then shifting by the top-left corner, so
        // the model point (21600, 21600) lands on (right, bottom).
        float scaleX = (float)bounds.width() / 21600F;
        float scaleY = (float)bounds.height() / 21600F;
        float left = bounds.left;
        float top = bounds.top;
        matrix.preScale(scaleX, scaleY);
        matrix.postTranslate(left, top);
        float adj = adjustValues[0];
        // The flap points sit at fixed fractions n / 32768 of the span between adj and 21600, then
        // are offset by adj. With the default adj = 18900, span = 2700 and lineX = 8481 * 2700 /
        // 32768 + 18900 ≈ 19598.8.
        float span = 21600F - adj;
        float lineX = (8481F * span) / 32768F + adj - 0.0F;
        float lineY = (1117F * span) / 32768F + adj - 0.0F;
        float ctrl1X = (11764F * span) / 32768F + adj - 0.0F;
        float ctrl1Y = (6144F * span) / 32768F + adj - 0.0F;
        float ctrl2X = (20480F * span) / 32768F + adj - 0.0F;
        float ctrl2Y = (6144F * span) / 32768F + adj - 0.0F;
        Path path = new Path();
        point.set(0.0F, 0.0F);
        pathStroked[0] = true;
        coords[0] = 0.0F;
        coords[1] = 0.0F;
        PathDataApplier.moveTo(path, point, coords, 2);
        // Four points follow the start: down the left edge, along the bottom to x = adj,
        // diagonally to (21600, adj) and up the right edge. Closing back to (0, 0) leaves the
        // bottom-right corner cut.
        coords[0] = 0.0F;
        coords[1] = 21600F;
        coords[2] = adj;
        coords[3] = 21600F;
        coords[4] = 21600F;
        coords[5] = adj;
        coords[6] = 21600F;
        coords[7] = 0.0F;
        PathDataApplier.lineTo(path, point, coords, 8);
        path.close();
        path.transform(matrix);
        paths[0] = path;
        pathModes[0] = 0;
        Path path1 = new Path();
        point.set(0.0F, 0.0F);
        pathStroked[1] = true;
        // The flap starts at the lower end of the cut (adj, 21600), and its curve ends at the
        // upper end (21600, adj), so both ends meet the outline.
        coords[0] = adj;
        coords[1] = 21600F;
        PathDataApplier.moveTo(path1, point, coords, 2);
        coords[0] = lineX;
        coords[1] = lineY;
        PathDataApplier.lineTo(path1, point, coords, 2);
        coords[0] = ctrl1X;
        coords[1] = ctrl1Y;
        coords[2] = ctrl2X;
        coords[3] = ctrl2Y;
        coords[4] = 21600F;
        coords[5] = adj;
        PathDataApplier.cubicTo(path1, point, coords, 6);
        path1.transform(matrix);
        paths[1] = path1;
        pathModes[1] = 3;
        // The text bottom is ctrl2Y converted to pixels. With adj = 18900, that is 6144 * 2700 /
        // 32768 + 18900 = 19406.25 model units.
        textRect.set((int)(left + 0.0F), (int)(top + 0.0F), (int)(left + 21600F * scaleX), (int)(top + ctrl2Y * scaleY));
    }
}
