/*
 * Builds the one stroked outline of a flowchart document shape in a 21600 by 21600 design space. A
 * matrix scales that space to the bounds and moves it to their top-left corner. The outline starts
 * at the left edge near the bottom and runs a wavy lower edge from alternating relativeCubicTo and
 * cubicTo calls. It then goes along the top and closes. The shape has no adjust values, so
 * getDefaultAdjust throws for any index.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class FlowChartDocumentGeometry extends AbstractAngleShape {

	@Override
	protected int getDefaultAdjust(int index) {
		throw new IndexOutOfBoundsException(Integer.toString(index));
	}

	@Override
	protected void buildPath() {
		PointF shift = new PointF();
		float[] nums = new float[6];
		Matrix matrix = new Matrix();

		// The scale factors map design units to pixels; e.g. a 216-pixel width gives sx 0.01, so x
		// 21597 lands about 216 px right of bounds.left.
		float sx = bounds.width() / 21600f;
		float sy = bounds.height() / 21600f;
		float shiftX = bounds.left;
		float shiftY = bounds.top;
		// preScale then postTranslate scales each point first and then offsets it by the bounds'
		// corner.
		matrix.preScale(sx, sy);
		matrix.postTranslate(shiftX, shiftY);

		Path p0 = new Path();
		shift.set(0, 0);
		pathStroked[0] = true;
		nums[0] = 0;
		nums[1] = 20172;
		PathDataApplier.moveTo(p0, shift, nums, 2);
		nums[0] = 945;
		nums[1] = 400;
		nums[2] = 1887;
		nums[3] = 628;
		nums[4] = 2795;
		nums[5] = 913;
		PathDataApplier.relativeCubicTo(p0, shift, nums, 6);
		nums[0] = 3587;
		nums[1] = 21312;
		nums[2] = 4342;
		nums[3] = 21370;
		nums[4] = 5060;
		nums[5] = 21597;
		PathDataApplier.cubicTo(p0, shift, nums, 6);
		nums[0] = 2037;
		nums[1] = 0;
		nums[2] = 2567;
		nums[3] = -227;
		nums[4] = 3095;
		nums[5] = -285;
		PathDataApplier.relativeCubicTo(p0, shift, nums, 6);
		nums[0] = 8722;
		nums[1] = 21197;
		nums[2] = 9325;
		nums[3] = 20970;
		nums[4] = 9855;
		nums[5] = 20800;
		PathDataApplier.cubicTo(p0, shift, nums, 6);
		nums[0] = 490;
		nums[1] = -228;
		nums[2] = 945;
		nums[3] = -400;
		nums[4] = 1472;
		nums[5] = -740;
		PathDataApplier.relativeCubicTo(p0, shift, nums, 6);
		nums[0] = 11817;
		nums[1] = 19887;
		nums[2] = 12347;
		nums[3] = 19660;
		nums[4] = 12875;
		nums[5] = 19375;
		PathDataApplier.cubicTo(p0, shift, nums, 6);
		nums[0] = 567;
		nums[1] = -228;
		nums[2] = 1095;
		nums[3] = -513;
		nums[4] = 1700;
		nums[5] = -740;
		PathDataApplier.relativeCubicTo(p0, shift, nums, 6);
		nums[0] = 15177;
		nums[1] = 18462;
		nums[2] = 15782;
		nums[3] = 18122;
		nums[4] = 16537;
		nums[5] = 17950;
		PathDataApplier.cubicTo(p0, shift, nums, 6);
		nums[0] = 718;
		nums[1] = -113;
		nums[2] = 1398;
		nums[3] = -398;
		nums[4] = 2228;
		nums[5] = -513;
		PathDataApplier.relativeCubicTo(p0, shift, nums, 6);
		nums[0] = 19635;
		nums[1] = 17437;
		nums[2] = 20577;
		nums[3] = 17322;
		nums[4] = 21597;
		nums[5] = 17322;
		PathDataApplier.cubicTo(p0, shift, nums, 6);
		nums[0] = 21597;
		nums[1] = 0;
		nums[2] = 0;
		nums[3] = 0;
		// The four values (21597, 0) and (0, 0) carry the outline along the top edge, and close
		// joins it back to the start at (0, 20172).
		PathDataApplier.lineTo(p0, shift, nums, 4);
		p0.close();
		p0.transform(matrix);
		paths[0] = p0;

		// The text area spans the full width and reaches down to y 17322, above the wave; e.g. a
		// height of 216 gives its bottom at top + 173 after the int cast.
		textRect.set((int) (shiftX + sx * 0), (int) (shiftY + sy * 0), (int) (shiftX + sx * 21600), (int) (shiftY + sy * 17322));
	}

	@Override
	public int getAdjustCount() {
		return 0;
	}

	@Override
	public int getPathCount() {
		return 1;
	}

}
