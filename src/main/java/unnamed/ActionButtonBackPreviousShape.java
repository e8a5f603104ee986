/*
 * Builds the four paths of a button shape: a rectangle covering the bounds, with a left-pointing
 * triangle centred in it. buildPath draws in local coordinates with PathBuilder, takes each
 * finished path and shifts it by bounds.left and bounds.top. It then stores the path with a stroke
 * flag and a mode in the paths, pathStroked and pathModes slots, whose count getPathCount reports
 * as 4. The shape has no adjust values.
 */
package unnamed;

import android.graphics.Path;

public class ActionButtonBackPreviousShape extends AbstractTrigShape {
	
	protected PathBuilder path = new PathBuilder();

	@Override
	protected int getDefaultAdjust(int i) {
		// No adjust values exist (getAdjustCount is 0), so every index is out of range.
		throw new IndexOutOfBoundsException(Integer
				.toString(i));
	}

	@Override
	protected boolean isFillDisabled() {
		return false;
	}

	@Override
	public int getAdjustCount() {
		return 0;
	}

	@Override
	protected void buildPath() {
		// shape_w holds the height and shape_h the width, and the later lines use them that way.
		int shape_w = bounds.height();
		int shape_h = bounds.width();
		int shape_m = Math.min(shape_h, shape_w);
		int shape_m6 = shape_m / 6;
		int shape_m6_ = shape_m / 6;
		int shape_m16 = shape_m / 16;
		int shape_m32 = shape_m / 32;
		int shape_d2 = shape_w / 2;
		int shape_d3 = shape_w / 3;
		int shape_d4 = shape_w / 4;
		int shape_d5 = shape_w / 5;
		int shape_d6 = shape_w / 6;
		int shape_d8 = shape_w / 8;
		int shape_dw = shape_h / 2;
		int shape_dw3 = shape_h / 3;
		int shape_dw4 = shape_h / 4;
		int shape_dw5 = shape_h / 5;
		int shape_dw6 = shape_h / 6;
		int shape_dw8 = shape_h / 8;
		int shape_dw12 = shape_h / 12;
		int shape_dw32 = shape_h / 32;
		
		// Computed in int before widening, so 3/8 of the smaller side is truncated: a bounds 160
		// wide and 80 high gives radius 80*3/8 = 30, then top 10, bottom 70, left 50 and right
		// 110.
		float radius = shape_m * 3 / 8;
		
		float top =  shape_d2 + 0 - radius;
		float right = shape_dw + radius - 0;
		float bottom =  shape_d2 +radius  - 0;
		float left = shape_dw + 0 - radius;
		
		textRect.set(0, 0, shape_h, shape_w);
		textRect.offset(bounds.left, bounds.top);
		path.moveTo(0, 0);
		path.lineTo(shape_h, 0);
		path.lineTo(shape_h, shape_w);
		path.lineTo(0, shape_w);
		path.close();
		// The triangle's tip is at (left, vertical centre), and its base is the vertical edge at x
		// = right, running from top to bottom.
		path.moveTo(left, shape_d2);
		path.lineTo(right, top);
		path.lineTo(right, bottom);
		path.close();
		Path path1 = path.takePath();
		path1.offset(bounds.left, bounds.top);
		
		// Fills slots 0 to 3 of paths, pathStroked and pathModes, matching getPathCount's 4.
		int index = 0;
		
		// Slot 0 holds the rectangle and the triangle together as one filled path.
		paths[index] = path1;
		pathStroked[index] = false;
		pathModes[index] = 0;
		index++;
		
		path.moveTo(left, shape_d2);
		path.lineTo(right, top);
		path.lineTo(right, bottom);
		path.close();
		path1 = path.takePath();
		path1.offset(bounds.left, bounds.top);
		paths[index] = path1;
		pathStroked[index] = false;
		pathModes[index] = 3;
		index++;
		
		path.moveTo(left, shape_d2);
		path.lineTo(right, top);
		path.lineTo(right, bottom);
		path.close();
		path1 = path.takePath();
		path1.offset(bounds.left, bounds.top);
		paths[index] = path1;
		pathStroked[index] = true;
		pathModes[index] = -1;
		index++;
		
		path.moveTo(0, 0);
		path.lineTo(shape_h, 0);
		path.lineTo(shape_h, shape_w);
		path.lineTo(0, shape_w);
		path.close();
		path1 = path.takePath();
		path1.offset(bounds.left, bounds.top);
		paths[index] = path1;
		pathStroked[index] = true;
		pathModes[index] = -1;
		index++;
	}
	
	@Override
	public int getPathCount() {
		return 4;
	}
}
