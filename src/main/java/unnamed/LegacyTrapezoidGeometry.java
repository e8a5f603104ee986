package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class LegacyTrapezoidGeometry extends AbstractAngleShape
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
		float halfInsetY;
		float val;
		
		// Workspace, don't change!
		workSpace = new PointF();
		arg = new float[6];
		
		m1 = new Matrix();
		
		// The shape uses the same 21600-unit square as the other preset geometries, scaled and
		// then translated to the bounds.
		scaleX = bounds.width() / 21600.0f;
		scaleY = bounds.height() / 21600.0f;
		tlx = bounds.left;
		tly = bounds.top;
		m1.preScale(scaleX, scaleY);
		m1.postTranslate(tlx, tly);
		
		// Calculation of the implicit parameters
		adj = adjustValues[0];
		rightX = 21600.0f - adj;
		halfInsetY = 21600.0f - 1.0f * adj / 2.0f;
		// Handle points are given in shape units, before m1 is applied.
		addHandle(adj, 21600.0f);
		addHandle(rightX, 0.0f);
		val = 21600.0f - 4.6656E08f / adj * 1.0f / 2.0f;
		
		// Outline: start at (0, 0), then line through the remaining corners
		path = new Path();		
		workSpace.set(0.0f, 0.0f);
		// Update decision: Shape is drawn and filled
		pathStroked[0] = true;
		arg[0] = 0.0f;
		arg[1] = 0.0f;
		PathDataApplier.moveTo(path, workSpace, arg, 2);
		arg[0] = adj;
		arg[1] = 21600.0f;
		arg[2] = rightX;
		arg[3] = 21600.0f;
		arg[4] = 21600.0f;
		arg[5] = 0.0f;
		// A count of 6 means three points after the start, which gives a trapezoid: (0,0),
		// (adj,21600), (rightX,21600), (21600,0). With adj 5400, the bottom edge runs from 5400 to
		// 16200.
		PathDataApplier.lineTo( path, workSpace, arg, 6);
		path.close();

		// Shape ends here --------------------------------------------------------------------------------
		
		// Transform the local coordinate system into screen coordinate system
		path.transform(m1);
		
		// set the paths
		paths[0] = path;
		
		// The text box is inset by 3600 units horizontally and 1800 units vertically.
		textRect.set((int)(tlx + 3600f*scaleX), (int)(tly+1800f*scaleY), (int)(tlx +18000f*scaleX), (int)(tly +19800f*scaleY));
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
