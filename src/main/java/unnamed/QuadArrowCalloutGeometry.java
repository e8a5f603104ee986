/*
 * Draws a four-way arrow callout: a square box with an arrow leaving each side. The shape is laid
 * out on a 21600-unit square grid, then scaled and moved onto bounds by a matrix. adj1 insets the
 * box, adj4 sets where the shafts run, adj3 places the arrowhead bases, and adj2 sets the
 * arrowhead wings.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class QuadArrowCalloutGeometry extends AbstractAngleShape{

	@Override
	protected int getDefaultAdjust(int index) {
		final int result;
		// These are default adjust values in 21600 units, one per handle. Indices 0 to 3 must stay
		// in step with getAdjustCount.
		if (index == 0) result = 5400;
		else if (index == 1) result = 8100;
		else if (index == 2) result = 2700;
		else if (index == 3) result = 9450;
		else throw new IndexOutOfBoundsException(Integer.toString(index));
		return result;
	}
	
	@Override
	public int getAdjustCount() {
		return 4;
	}
	
	@Override
	public int getPathCount() {
		return 1;
	}
	
	@Override
	protected void buildPath()
	{
		final float d0 = 21600f;
		
		PointF lastPoint = new PointF();
		
		float[] curveCoordinates = new float[62];
				
		Matrix m = new Matrix();
		// The matrix scales first and then translates. With a 216-pixel-wide box, dx is 0.01, so
		// grid x 5400 lands 54 pixels right of bounds.left.
		float dx = (float)bounds.width()/d0;
		float dy = (float)bounds.height()/d0;
		float dxOff = (float)bounds.left;
		float dyOff = (float)bounds.top;
		m.preScale(dx, dy);
		m.postTranslate(dxOff, dyOff);
		
		float adj1 = this.adjustValues[0];
		float adj2 = this.adjustValues[1];
		float adj3 = this.adjustValues[2];
		float adj4 = this.adjustValues[3];
		
		// Each of these values is 21600 minus an adjust value. The grid is square, so y2 also
		// serves as an x on the right arm, and x1, x2 and x4 serve as y values on the bottom arm.
		float x2 = d0 - adj2;
		float x4 = d0 - adj4;
		float swd2 = (d0 + adj1 - 0f) * 1f / 2f;
		float x1 = d0 - adj1;
		float y2 = d0 - adj3;
		
		Path curve = new Path();
		
		lastPoint.set(0,0);
		
		//M
		pathStroked[0] = true;
		// The outline starts at the box's top-left corner (adj1, adj1).
		curveCoordinates[0] = adj1;
		curveCoordinates[1] = adj1;
		
		PathDataApplier.moveTo(curve, lastPoint, curveCoordinates, 2);
		
		//L Using L function.
		curveCoordinates[0] = adj4;
		curveCoordinates[1] = adj1;
		curveCoordinates[2] = adj4;
		curveCoordinates[3] = adj3;
		curveCoordinates[4] = adj2;
		curveCoordinates[5] = adj3;
		// Arrow tips sit at the middle of each grid edge: (10800, 0) here, then (21600, 10800),
		// (10800, 21600) and (0, 10800).
		curveCoordinates[6] = d0 / 2;
		curveCoordinates[7] = 0;
		curveCoordinates[8] = x2;
		curveCoordinates[9] = adj3;
		curveCoordinates[10] = x4;
		curveCoordinates[11] = adj3;
		curveCoordinates[12] = x4;
		curveCoordinates[13] = adj1;
		curveCoordinates[14] = x1;
		curveCoordinates[15] = adj1;
		curveCoordinates[16] = x1;
		curveCoordinates[17] = adj4;
		curveCoordinates[18] = y2;
		curveCoordinates[19] = adj4;
		curveCoordinates[20] = y2;
		curveCoordinates[21] = adj2;
		curveCoordinates[22] = d0;
		curveCoordinates[23] = d0 / 2;
		curveCoordinates[24] = y2;
		curveCoordinates[25] = x2;
		curveCoordinates[26] = y2;
		curveCoordinates[27] = x4;
		curveCoordinates[28] = x1;
		curveCoordinates[29] = x4;
		curveCoordinates[30] = x1;
		curveCoordinates[31] = x1;
		curveCoordinates[32] = x4;
		curveCoordinates[33] = x1;
		curveCoordinates[34] = x4;
		curveCoordinates[35] = y2;
		curveCoordinates[36] = x2;
		curveCoordinates[37] = y2;
		curveCoordinates[38] = d0 / 2;
		curveCoordinates[39] = d0;
		curveCoordinates[40] = adj2;
		curveCoordinates[41] = y2;
		curveCoordinates[42] = adj4;
		curveCoordinates[43] = y2;
		curveCoordinates[44] = adj4;
		curveCoordinates[45] = x1;
		curveCoordinates[46] = adj1;
		curveCoordinates[47] = x1;
		curveCoordinates[48] = adj1;
		curveCoordinates[49] = x4;
		curveCoordinates[50] = adj3;
		curveCoordinates[51] = x4;
		curveCoordinates[52] = adj3;
		curveCoordinates[53] = x2;
		curveCoordinates[54] = 0;
		curveCoordinates[55] = d0 / 2;
		curveCoordinates[56] = adj3;
		curveCoordinates[57] = adj2;
		curveCoordinates[58] = adj3;
		curveCoordinates[59] = adj4;
		curveCoordinates[60] = adj1;
		curveCoordinates[61] = adj4;
		
		
		// The 62 values are 31 x,y pairs going top, right, bottom, left. With the defaults, the
		// top shaft spans x 9450 to 12150, from the box edge at y 5400 up to y 2700. The head
		// there spans x 8100 to 13500.
		PathDataApplier.lineTo(curve, lastPoint, curveCoordinates, 62);
		
		// Closing joins the last point (adj1, adj4) back to the start.
		curve.close();
		
		// Transforming after the path is built keeps every coordinate above in grid units.
		curve.transform(m);
		
		paths[0] = curve;
		
		// Maps the box corners (adj1, adj1) and (x1, x1) by hand with the same scale and offset as
		// m, then truncates them to int.
		textRect.set((int)(adj1*dx + dxOff), (int)(adj1*dy + dyOff), (int)(dx*x1 + dxOff), (int)(dy*x1 + dyOff));
			
	}
}
