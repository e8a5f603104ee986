/*
 * Builds the two paths of a callout shape in a 21600-unit box that is scaled onto the current
 * bounds. Path 0 is an open stroked line through three points taken from the six adjust values,
 * read as x,y pairs. Path 1 is a closed four-corner outline of the box. getAdjustCount and
 * getPathCount report the sizes the build relies on: six adjust values and two path slots.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class BorderCallout2Geometry extends AbstractAngleShape
{
    
    @Override
    protected int getDefaultAdjust(final int index)
    {
        // Adjust values live in the same 21600-unit box, and the defaults lie outside it: with a
        // bounds width of 216, the x of -10080 lands 100.8 pixels left of the shape.
        switch (index)
        {
            case 0:
                return -10080;//-10800 + 720;
            case 1: 
                return 24300;//10800 + 13500;
            case 2:
                return -3600;//10800 - 14400
            case 3:
                return 4050;//14400 - 10800 + 450
            case 4:
                return -1800;//10800 - 12600 
            case 5:
                return 4050;//14400 - 10800 + 450
            default:
                throw new IndexOutOfBoundsException(Integer.toString(index));
        }
    }
    
    @Override
    protected void buildPath()
    {
        final PointF pt = new PointF();
        float[] points = new float[4];

        Matrix mx = new Matrix();
        float wRatio = bounds.width() / 21600F;
        float hRatio = bounds.height() / 21600F;
        float startX = bounds.left;
        float startY = bounds.top;
        // Scaling before translating maps box units onto the bounds: with bounds 216 wide starting
        // at left 50, x 10800 becomes 10800 * 0.01 + 50 = 158.
        mx.preScale(wRatio, hRatio);
        mx.postTranslate(startX, startY);

        float adj1 = adjustValues[0];
		float adj2 = adjustValues[1];
		float adj3 = adjustValues[2];
		float adj4 = adjustValues[3];
		float adj5 = adjustValues[4];
		float adj6 = adjustValues[5];
		
		Path path = new Path();
		pt.set( 0, 0 );
		pathStroked[ 0 ] = true;
		// The first adjust pair is the start point; the other four values go to lineTo with count
		// 4, as two further points.
		points[ 0 ] = adj1;
		points[ 1 ] = adj2;
		PathDataApplier.moveTo( path, pt, points, 2 );
		points[ 0 ] = adj3;
		points[ 1 ] = adj4;
		points[ 2 ] = adj5;
		points[ 3 ] = adj6;
		PathDataApplier.lineTo( path, pt, points, 4 );
		pathModes[ 0 ] = 0xFFFFFFFF;
		path.transform( mx );
		paths[ 0 ] = path;
		
		// The outline's corners are (0,0), (21600,0), a step of (0,21600) passed through
		// relativeLineTo, and (0,21600); close joins the last corner back to the origin before the
		// same matrix is applied.
		Path fillPath = new Path();
        pt.set( 0, 0 );
        pathStroked[ 1 ] = true;
        points[ 0 ] = 0;
        points[ 1 ] = 0;
        PathDataApplier.moveTo( fillPath, pt, points, 2 );
        points[ 0 ] = 21600;
        points[ 1 ] = 0;
        PathDataApplier.lineTo( fillPath, pt, points, 2 );
        points[ 0 ] = 0;
        points[ 1 ] = 21600;
        PathDataApplier.relativeLineTo( fillPath, pt, points, 2 );
        points[ 0 ] = 0;
        points[ 1 ] = 21600;
        PathDataApplier.lineTo( fillPath, pt, points, 2 );
        fillPath.close();
        fillPath.transform( mx );
        paths[ 1 ] = fillPath;
        // textRect records the bounds these paths were built for.
        textRect.set( bounds );
    }
    
    @Override
    public int getAdjustCount()
    {
        return 6;
    }
    
    @Override
    public int getPathCount()
    {
        return 2;
    }
}
