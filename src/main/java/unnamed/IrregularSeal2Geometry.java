/*
 * Draws a second jagged seal as a single closed polygon defined in a 21600 by 21600 design space
 * and mapped into bounds by one scale-then-translate matrix. Absolute lineTo runs and
 * relativeLineTo steps alternate through PathDataApplier, sharing one cursor and a reused value
 * array. The outline starts at (10800,5800) and ends at (14522,0) before being closed. The text
 * box uses corners taken from polygon points, mapped with the same scale and offset. There are no
 * adjust values.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * Coordinates in a 21600 x 21600 space - matrix used to scale to screen.
 */
public class IrregularSeal2Geometry extends AbstractAngleShape
{
	@Override
	protected int getDefaultAdjust(int i)
	{
		// There are no adjust values, so any index is out of range, matching getAdjustCount of 0.
		throw new IndexOutOfBoundsException(Integer.toString(i));
	}
	
	@Override
	protected void buildPath()
	{
		PointF cursor = (new PointF());
		// Ten entries cover the largest call, the opening five-point lineTo; later calls pass
		// smaller counts and reuse the front of the array.
		float[] pair = (new float[10]);
		Matrix scale = new Matrix();
		// With bounds 216 pixels tall, yscale is 0.01, so y 5800 maps 58 pixels below bounds.top.
		float xscale = bounds.width() / 21600.0f;
		float yscale = bounds.height() / 21600.0f;
		float xadd = bounds.left;
		float yadd = bounds.top;
		scale.preScale(xscale, yscale);
		scale.postTranslate(xadd, yadd);
		
		Path path = new Path();
		// 0 fill
		cursor.set(0, 0);
		pathStroked[0] = true;
		
		pair[0] = (10800 - 0);
		pair[1] = (5800 - 0);
		PathDataApplier.moveTo(path, cursor, pair, 2);

		pair[0] = (8352 - 0);
		pair[1] = (2295 - 0);
		pair[2] = (7312 - 0);
		pair[3] = (6320 - 0);
		pair[4] = (370 - 0);
		pair[5] = (2295 - 0);
		pair[6] = (4627 - 0);
		pair[7] = (7617 - 0);
		pair[8] = (0 - 0);
		pair[9] = (8615 - 0);
		PathDataApplier.lineTo(path, cursor, pair, 10);
		
		// Plain values here are offsets handed to relativeLineTo together with the cursor the
		// preceding lineTo left behind.
		pair[0] = (3722);
		pair[1] = (3160);
		PathDataApplier.relativeLineTo(path, cursor, pair, 2);
		pair[0] = (135 - 0);
		pair[1] = (14587 - 0);
		PathDataApplier.lineTo(path, cursor, pair, 2);

		pair[0] = (5532);
		// A negative offset steps the outline 650 units upward.
		pair[1] = (-650);
		PathDataApplier.relativeLineTo(path, cursor, pair, 2);
		pair[0] = (4762 - 0);
		pair[1] = (17617 - 0);
		pair[2] = (7715 - 0);
		pair[3] = (15627 - 0);
		PathDataApplier.lineTo(path, cursor, pair, 4);

		pair[0] = (770);
		pair[1] = (5973);
		PathDataApplier.relativeLineTo(path, cursor, pair, 2);
		pair[0] = (10532 - 0);
		pair[1] = (14935 - 0);
		PathDataApplier.lineTo(path, cursor, pair, 2);

		pair[0] = (2715);
		pair[1] = (4802);
		PathDataApplier.relativeLineTo(path, cursor, pair, 2);
		pair[0] = (14020 - 0);
		pair[1] = (14457 - 0);
		PathDataApplier.lineTo(path, cursor, pair, 2);

		pair[0] = (4125);
		pair[1] = (3638);
		PathDataApplier.relativeLineTo(path, cursor, pair, 2);
		pair[0] = (16837 - 0);
		pair[1] = (12942 - 0);
		PathDataApplier.lineTo(path, cursor, pair, 2);
	
		pair[0] = (4763);	
		pair[1] = (348);
		PathDataApplier.relativeLineTo(path, cursor, pair, 2);
		pair[0] = (17607 - 0);	
		pair[1] = (10475 - 0);
		pair[2] = (21097 - 0);	
		pair[3] = (8137 - 0);
		pair[4] = (16702 - 0);	
		pair[5] = (7315 - 0);
		pair[6] = (18380 - 0);	
		pair[7] = (4457 - 0);
		// Eight entries give four absolute points in one call.
		PathDataApplier.lineTo(path, cursor, pair, 8);

		// This offset moves 4225 units left, toward the final point at the top edge.
		pair[0] = (-4225);	
		pair[1] = (868);
		PathDataApplier.relativeLineTo(path, cursor, pair, 2);
		pair[0] = (14522 - 0);	
		pair[1] = (0 - 0);
		PathDataApplier.lineTo(path, cursor, pair, 2);

		// close joins the last point back to the start (10800,5800) before the contour is scaled.
		path.close();
		path.transform(scale);
		paths[0] = path;

		// Text...
		textRect.set(
				(int)(4627 * xscale + xadd), 
				(int)(6320 * yscale + yadd),
				(int)(16702 * xscale + xadd),
				(int)(13937 * yscale + yadd));
		
	}

	@Override
	public int getAdjustCount()
	{
		return 0;
	}
		
	@Override
	public int getPathCount()
	{
		// A single path, the only one buildPath writes.
		return 1;
	}
}
