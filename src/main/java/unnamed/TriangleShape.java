/*
 * Builds a triangle with no adjust values: its corners are laid out in a 21600-unit square, then
 * scaled and moved onto bounds, with a text box set in the same units.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class TriangleShape extends AbstractAngleShape {
	@Override
	protected int getDefaultAdjust(int index) {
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
	protected void buildPath() {
		PointF point = new PointF();
		float[] coordinates = new float[4];

		// Apply scaling and translation to coordinates.
		Matrix matrix = new Matrix();
		float scaleX = bounds.width() / 21600f;
		float scaleY = bounds.height() / 21600f;
		float translateX = bounds.left;
		float translateY = bounds.top;
		// Scaling applies before translation, so (x, y) maps to (x·scaleX + left, y·scaleY + top).
		matrix.preScale(scaleX, scaleY);
		matrix.postTranslate(translateX, translateY);

		Path lnPath = new Path();
		point.set(0f, 0f);
		pathStroked[0] = true;
		coordinates[0] = 0f;
		coordinates[1] = 0f;
		PathDataApplier.moveTo(lnPath, point, coordinates, 2);
		coordinates[0] = 21600f;
		coordinates[1] = 0f;
		coordinates[2] = 10800f;
		coordinates[3] = 21600f;
		PathDataApplier.lineTo(lnPath, point, coordinates, 4);
		lnPath.close();
		lnPath.transform(matrix);
		paths[0] = lnPath;

		// The text box spans the middle half of the width and the top half of the height; bounds
		// 0,0 to 200×100 give (50, 0, 150, 50).
		textRect.set(
				(int) (scaleX * (5400f) + translateX),
				(int) (scaleY * (0f) + translateY),
				(int) (scaleX * (16200f) + translateX),
				(int) (scaleY * (10800f) + translateY)
		);
	}
}
