/*
 * Draws a diamond through the four edge midpoints of a 21600-unit grid, mapped onto bounds by a
 * scale-then-translate matrix. It has no adjust values, and its text area is the whole of bounds.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class ShapeDiamond extends AbstractAngleShape{

	@Override
	protected int getDefaultAdjust(int index) {
		// With no adjust values, every index throws, in step with getAdjustCount returning 0.
		throw new IndexOutOfBoundsException(Integer.toString(index));
	}
	
	@Override
	public int getAdjustCount() {
		return 0;
	}
	
	@Override
	public int getPathCount() {
		return 1;
	}
	
	@Override
	protected void buildPath()
	{
		final float d0 = 21600f;
	
		
		//MoveTo Params
		PointF lastPoint = new PointF();
		// One two-value buffer is refilled before each call, so each call handles a single point.
		float[] curveCoordinates = new float[2];
		Path curve;
				
		Matrix m = new Matrix();
		// A 432 by 216 box gives dx 0.02 and dy 0.01, so the top vertex (10800, 0) maps to
		// (bounds.left + 216, bounds.top).
		float dx = (float)bounds.width()/d0;
		float dy = (float)bounds.height()/d0;
		float dxOff = (float)bounds.left;
		float dyOff = (float)bounds.top;
		m.preScale(dx, dy);
		m.postTranslate(dxOff, dyOff);
		
		curve = new Path();
		lastPoint.set(0,0);
		
		//M
		pathStroked[0] = true;
		curveCoordinates[0] = 0;
		curveCoordinates[1] = (21600f) / 2;
		
		PathDataApplier.moveTo(curve, lastPoint, curveCoordinates, 2);
		

		//l using l function
		curveCoordinates[0] = (21600f) / 2;
		curveCoordinates[1] = 0;
		
		PathDataApplier.lineTo(curve, lastPoint, curveCoordinates, 2);
		
		//l
		curveCoordinates[0] = d0;
		curveCoordinates[1] = (21600f) / 2;
		PathDataApplier.lineTo(curve, lastPoint, curveCoordinates, 2);
		
		//l using l function
		curveCoordinates[0] = (21600f) / 2;
		curveCoordinates[1] = d0;
		PathDataApplier.lineTo(curve, lastPoint, curveCoordinates, 2);
		
		//l
		curveCoordinates[0] = 0;
		// The fourth edge ends at the start point (0, 10800).
		curveCoordinates[1] = (21600f) / 2;

		PathDataApplier.lineTo(curve, lastPoint, curveCoordinates, 2);

		curve.transform(m);
		
		paths[0] = curve;
		
		textRect.set(bounds);
			
	}
}
