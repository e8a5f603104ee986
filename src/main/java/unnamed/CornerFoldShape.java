/*
 * Builds a closed outline whose two top corners are cut off diagonally, each cut spanning adj1
 * units along both edges. It works in a 21600 by 21600 space that a matrix scales and shifts into
 * bounds. It also sets a text rectangle inset by about 0.29 times adj1.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class CornerFoldShape extends AbstractAngleShape {

	/**
	 * The parameter specifies which adjust value to get.
	 */
	@Override
	protected int getDefaultAdjust(final int adjustId) {
		switch (adjustId) {
			case 0:
				// The default adjust is 2700 of 21600, one eighth of the side.
				return 2700;
			default:
				throw new IndexOutOfBoundsException(Integer.toString(adjustId));
		}
	}

	@Override
	protected void buildPath() {
		final PointF pt = new PointF();
		final float[] vert = new float[10];

		// init the transformation matrix
		final Matrix transform = new Matrix();
		
		// Scaling comes first and translation after, so the point (21600, 21600) lands on the
		// bottom-right corner of bounds.
		final float wscale = bounds.width() / 21600f;
		final float hscale = bounds.height() / 21600f;
		
		final float wshift = bounds.left;
		final float hshift = bounds.top;
		transform.preScale(wscale, hscale);
		transform.postTranslate(wshift, hshift);

		// computed guides
		final float adj1 = adjustValues[0];
		final float g = 21600 - adj1;
		final float adj2 = 21600 - adj1;
		// With the default 2700, g2 = 2929*2700/10000 ≈ 790.8 units, so text is inset by about 791
		// units on the left, top and right.
		final float g2 = (2929 * adj1) / 10000;
		final float g3 = 21600 - g2;
		final float adj3 = 21600 - g2;

		final Path p0 = new Path();
        pt.set(0f, 0f);
        pathStroked[0] = true;
		vert[0] = adj1;
		vert[1] = 0f;
		// The path starts on the top edge at x=adj1, and the lineTo call then visits the remaining
		// five vertices before the path is closed.
		PathDataApplier.moveTo(p0, pt, vert, 2);
		vert[0] = 0f;
		vert[1] = adj1;
		vert[2] = 0f;
		vert[3] = 21600f;
		vert[4] = 21600f;
		vert[5] = 21600f;
		vert[6] = 21600f;
		vert[7] = adj1;
		vert[8] = g;
		vert[9] = 0f;
		// Ten floats are five x,y pairs.
		PathDataApplier.lineTo(p0, pt, vert, 10);
		p0.close();
		p0.transform(transform);
		paths[0] = p0;
		// textRect is not transformed by the matrix, so the same scale and shift are applied by
		// hand and the results are truncated to int; the bottom uses adj3, which equals g3.
		textRect.set((int) (wshift + g2 * wscale), (int) (hshift + g2 * hscale), (int) (wshift + g3 * wscale), (int) (hshift + adj3 * hscale));
	}

	@Override
	public int getPathCount() {
		return 1;
	}

	@Override
	public int getAdjustCount() {
		return 1;
	}
}
