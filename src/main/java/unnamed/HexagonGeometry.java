/*
 * Builds a hexagon outline in a 21600-unit square, scales and shifts it onto bounds, and sets a
 * text box inset 1800 units on each side. The single adjust value, 5400 by default, is how far the
 * left and right points sit in from the slanted corners.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class HexagonGeometry extends AbstractAngleShape
{
	@Override
	protected int getDefaultAdjust(int i)
	{
		switch (i)
		{
		case 0:
			return 5400;
		default:
			throw new IndexOutOfBoundsException(Integer.toString(i));
		}
	}
	
	@Override
	protected void buildPath()
	{
		Path path;
		PointF workSpace;
		float[] arg;
		Matrix m1;
		float scaleX;
		float scaleY;
		float tlx;
		float tly;
		float adj;
		float rightX;
		float rightX2;
		float inset;
		float insetRightX;
		float insetRightX2;
		
		// Workspace, don't change!
		workSpace = new PointF();
		arg = new float[10];
		
		m1 = new Matrix();
		
		// Maps the 21600 local units onto bounds, scaling first and translating second: with
		// bounds 100,50 to 316,266, local point (21600,10800) becomes (216,108) and then
		// (316,158).
		scaleX = bounds.width() / 21600.0f;
		scaleY = bounds.height() / 21600.0f;
		tlx = bounds.left;
		tly = bounds.top;
		m1.preScale(scaleX, scaleY);
		m1.postTranslate(tlx, tly);
		
		adj = adjustValues[0];
		rightX = 21600.0f - adj;
		rightX2 = 21600.0f - adj;
		inset = 2929.0f * adj / 10000.0f;
		insetRightX = 21600.0f - inset;
		insetRightX2 = 21600.0f - inset;
		
		// Six-cornered outline: start at (adj, 0), then line through the remaining corners
		path = new Path();
		workSpace.set(0.0f, 0.0f);
		pathStroked[0] = true;
		arg[0] = adj;
		arg[1] = 0.0f;
		PathDataApplier.moveTo(path, workSpace, arg, 2);
		// Five x,y pairs: with adj 5400 the corners run (0,10800), (5400,21600), (16200,21600),
		// (21600,10800), (16200,0), and close joins the last corner back to the start.
		arg[0] = 0.0f;
		arg[1] = 10800.0f;
		arg[2] = adj;
		arg[3] = 21600.0f;
		arg[4] = rightX;
		arg[5] = 21600.0f;
		arg[6] = 21600.0f;
		arg[7] = 10800.0f;
		arg[8] = rightX;
		arg[9] = 0.0f;
		PathDataApplier.lineTo(path, workSpace, arg, 10);
		path.close();
	
	// Shape ends here -----------------------------------------------------------
	
	// Transform the local coordinate system into screen coordinate system
	path.transform(m1);
	
	// set the paths
	paths[0] = path;
	
	textRect.set((int)(tlx + 1800f*scaleX), (int)(tly+1800f*scaleY), (int)(tlx +19800f*scaleX), (int)(tly +19800f*scaleY));
	}
	
	@Override
	public int getAdjustCount()
	{
		return 1;
	}
	
	@Override
	public int getPathCount()
	{
		return 1;
	}
}
