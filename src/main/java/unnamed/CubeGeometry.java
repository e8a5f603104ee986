/*
 * Draws a cut-corner box as five paths in a 21600 by 21600 unit space, all shaped by the one
 * adjust value adj. Each slot gets a fresh Path fed through PathDataApplier, and a single shared
 * matrix maps every finished path into bounds. Path 0 is the closed outline, paths 1 and 2 are
 * open inner edges, and paths 3 and 4 are the closed right and top faces.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * A rectangle with its top-left and bottom-right corners cut off.
 */
public class CubeGeometry extends AbstractAngleShape {
	/**
	 * The only adjust value defaults to 5400, a quarter of the 21600-unit shape space. Any index
	 * other than 0 throws.
	 */
	@Override
	protected int getDefaultAdjust(int index) {
		switch (index) {
			case 0: {
				return 5400;
			}
		}
		throw new IndexOutOfBoundsException(Integer.toString(index));
	}

	@Override
	public int getAdjustCount() {
		return 1;
	}

	@Override
	public int getPathCount() {
		return 5;
	}

	@Override
	protected void buildPath() {
		PointF point = new PointF();
		float[] coordinates = new float[10];

		// Apply scaling and translation to coordinates.
		Matrix matrix = new Matrix();
		float scaleX = bounds.width() / 21600f;
		float scaleY = bounds.height() / 21600f;
		float translateX = bounds.left;
		float translateY = bounds.top;
		// Scaling is applied before the translation, so the offset stays in pixels: a 216-pixel
		// width gives scaleX 0.01, and unit x 5400 lands at left + 54.
		matrix.preScale(scaleX, scaleY);
		matrix.postTranslate(translateX, translateY);

		float adj = adjustValues[0];
		// This is the far end of each cut. For example, adj 5400 gives x2 = y2 = 16200.
		float x2 = 21600f - adj;
		float y2 = 21600f - adj;
		average(21600f, adj);
		float midX = 1f * x2 / 2f;
		float midY = 1f * y2 / 2f;
		average(21600f, adj);

		// Outline with the two cut corners
		Path path = new Path();
		// point carries the current position between PathDataApplier calls and is reset to the
		// origin before each new path.
		point.set(0f, 0f);
		pathStroked[0] = true;
		// With adj 5400 the outline starts at (5400, 0), cuts to (0, 5400), and cuts the opposite
		// corner from (16200, 21600) to (21600, 16200).
		coordinates[0] = adj;
		coordinates[1] = 0f;
		PathDataApplier.moveTo(path, point, coordinates, 2);
		coordinates[0] = 0f;
		coordinates[1] = adj;
		coordinates[2] = 0f;
		coordinates[3] = 21600f;
		coordinates[4] = x2;
		coordinates[5] = 21600f;
		coordinates[6] = 21600f;
		coordinates[7] = y2;
		coordinates[8] = 21600f;
		coordinates[9] = 0f;
		PathDataApplier.lineTo(path, point, coordinates, 10);
		path.close();
		// The path is built entirely in unit space and mapped into bounds only once it is
		// complete.
		path.transform(matrix);
		paths[0] = path;
		pathModes[0] = 0;

		// This path is never closed, so it stays a polyline along y = adj up to the top-right
		// corner.
		path = new Path();
		point.set(0f, 0f);
		pathStroked[1] = true;
		coordinates[0] = 0f;
		coordinates[1] = adj;
		PathDataApplier.moveTo(path, point, coordinates, 2);
		pathModes[1] = -1;
		coordinates[0] = x2;
		coordinates[1] = adj;
		coordinates[2] = 21600f;
		coordinates[3] = 0f;
		PathDataApplier.lineTo(path, point, coordinates, 4);
		path.transform(matrix);
		paths[1] = path;
		pathModes[1] = 0;

		path = new Path();
		point.set(0f, 0f);
		pathStroked[2] = true;
		coordinates[0] = 0f;
		coordinates[1] = adj;
		PathDataApplier.moveTo(path, point, coordinates, 2);
		coordinates[0] = x2;
		coordinates[1] = adj;
		PathDataApplier.lineTo(path, point, coordinates, 2);
		path.transform(matrix);
		paths[2] = path;
		pathModes[2] = 4;

		path = new Path();
		point.set(0f, 0f);
		pathStroked[3] = true;
		coordinates[0] = x2;
		coordinates[1] = adj;
		PathDataApplier.moveTo(path, point, coordinates, 2);
		coordinates[0] = x2;
		coordinates[1] = 21600f;
		coordinates[2] = x2;
		coordinates[3] = 21600f;
		coordinates[4] = 21600f;
		coordinates[5] = y2;
		coordinates[6] = 21600f;
		coordinates[7] = 0f;
		PathDataApplier.lineTo(path, point, coordinates, 8);
		path.close();
		path.transform(matrix);
		paths[3] = path;
		pathModes[3] = 4;

		path = new Path();
		point.set(0f, 0f);
		pathStroked[4] = true;
		// The top face joins the upper cut, the line y = adj and the top-right corner.
		coordinates[0] = adj;
		coordinates[1] = 0f;
		PathDataApplier.moveTo(path, point, coordinates, 2);
		coordinates[0] = 0f;
		coordinates[1] = adj;
		PathDataApplier.lineTo(path, point, coordinates, 2);
		coordinates[0] = x2;
		coordinates[1] = adj;
		coordinates[2] = 21600f;
		coordinates[3] = 0f;
		PathDataApplier.lineTo(path, point, coordinates, 4);
		path.close();
		path.transform(matrix);
		paths[4] = path;
		pathModes[4] = 2;

		// Text sits from y 2700 to 18600 in shape units. With a 216-pixel-high bounds at top 0,
		// that is rows 27 to 186.
		textRect.set(
				(int) (scaleX * (0f) + translateX),
				(int) (scaleY * (2700f) + translateY),
				(int) (scaleX * (16000f) + translateX),
				(int) (scaleY * (18600f) + translateY)
		);
	}
}
