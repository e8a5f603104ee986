/*
 * Draws a jagged seal as one closed polygon in a 21600 by 21600 design space, then maps it into
 * bounds with a scale-then-translate matrix. The outline is fed point by point to PathDataApplier,
 * alternating absolute lineTo calls with relativeLineTo calls, and all of them share one cursor
 * and one reused value array. After the last point the contour is closed back to its start at
 * (11462,4342). The text rectangle is an inner box mapped with the same scale and offset. The
 * shape has no adjust values.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * Coordinates in a 21600 x 21600 space - matrix used to scale to screen.
 */
public class IrregularSeal1Geometry extends AbstractAngleShape
{

	@Override
	protected int getDefaultAdjust(int i)
	{
		// No adjust values exist, so every index is rejected, in step with getAdjustCount
		// returning 0.
		throw new IndexOutOfBoundsException(Integer.toString(i));
	}
	
	@Override
	protected void buildPath()
	{
		PointF cursor = (new PointF());
		// The array is sized to the largest count passed to any call, the 12 entries of the final
		// lineTo; each call is told how many leading entries to use, so values left over from
		// earlier calls sit unused past that count.
		float[] pair = (new float[12]);
		Matrix scale = new Matrix();
		// A 432-pixel-wide bounds gives xscale 0.02, so the start x 11462 maps to about 229 pixels
		// past bounds.left.
		float xscale = bounds.width() / 21600.0f;
		float yscale = bounds.height() / 21600.0f;
		float xadd = bounds.left;
		float yadd = bounds.top;
		scale.preScale(xscale, yscale);
		scale.postTranslate(xadd, yadd);
				
		Path path = new Path();
		// 0 fill
		cursor.set(0, 0);
		// Stroking is switched on for the only path this shape builds.
		pathStroked[0] = true;

		pair[0] = (11462 - 0);
		pair[1] = (4342 - 0);
		PathDataApplier.moveTo(path, cursor, pair, 2);
		
		pair[0] = (9722 - 0);
		pair[1] = (1887 - 0);
		pair[2] = (8550 - 0);
		pair[3] = (6382 - 0);
		pair[4] = (4502 - 0);
		pair[5] = (3625 - 0);		
		PathDataApplier.lineTo(path, cursor, pair, 6);
		
		// These values lack the "- 0" form of the absolute points and go to relativeLineTo with
		// the shared cursor, which the preceding lineTo left at its last point.
		pair[0] = (870);
		pair[1] = (4192);
		PathDataApplier.relativeLineTo(path, cursor, pair, 2);
		
		pair[0] = (1172 - 0);
		pair[1] = (8270 - 0);
		PathDataApplier.lineTo(path, cursor, pair, 2);
		
		pair[0] = (2763);
		pair[1] = (3322);
		PathDataApplier.relativeLineTo(path, cursor, pair, 2);
		
		pair[0] = (0 - 0);
		pair[1] = (12877 - 0);
		PathDataApplier.lineTo(path, cursor, pair, 2);
		
		pair[0] = (3330);
		pair[1] = (2493);
		PathDataApplier.relativeLineTo(path, cursor, pair, 2);
		
		pair[0] = (1285 - 0);
		pair[1] = (17825 - 0);
		PathDataApplier.lineTo(path, cursor, pair, 2);

		pair[0] = (3520);
		pair[1] = (415);
		PathDataApplier.relativeLineTo(path, cursor, pair, 2);
		
		pair[0] = (4917 - 0);
		pair[1] = (21600 - 0);
		pair[2] = (7527 - 0);
		pair[3] = (18125 - 0);
		PathDataApplier.lineTo(path, cursor, pair, 4);

		pair[0] = (1173);
		pair[1] = (1587);
		PathDataApplier.relativeLineTo(path, cursor, pair, 2);
		
		pair[0] = (9872 - 0);
		pair[1] = (17370 - 0);
		PathDataApplier.lineTo(path, cursor, pair, 2);
		pair[0] = (1740);
		pair[1] = (1472);
		PathDataApplier.relativeLineTo(path, cursor, pair, 2);
		pair[0] = (12180 - 0);
		pair[1] = (15935 - 0);
		PathDataApplier.lineTo(path, cursor, pair, 2);
		
		pair[0] = (2762);
		pair[1] = (1435);
		PathDataApplier.relativeLineTo(path, cursor, pair, 2);
		pair[0] = (14640 - 0);
		pair[1] = (14350 - 0);
		PathDataApplier.lineTo(path, cursor, pair, 2);

		pair[0] = (4237);
		pair[1] = (1282);
		PathDataApplier.relativeLineTo(path, cursor, pair, 2);
		pair[0] = (16380 - 0);
		pair[1] = (12310 - 0);
		PathDataApplier.lineTo(path, cursor, pair, 2);

		pair[0] = (1890);	
		// Offsets may be negative; this one steps 1020 units upward from the cursor.
		pair[1] = (-1020);
		PathDataApplier.relativeLineTo(path, cursor, pair, 2);

		pair[0] = (16985 - 0);	
		pair[1] = (9402 - 0);
		pair[2] = (21600 - 0);	
		pair[3] = (6645 - 0);
		pair[4] = (16380 - 0);	
		pair[5] = (6532 - 0);
		pair[6] = (18007 - 0);	
		pair[7] = (3172 - 0);
		pair[8] = (14525 - 0);	
		pair[9] = (5777 - 0);
		pair[10] = (14790 - 0);	
		pair[11] = (0 - 0);

		// Twelve entries give the last six points of the outline, ending at the top edge (14790,0)
		// before close joins back to the start.
		PathDataApplier.lineTo(path, cursor, pair, 12);
		path.close();
		// Scaling happens after close so the finished polygon is mapped into bounds in one step.
		path.transform(scale);
		paths[0] = path;

		// Text...
		textRect.set(
				(int)(5372 * xscale + xadd),
				(int)(6382 * yscale + yadd),
				(int)(14640 * xscale + xadd),
				(int)(15935 * yscale + yadd));
		
	}
	
	@Override
	public int getAdjustCount()
	{
		return 0;
	}

	@Override
	public int getPathCount()
	{
		// One path, the only slot buildPath fills.
		return 1;
	}
}
