/*
 * Builds three paths for an accent callout in a 21600-unit square, mapped onto the bounds by one
 * matrix: an open polyline through four adjust points, a vertical line at the last point's x, and
 * the closed square outline, which is the only path not stroked. A shared PointF tracks the pen
 * for PathDataApplier and is reset to the origin before each path, and one coords array is
 * refilled for each call. Each path is transformed once it is finished, and the text rectangle is
 * the whole bounds.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class AccentCallout3Geometry extends AbstractAngleShape
{


    @Override
    protected int getDefaultAdjust(final int index)
    {
        // Defaults for indices 0 to 7. Values above 21600 lie outside the shape box.
        switch (index)
        {
            // At the defaults the polyline runs (23400,24400), (25200,21600), (25200,4050),
            // (23400,4050), so all four points lie to the right of the box.
            case 0: return 23400;
            case 1: return 24400;
            case 2: return 25200;
            case 3: return 21600;
            case 4: return 25200;
            case 5: return 4050;
            case 6: return 23400;
            case 7: return 4050;
            // Valid indices match getAdjustCount.
            default: throw new IndexOutOfBoundsException(Integer.toString(index));
        }
    }
    
    
    @Override
    protected void buildPath()
    {
        final PointF current = new PointF();
        final float coords[] = new float[6];
        final Matrix matrix = new Matrix();
        
        // Shape coordinates are defined in a 21600 x 21600 space
        final float scaleW = bounds.width() / 21600.0F;
        final float scaleH = bounds.height() / 21600.0F;
        final float offsetX = bounds.left;
        final float offsetY = bounds.top;
        
        // Scaling is applied before the offset. With bounds 216 wide at left 10, x 10800 maps to
        // 108 + 10 = 118.
        matrix.preScale(scaleW, scaleH);
        matrix.postTranslate(offsetX, offsetY);
        
        final float adj0 = adjustValues[0];
        final float adj1 = adjustValues[1];
        final float adj2 = adjustValues[2];
        final float adj3 = adjustValues[3];
        final float adj4 = adjustValues[4];
        final float adj5 = adjustValues[5];
        final float adj6 = adjustValues[6];
        final float adj7 = adjustValues[7];
        
        
        {
            Path path = new Path();
            
            // The pen is reset so that the relative line in a later path does not start from this
            // path's end point.
            current.set(0, 0);
            pathStroked[0] = true;
            // Path 0 is an open polyline through four points given by the adjustment pairs.
            coords[0] = adj0;
            coords[1] = adj1;
            PathDataApplier.moveTo(path, current, coords, 2);
            {
                coords[0] = adj2;
                coords[1] = adj3;
                coords[2] = adj4;
                coords[3] = adj5;
                coords[4] = adj6;
                coords[5] = adj7;
                // A count of 6 reads three points from coords and adds three segments in one call,
                // which fills the whole array.
                PathDataApplier.lineTo(path, current, coords, 6);
            }
            pathModes[0] = -1;
            
            path.transform(matrix);
            paths[0] = path;
        }
        {
            Path path = new Path();
            
            current.set(0, 0);
            pathStroked[1] = true;
            // Path 1 is a vertical line at x = adj6 spanning the full height.
            coords[0] = adj6;
            coords[1] = 0;
            PathDataApplier.moveTo(path, current, coords, 2);
            {
                coords[0] = adj6;
                coords[1] = 21600;
                PathDataApplier.lineTo(path, current, coords, 2);
            }
            pathModes[1] = -1;
            
            path.transform(matrix);
            paths[1] = path;
        }
        {
            Path path = new Path();
            
            current.set(0, 0);
            pathStroked[2] = true;
            // Path 2 is the only closed path. Paths 0 and 1 stay open with fill mode -1.
            coords[0] = 0;
            coords[1] = 0;
            PathDataApplier.moveTo(path, current, coords, 2);
            {
                coords[0] = 21600;
                coords[1] = 0;
                PathDataApplier.lineTo(path, current, coords, 2);
                coords[0] = 0;
                coords[1] = 21600;
                // This offset is relative to (21600,0), so it lands on the bottom-right corner
                // (21600,21600).
                PathDataApplier.relativeLineTo(path, current, coords, 2);
                coords[0] = 0;
                coords[1] = 21600;
                PathDataApplier.lineTo(path, current, coords, 2);
            }
            // The stroke flag set at the start of this path is cleared here, so the outline is not
            // stroked.
            pathStroked[2] = false;
            // Closing draws the last side, from (0,21600) back to the origin.
            path.close();
            
            path.transform(matrix);
            paths[2] = path;
        }
        
        
        // Text uses the full bounds, not a region derived from the adjust points.
        textRect.set(bounds);
    }


    @Override
    public int getAdjustCount()
    {
        return 8;
    }


    @Override
    public int getPathCount()
    {
        return 3;
    }
}
