/*
 * Draws a flowchart disk shape as two paths laid out in a 21600 by 21600 design space and mapped
 * into bounds by one matrix. Path 0 is a closed outline that starts at the top centre, curves to
 * the left side, runs down to 18209, curves along the bottom and climbs the right side back to the
 * top. Path 1 is an open curve across the top from (0,3391) through (10800,6782) to (21600,3391).
 * The shape has no adjust values, and the text area lies between y 6782 and 18209.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * Arc thing, scales with size.
 */
public class FlowChartMagneticDiskGeometry extends AbstractAngleShape
{

	@Override
	protected int getDefaultAdjust(int i)
	{
		// The shape takes no adjust values, so every index is out of range, matching
		// getAdjustCount returning 0.
		throw new IndexOutOfBoundsException(Integer.toString(i));
	}
	
	@Override
	protected void buildPath()
	{
		PointF cursor = (new PointF());
		float[] pair = (new float[4]);
		Matrix scale = new Matrix();
		// Each design unit is scaled to bounds.width()/21600 pixels; for a width of 216, xscale is
		// 0.01, so x 10800 lands 108 pixels right of bounds.left after the translate.
		float xscale = bounds.width() / 21600.0f;
		float yscale = bounds.height() / 21600.0f;
		float xadd = bounds.left;
		float yadd = bounds.top;
		// The scale is applied before the translate, so points are scaled about the origin first
		// and then shifted to the bounds corner.
		scale.preScale(xscale, yscale);
		scale.postTranslate(xadd, yadd);
				
		Path path = new Path();
		// 0 fill
		cursor.set(0, 0);
		pathStroked[0] = true;
		
		pair[0] = (10800 - 0);
		pair[1] = (0 - 0);
		PathDataApplier.moveTo(path, cursor, pair, 2);
		
		pair[0] = (0 - 0); 
		pair[1] = (3391 - 0);
		PathDataApplier.quadrantArcsA(path, cursor, pair, 2);
		
		pair[0] = (0 - 0);
		pair[1] = (18209 - 0);
		PathDataApplier.lineTo(path, cursor, pair, 2);
		
		pair[0] = (10800 - 0);
		pair[1] = (21600 - 0);
		pair[2] = (21600 - 0);
		pair[3] = (18209 - 0);
		PathDataApplier.quadrantArcsB(path, cursor, pair, 4);
		
		pair[0] = (21600 - 0);
		pair[1] = (3391 - 0);
		PathDataApplier.lineTo(path, cursor, pair, 2);
		
		pair[0] = (10800 - 0);
		pair[1] = (0 - 0);
		PathDataApplier.quadrantArcsB(path, cursor, pair, 2);

		path.close();
		// The transform runs after close so the whole closed contour is mapped from design units
		// into bounds.
		path.transform(scale);
		paths[0] = path;
		
		//1 line
		path = new Path();
		cursor.set(0, 0);
		pathStroked[1] = true;
		
		pair[0] = (0 - 0);
		pair[1] = (3391 - 0);
		PathDataApplier.moveTo(path, cursor, pair, 2);

		// Mode -1 is given only to the open line path; the fill outline keeps whatever mode was
		// already in slot 0.
		pathModes[1] = -1;
		
		pair[0] = (10800 - 0);
		pair[1] = (6782 - 0);
		pair[2] = (21600 - 0);
		pair[3] = (3391 - 0);
		PathDataApplier.quadrantArcsB(path, cursor, pair, 4);

		path.transform(scale);
		paths[1] = path;
	
		// Text...
		textRect.set((int)(0 * xscale + xadd), (int)(6782 * yscale + yadd),
				(int)(21600 * xscale + xadd), (int)(18209 * yscale + yadd));
	}

	@Override
	public int getAdjustCount()
	{
		return 0;
	}

	@Override
	public int getPathCount()
	{
		// Two paths, matching the slots 0 and 1 written in buildPath.
		return 2;
	}

}
