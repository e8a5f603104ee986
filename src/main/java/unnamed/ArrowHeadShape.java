/*
 * Draws a connector line inside its anchor rectangle, plus optional arrowhead drawables at its
 * start (the origin) and its end (the rectangle's far corner). onResize sizes the rectangle and
 * picks each arrowhead's rotation from the connector's shape type, so it must run before draw;
 * until then both rotations are 0.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

public class ArrowHeadShape extends Shape {

	private ArrowConnectorShape connector;
	private RectF bounds;
	private ShapeDrawable startArrow;
	private ShapeDrawable endArrow;

	private float endRotation;
	private float startRotation;

	public ArrowHeadShape(ArrowConnectorShape connector, ShapeDrawable startArrow, ShapeDrawable endArrow) {
		this.connector = connector;
		this.bounds = connector.getAnchorRect();

		this.startArrow = startArrow;
		this.endArrow = endArrow;

		this.endRotation = 0;
		this.startRotation = 0;
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {

		int presetId = connector.getShapeType();
		float width = (float) connector.getLineWidth();
		if (width < 2.5f) {
			width = 2.5f;
		}//if


		switch (presetId) {
			case 32:
			case 20: {
				// Types 20 and 32 draw a straight line from (0,0) to the far corner with the paint
				// as passed in, so the 2.5 minimum width is not applied here.
				canvas.drawLine(0, 0, bounds.width(), bounds.height(), paint);
			}
			break;
			default: {
				Path path = connector.createDiagonalPath();
				paint.setStrokeWidth(width);
				canvas.save();
				canvas.drawPath(path, paint);
				canvas.restore();
			}
		}


		if (endArrow != null) {
			canvas.save();
			Rect bounds = endArrow.getBounds();
			float arrowSize = connector.getArrowSize(false);
			if (arrowSize == 3) {
				// Size 3 centres the arrow on the far corner; any other size puts its right edge
				// on that corner and centres it vertically.
				bounds.offsetTo((int) this.bounds.width() - bounds.width() / 2, (int) this.bounds.height() - bounds.height() / 2);
			} else {
				bounds.offsetTo((int) this.bounds.width() - bounds.width(), (int) this.bounds.height() - bounds.height() / 2);
			}
			endArrow.setBounds(bounds);
			canvas.rotate(endRotation, this.bounds.width(), this.bounds.height());
			endArrow.getPaint().setColor(paint.getColor());
			endArrow.draw(canvas);
			canvas.restore();
		}

		if (startArrow != null) {
			canvas.save();
			Rect bounds = startArrow.getBounds();
			float arrowSize = connector.getArrowSize(true);
			if (arrowSize == 3) {
				// Same placement as the end arrow, but around the origin, which is also the
				// rotation pivot.
				bounds.offsetTo(-bounds.width() / 2, -bounds.height() / 2);
			} else {
				bounds.offsetTo(-bounds.width(), -bounds.height() / 2);
			}
			startArrow.setBounds(bounds);
			canvas.rotate(startRotation, 0, 0);
			startArrow.getPaint().setColor(paint.getColor());
			startArrow.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	protected void onResize(float width, float height) {
		bounds.right = bounds.left + width;
		bounds.bottom = bounds.top + height;

		int presetId = connector.getShapeType();
		switch (presetId) {
			case 20:
			case 32: {
				// The end arrow follows the diagonal's angle and the start arrow points the other
				// way; for width 200 and height 100 this gives about 26.57 and 206.57 degrees.
				endRotation = (float) Math.toDegrees(Math.atan2(bounds.height(), bounds.width()));
				startRotation = endRotation + 180;
			}
			break;
			case 33: {
				endRotation = 90.0f;
				startRotation = endRotation + 90;
			}
			break;
			case 34: {
				endRotation = 0.0f;
				startRotation = endRotation + 180;
			}
			break;
			case 35: {
				int adjust = ((ConnectorShape) connector).getAdjustment1();
				// A positive first adjustment gives end -90 and start 180; otherwise end is 90 and
				// start is 0.
				endRotation = (adjust > 0) ? -90f : 90f;
				startRotation = 90 - endRotation;
			}
			break;
			case 36: {
				endRotation = 180.0f;
				startRotation = 180.0f - endRotation;
			}
			break;
			case 37:
			case 38:
			case 39:
			case 40: {
				// Measured from 45 degrees, so a square rectangle gives end 0 and start 180.
				endRotation = Math.abs(45.0f - (float) Math.toDegrees(Math.atan2(bounds.height(), bounds.width())));
				startRotation = endRotation + 180;
			}
			break;
			default: {
				endRotation = 0.0f;
				startRotation = 0.0f;
			}
			break;
		}
	}
}
