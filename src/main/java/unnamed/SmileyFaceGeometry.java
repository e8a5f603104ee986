/*
 * Draws a smiley face as four paths in a 21600 by 21600 design space, each mapped into bounds by
 * one scale-then-translate matrix. Path 0 is the closed face outline, paths 1 and 2 are the closed
 * eyes, and path 3 is an open cubic mouth whose curve comes from the single adjust value. The text
 * rectangle is an inner square from 3163 to 18437 on both axes.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * Coordinates in a 21600 x 21600 space; the curve of the last path follows the adjust value.
 */
public class SmileyFaceGeometry extends AbstractAngleShape
{
	@Override
	protected int getDefaultAdjust(int i)
	{
		if (i != 0)
		{
			throw new IndexOutOfBoundsException(Integer.toString(i));
		}
		
		// Index 0 is the only adjust slot; its default 17520 gives a smile.
		return 17520;
	}
	
	@Override
	protected void buildPath()
	{
		PointF cursor = (new PointF());
		float[] pair = (new float[8]);
		Matrix scale = new Matrix();
		float xscale = bounds.width() / 21600.0f;
		float yscale = bounds.height() / 21600.0f;
		float xadd = bounds.left;
		float yadd = bounds.top;
		scale.preScale(xscale, yscale);
		scale.postTranslate(xadd, yadd);
		
		float y = adjustValues[0];
		// vc2 is the y of both mouth endpoints; the default 17520 gives 33030 - 17520 = 15510.
		float vc2 = 33030.0f - y;

		// scx4 is the y of both control points: 4y/3 - vc2/3. With 17520 that is 23360 - 5170 =
		// 18190, below the endpoints, so the mouth curves down into a smile. At 16515 both values
		// are 16515 and the mouth is straight, and lower values make a frown.
		float scx4 = y * 4.0f / 3.0f + 0 - 1.0f * vc2 / 3.0f;

		
		Path path = new Path();
		// 0 fill
		cursor.set(0, 0);
		pathStroked[0] = true;

		pair[0] = (10800 - 0);
		pair[1] = (0 - 0);
		PathDataApplier.moveTo(path, cursor, pair, 2);
		
		pair[0] = (0 - 0);
		pair[1] = (10800 - 0);
		pair[2] = (10800 - 0);
		pair[3] = (21600 - 0);
		pair[4] = (21600 - 0);
		pair[5] = (10800 - 0);
		pair[6] = (10800 - 0);
		pair[7] = (0 - 0);
		PathDataApplier.quadrantArcsA(path, cursor, pair, 8);
		
		path.close();
		path.transform(scale);
		paths[0] = path;
		// The face outline uses mode 0, the eyes mode 4 and the mouth -1.
		pathModes[0] = 0;

		//1
		path = new Path();
		cursor.set(0, 0);
		pathStroked[1] = true;
		
		// The left eye starts at its top point; the four points that follow are the left, bottom,
		// right and top extremes of a box 2250 units wide around (7340,7570).
		pair[0] = (7340 - 0);
		pair[1] = (6445 - 0);
		PathDataApplier.moveTo(path, cursor, pair, 2);
		
		pair[0] = (6215 - 0);
		pair[1] = (7570 - 0);
		pair[2] = (7340 - 0);
		pair[3] = (8695 - 0);
		pair[4] = (8465 - 0);
		pair[5] = (7570 - 0);
		pair[6] = (7340 - 0);
		pair[7] = (6445 - 0);
		PathDataApplier.quadrantArcsA(path, cursor, pair, 8);
		
		path.close();
		path.transform(scale);
		paths[1] = path;
		pathModes[1] = 4;

		//2 
		path = new Path();
		cursor.set(0, 0);
		pathStroked[2] = true;
		
		// The right eye repeats the left one shifted 6920 units right, around (14260,7570).
		pair[0] = (14260 - 0);
		pair[1] = (6445 - 0);
		PathDataApplier.moveTo(path, cursor, pair, 2);
		
		pair[0] = (13135 - 0);
		pair[1] = (7570 - 0);
		pair[2] = (14260 - 0);
		pair[3] = (8695 - 0);
		pair[4] = (15385 - 0);
		pair[5] = (7570 - 0);
		pair[6] = (14260 - 0);
		pair[7] = (6445 - 0);
		PathDataApplier.quadrantArcsA(path, cursor, pair, 8);
		
		path.close();
		path.transform(scale);
		paths[2] = path;
		pathModes[2] = 4;

		//3 line
		path = new Path();
		cursor.set(0, 0);
		pathStroked[3] = true;
		
		// The mouth runs from x 4960 to 16640, and the control points at 8853 and 12747 split that
		// span into thirds.
		pair[0] = (4960 - 0);
		pair[1] = (vc2 - 0);
		PathDataApplier.moveTo(path, cursor, pair, 2);
		
		pair[0] = (8853 - 0);
		pair[1] = (scx4 - 0);
		pair[2] = (12747 - 0);
		pair[3] = (scx4 - 0);
		pair[4] = (16640 - 0);
		pair[5] = (vc2 - 0);
		// Six entries give the two control points and the end point of one cubic segment.
		PathDataApplier.cubicTo(path, cursor, pair, 6);
		
		pathModes[3] = -1;
		
		path.transform(scale);
		paths[3] = path;
		pathModes[3] = -1;		
		
		// Text...
		textRect.set(
			(int)(3163 * xscale + xadd),
			(int)(3163 * yscale + yadd),
			(int)(18437 * xscale + xadd),
			(int)(18437 * yscale + yadd));
	}
	
	@Override
	public int getPathCount()
	{
		// Four paths, matching slots 0 to 3 filled in buildPath.
		return 4;
	}
	
	@Override
	public int getAdjustCount()
	{
		return 1;
	}
}
