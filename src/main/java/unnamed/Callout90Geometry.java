/*
 * Lays out two paths in a 21600-unit square and maps both onto bounds with one
 * scale-then-translate matrix. Path 0 is an open segment whose ends come straight from the four
 * adjustment values, so it moves with them; path 1 is the closed bounds rectangle, left unstroked.
 * The text area is the full bounds.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * Preset geometry built from four adjustment values: a line between two
 * adjustable points and an outline of the shape bounds.
 */
public class Callout90Geometry extends AbstractAngleShape
{
    @Override
    public int getAdjustCount()
    {
        return 4;
    }

    @Override
    public int getPathCount()
    {
        return 2;
    }

    @Override
    protected int getDefaultAdjust(int index)
    {
        // The defaults put the segment outside the unit square, from (-1800, 24300) to (-1800,
        // 4050), so x is negative and the first y passes 21600; with bounds 216 wide at left 0, x
        // = -1800 maps to -18.
        if (index == 0)
            return -1800;
        else if (index == 1)
            return 24300;
        else if (index == 2)
            return -1800;
        else if (index == 3)
            return 4050;
        else
            throw new IndexOutOfBoundsException(Integer.toString(index));
    }

    @Override
    protected void buildPath()
    {
        // initialize common variables
        final PointF path_start = new PointF();
        // Two floats suffice because every command here passes a single x, y pair.
        final float[] tmp_coords = new float[2];
        Matrix matrix = new Matrix();
        float scale_x = (float) bounds.width() / 21600F;
        float scale_y = (float) bounds.height() / 21600F;
        float tx = (float) bounds.left;
        float ty = (float) bounds.top;
        matrix.preScale(scale_x, scale_y);
        matrix.postTranslate(tx, ty);

        // all adjustment values
        float adjX1 = adjustValues[0];
        float adjY1 = adjustValues[1];
        float adjX2 = adjustValues[2];
        float adjY2 = adjustValues[3];
        // line between the two adjustment points
        Path movePath = new Path();
        path_start.set(0.0F, 0.0F);
        this.pathStroked[0] = true;
        // M adjX1 adjY1
        // L adjX2 adjY2
        tmp_coords[0] = adjX1;
        tmp_coords[1] = adjY1;
        PathDataApplier.moveTo(movePath, path_start, tmp_coords, 2);
        tmp_coords[0] = adjX2;
        tmp_coords[1] = adjY2;
        PathDataApplier.lineTo(movePath, path_start, tmp_coords, 2);
        this.pathModes[0] = -1;
        movePath.transform(matrix);
        this.paths[0] = movePath;

        Path firstQuad = new Path();
        path_start.set(0.0F, 0.0F);
        this.pathStroked[1] = true;
        // M 0 0
        tmp_coords[0] = 0F;
        tmp_coords[1] = 0F;
        PathDataApplier.moveTo(firstQuad, path_start, tmp_coords, 2);
        // L 21600 0
        tmp_coords[0] = 21600.0F;
        tmp_coords[1] = 0.0F;
        PathDataApplier.lineTo(firstQuad, path_start, tmp_coords, 2);
        // l 0 21600 (relative)
        tmp_coords[0] = 0.0F;
        tmp_coords[1] = 21600.0F;
        // Relative to the current point (21600, 0), this segment ends at (21600, 21600).
        PathDataApplier.relativeLineTo(firstQuad, path_start, tmp_coords, 2);
        // L 0 21600
        tmp_coords[0] = 0.0F;
        tmp_coords[1] = 21600.0F;
        PathDataApplier.lineTo(firstQuad, path_start, tmp_coords, 2);
        // Overrides the true set when path 1 was started, so this is the value that counts.
        this.pathStroked[1] = false;
        firstQuad.close();
        firstQuad.transform(matrix);
        this.paths[1] = firstQuad;
        // The text area is the whole bounds, not an inset region.
        this.textRect.set(bounds);
    }
}
