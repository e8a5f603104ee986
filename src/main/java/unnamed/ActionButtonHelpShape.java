/*
 * Builds eight Android paths for a square button: an outer frame, an inset rectangle whose corners
 * are joined to the frame's corners, a curved closed figure and a small closed loop beneath it.
 * All coordinates are written in a 0..21600 square and mapped onto bounds by one matrix. A single
 * adjust value, 1350 by default, sets the inset. buildPath fills the inherited arrays paths,
 * pathModes, pathStroked and textRect, and getPathCount and getAdjustCount report the eight path
 * slots and the one adjust value that it uses.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class ActionButtonHelpShape extends AbstractAngleShape {

	/**
	 * Only index 0 exists, matching getAdjustCount; its default 1350 is in the 21600-unit space,
	 * so the inset is 6.25% of each side. Any other index throws.
	 */
	@Override
	protected int getDefaultAdjust(int index) {
		switch (index) {
			case 0:
				return 1350;
			default:
				throw new IndexOutOfBoundsException(Integer.toString(index));
		}
	}

	@Override
	protected void buildPath() {
		PointF currentPoint = new PointF();
		float[] points = new float[8];

		float effWidth = bounds.width() , effHeight = bounds.height();
		Matrix scaleMatrix = new Matrix();
		// A bounds 432 pixels wide gives xScale 432/21600 = 0.02, so x2 = 20250 lands 405 pixels
		// from the left edge.
		float xScale = effWidth / (21600f - 0f), yScale = effHeight / (21600f - 0f);
		float xOffset = bounds.left - 0f, yOffset = bounds.top - 0f;

		// The scale is pre-applied and the translation post-applied, so each point is scaled first
		// and then shifted by the bounds' top-left corner: (21600, 0) maps to (bounds.left +
		// width, bounds.top).
		scaleMatrix.preScale(xScale, yScale);
		scaleMatrix.postTranslate(xOffset, yOffset);

		final float adj = adjustValues[0];
		final float x1 = adj;
		final float x2 = 21600f - adj;
		final float x4 = 21600f;
		final float dx2 = (x1 - 0f) / 2f - 0f;
		final float idx = 3f * (x1 - 0f) / 2f;
		final float rx2 = x2 + dx2;
		final float y1 = adj;
		final float y2 = 21600f - adj;
		final float y4 = 21600f;
		final float ry2 = y2 + dx2;
		// The figure box starts 2700 inside the inset on each side, so its size is 16200 - 2 *
		// adj; the default adjust gives x1 = 1350, x2 = 20250, starTop = starLeft = 4050,
		// starBottom = 17550 and starSize = 13500.
		final float starTop = adj + 10800 - 8100;
		final float starBottom = 8100 + y2 - 10800;
		final float starLeft = adj + 10800 - 8100;
		final float starRight = 8100 + x2 - 10800;
		final float starSize = starBottom - starTop;
		final float d3_14 = 3f * starSize / 14f;
		final float d5_14 = 5f * starSize / 14f;
		final float d11_28 = 11f * starSize / 28f;
		final float d3_7 = 3f * starSize / 7f;
		final float d4_7 = 4f * starSize / 7f;
		final float d17_28 = 17f * starSize / 28f;
		final float d9_14 = 9f * starSize / 14f;
		final float d11_14 = 11f * starSize / 14f;
		// The ty and tx values are fixed fractions of starSize measured from starTop and starLeft;
		// for the default, ty2 = 4050 + 2/7 * 13500 ≈ 7907.
		final float ty1 = starSize / 7f + starTop;
		final float ty2 = 2f * starSize / 7f + starTop;
		final float ty3 = starTop + d11_28;
		final float ty4 = starTop + d17_28;
		final float ty5 = 21f * starSize / 28f + starTop;
		final float ty6 = starTop + d11_14;
		final float ty7 = starSize * 25f / 28f + starTop;
		final float tx1 = d3_14 + starLeft;
		final float tx2 = d5_14 + starLeft;
		final float tx3 = d11_28 + starLeft;
		final float tx4 = d3_7 + starLeft;
		final float tx5 = d4_7 + starLeft;
		final float tx6 = d17_28 + starLeft;
		final float tx7 = d9_14 + starLeft;
		final float tx8 = d11_14 + starLeft;
		// copies of the star points, shifted by dx2
		final float shCx = 10800f + dx2;
		final float shCy = 10800f + dx2;
		final float shTop = starTop + dx2;
		final float shBottom = starBottom + dx2;
		final float shLeft = starLeft + dx2;
		final float shRight = starRight + dx2;
		final float shTy1 = ty1 + dx2;
		final float shTy2 = ty2 + dx2;
		final float shTy3 = ty3 + dx2;
		final float shTy4 = ty4 + dx2;
		final float shTy5 = ty5 + dx2;
		final float shTy6 = ty6 + dx2;
		final float shTy7 = ty7 + dx2;
		final float shTx1 = tx1 + dx2;
		final float shTx2 = tx2 + dx2;
		final float shTx3 = tx3 + dx2;
		final float shTx4 = tx4 + dx2;
		final float shTx5 = tx5 + dx2;
		final float shTx6 = tx6 + dx2;
		final float shTx7 = tx7 + dx2;
		final float shTx8 = dx2 + tx8;

		// Each path is built in the 21600-unit space with currentPoint reset to the origin and is
		// transformed only once it is complete; points is reused, and the last argument of each
		// applier call is the number of entries filled for that call.
		Path path = new Path();

		currentPoint.set(0f, 0f);



		points[0] = 0f;
		points[1] = 0f ;
		pathStroked[0] = true;

		// Path 0 is the outer frame, starting at the origin and closed back to it.
		PathDataApplier.moveTo(path, currentPoint, points, 2);

		points[0] = 0f ;
		points[1] = 21600f ;

		PathDataApplier.lineTo(path, currentPoint, points, 2);

		points[0] = 21600f ;
		points[1] = 0f;

		PathDataApplier.relativeLineTo(path, currentPoint, points, 2);

		points[0] = 21600f ;
		points[1] = 0f ;

		PathDataApplier.lineTo(path, currentPoint, points, 2);

		path.close();
			// set path transform matrix
			path.transform(scaleMatrix);
			paths[0] = path;
			pathModes[0] = 0;

		path = new Path();
		currentPoint.set(0f, 0f);



		// Path 1 is the inset rectangle from (x1, y1) through (x1, y2), (x2, y2) and (x2, y1); the
		// three-point lineTo uses all six filled entries.
		points[0] = x1 ;
		points[1] = y1 ;
		pathStroked[1] = true;

		PathDataApplier.moveTo(path, currentPoint, points, 2);
		pathModes[1] = -1;

		points[0] = x1 ;
		points[1] = y2 ;

		points[2] = x2 ;
		points[3] = y2 ;
		points[4] = x2 ;
		points[5] = y1 ;

		PathDataApplier.lineTo(path, currentPoint, points, 6);

		path.close();
			// set path transform matrix
			path.transform(scaleMatrix);
			paths[1] = path;
			pathModes[1] = 0;

		path = new Path();
		currentPoint.set(0f, 0f);



		// Paths 2 to 5 are open single lines joining each outer corner to the matching inset
		// corner; they are never closed.
		points[0] = 0f;
		points[1] = 0f ;
		pathStroked[2] = true;

		PathDataApplier.moveTo(path, currentPoint, points, 2);
		pathModes[2] = -1;

		points[0] = x1 ;
		points[1] = y1 ;

		PathDataApplier.lineTo(path, currentPoint, points, 2);
			// set path transform matrix
			path.transform(scaleMatrix);
			paths[2] = path;
			pathModes[2] = 0;

		path = new Path();
		currentPoint.set(0f, 0f);



		points[0] = 0f;
		points[1] = y4 ;
		pathStroked[3] = true;

		PathDataApplier.moveTo(path, currentPoint, points, 2);
		pathModes[3] = -1;

		points[0] = x1 ;
		points[1] = y2 ;

		PathDataApplier.lineTo(path, currentPoint, points, 2);
			// set path transform matrix
			path.transform(scaleMatrix);
			paths[3] = path;
			pathModes[3] = 0;

		path = new Path();
		currentPoint.set(0f, 0f);



		points[0] = x4 ;
		points[1] = y4 ;
		pathStroked[4] = true;

		PathDataApplier.moveTo(path, currentPoint, points, 2);
		pathModes[4] = -1;

		points[0] = x2 ;
		points[1] = y2 ;

		PathDataApplier.lineTo(path, currentPoint, points, 2);
			// set path transform matrix
			path.transform(scaleMatrix);
			paths[4] = path;
			pathModes[4] = 0;

		path = new Path();
		currentPoint.set(0f, 0f);



		points[0] = x4 ;
		points[1] = 0f ;
		pathStroked[5] = true;

		PathDataApplier.moveTo(path, currentPoint, points, 2);
		pathModes[5] = -1;

		points[0] = x2 ;
		points[1] = y1 ;

		PathDataApplier.lineTo(path, currentPoint, points, 2);
			// set path transform matrix
			path.transform(scaleMatrix);
			paths[5] = path;
			pathModes[5] = 0;

		path = new Path();
		currentPoint.set(0f, 0f);



		// Path 6 starts left of centre at (tx1, ty2), arcs over the top point (10800, starTop),
		// then runs down through the short vertical stretch between tx4 and tx5 at ty5 and arcs
		// back before closing.
		points[0] = tx1 ;
		points[1] = ty2 ;
		pathStroked[6] = true;

		PathDataApplier.moveTo(path, currentPoint, points, 2);

		points[0] = 10800f ;
		points[1] = starTop ;

		points[2] = tx8 ;
		points[3] = ty2 ;
		points[4] = tx7 ;
		points[5] = 10800f ;

		PathDataApplier.quadrantArcsB(path, currentPoint, points, 6);

		points[0] = tx5 ;
		points[1] = ty4 ;

		PathDataApplier.quadrantArcsA(path, currentPoint, points, 2);

		points[0] = tx5 ;
		points[1] = ty5 ;

		points[2] = tx4 ;
		points[3] = ty5 ;
		points[4] = tx4 ;
		points[5] = ty4 ;

		PathDataApplier.lineTo(path, currentPoint, points, 6);

		points[0] = tx5 ;
		points[1] = ty3 ;

		PathDataApplier.quadrantArcsB(path, currentPoint, points, 2);

		points[0] = tx7 ;
		points[1] = ty2 ;

		points[2] = 10800f ;
		points[3] = ty1 ;

		points[4] = tx2 ;
		points[5] = ty2 ;

		PathDataApplier.quadrantArcsA(path, currentPoint, points, 6);

		path.close();
			// set path transform matrix
			path.transform(scaleMatrix);
			paths[6] = path;
			// Paths 6 and 7 alone get mode 3; the other six get 0.
			pathModes[6] = 3;

		path = new Path();
		currentPoint.set(0f, 0f);



		// Path 7 is a closed loop of four arcs from (10800, ty6) through (tx3, ty7), the bottom
		// point (10800, starBottom) and (tx6, ty7) back to its start; by default ty6 ≈ 14657 and
		// starBottom = 17550.
		points[0] = 10800f ;
		points[1] = ty6;
		pathStroked[7] = true;

		PathDataApplier.moveTo(path, currentPoint, points, 2);

		points[0] = tx3 ;
		points[1] = ty7;

		points[2] = 10800f ;
		points[3] = starBottom ;

		points[4] = tx6 ;
		points[5] = ty7;

		points[6] = 10800f ;
		points[7] = ty6;

		PathDataApplier.quadrantArcsA(path, currentPoint, points, 8);

		path.close();
			// set path transform matrix
			path.transform(scaleMatrix);
			paths[7] = path;
			pathModes[7] = 3;

	    // textRect is the inset rectangle in pixels; the int casts truncate, so 13.5 becomes 13.
	    textRect.set((int)(xOffset + x1 * xScale), (int)(yOffset + y1 * yScale) , (int)(xOffset + x2 * xScale), (int)(yOffset + y2 * yScale) );
	}

	@Override
	public int getAdjustCount() {
		// The one adjust value is read as adjustValues[0] in buildPath.
		return 1;
	}

	@Override
	public int getPathCount() {
		// Matches the eight slots, 0 to 7, that buildPath fills.
		return 8;
	}
}
