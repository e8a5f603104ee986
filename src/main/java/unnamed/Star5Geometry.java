/*
 * Builds a five-point star outline in a fixed 21600 by 21600 unit space, then maps it onto the
 * bounds with one scale-then-translate matrix. buildPath fills paths[0], pathStroked[0] and
 * textRect, and the text box uses the same units and mapping as the outline.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * Its single adjust value defaults to 0 and does not change the outline.
 */
public class Star5Geometry extends AbstractAngleShape {
	@Override
	protected int getDefaultAdjust(int index) {
		switch (index) {
			case 0: {
				return 0;
			}
		}
		// Any index other than 0 ends up here, matching getAdjustCount of 1.
		throw new IndexOutOfBoundsException(Integer.toString(index));
	}

	@Override
	public int getAdjustCount() {
		return 1;
	}

	@Override
	public int getPathCount() {
		return 1;
	}

	@Override
	protected void buildPath() {
		PointF point = new PointF();
		// Six slots hold up to three x,y pairs, the most any single PathDataApplier call below
		// passes.
		float[] coordinates = new float[6];

		// Apply scaling and translation to coordinates.
		Matrix matrix = new Matrix();
		float scaleX = bounds.width() / 21600f;
		float scaleY = bounds.height() / 21600f;
		float translateX = bounds.left;
		float translateY = bounds.top;
		// Scaling comes before translation, so width 2160 gives scaleX 0.1 and x 10800 lands at
		// left + 1080.
		matrix.preScale(scaleX, scaleY);
		matrix.postTranslate(translateX, translateY);

		float adj = adjustValues[0];
		float x2 = 21600f - adj;
		float y2 = 21600f - adj;
		float adjTerm = (adj * 2929f / 10000f);
		float adjComplementX = 21600f - adjTerm;
		float adjComplementY = 21600f - adjTerm;

		Path boxPath = new Path();
		point.set(0f, 0f);
		pathStroked[0] = true;
		coordinates[0] = 10800f;
		coordinates[1] = 0f;
		// Relative steps offset from the last vertex. (0,8259) + (6720,5146) = (6720,13405).
		// (4200,21600) + (6600,-5019) = (10800,16581). (21600,8259) + (-8280,0) = (13320,8259).
		PathDataApplier.moveTo(boxPath, point, coordinates, 2);
		// Count 4 means two absolute vertices, (8280,8259) then (0,8259).
		coordinates[0] = 8280f;
		coordinates[1] = 8259f;
		coordinates[2] = 0f;
		coordinates[3] = 8259f;
		PathDataApplier.lineTo(boxPath, point, coordinates, 4);
		coordinates[0] = 6720f;
		coordinates[1] = 5146f;
		PathDataApplier.relativeLineTo(boxPath, point, coordinates, 2);
		coordinates[0] = 4200f;
		coordinates[1] = 21600f;
		PathDataApplier.lineTo(boxPath, point, coordinates, 2);
		coordinates[0] = 6600f;
		coordinates[1] = -5019f;
		PathDataApplier.relativeLineTo(boxPath, point, coordinates, 2);
		coordinates[0] = 17400f;
		coordinates[1] = 21600f;
		coordinates[2] = 14880f;
		coordinates[3] = 13405f;
		coordinates[4] = 21600f;
		coordinates[5] = 8259f;
		// Three absolute vertices, ending at the right arm (21600,8259) that the last relative
		// step starts from.
		PathDataApplier.lineTo(boxPath, point, coordinates, 6);
		coordinates[0] = -8280f;
		coordinates[1] = 0f;
		PathDataApplier.relativeLineTo(boxPath, point, coordinates, 2);
		boxPath.close();
		// The transform runs after close so every step above stays in shape units.
		boxPath.transform(matrix);
		paths[0] = boxPath;

		// The text box spans x 6720 to 14880 and y 8259 to 15628 in shape units.
		textRect.set(
				(int) (scaleX * (6720f) + translateX),
				(int) (scaleY * (8259f) + translateY),
				(int) (scaleX * (14880f) + translateX),
				(int) (scaleY * (15628f) + translateY)
		);
	}
}
