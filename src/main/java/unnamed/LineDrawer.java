package unnamed;

import android.graphics.Canvas;

/**
 * 
 * Specific functionality for line
 * 
 */
public class LineDrawer extends ChartElementRenderer {

	/**
	 * Constructor
	 * 
	 * @param chartRenderer
	 */
	public LineDrawer(ChartElementRenderer chartRenderer) {
		super(chartRenderer);
	}

	@Override
	protected void applySize(float size) {

	}

	/**
	 * Draw Graph vertical line
	 * 
	 * @param canvas
	 */
	public void drawVerticalLines(Canvas canvas) {

		// For a LineSeries that is not a ChartModel the axes swap roles. Vertical lines follow the
		// value axis and horizontal lines the category axis.
		final boolean isLine = chart instanceof LineSeries && !(chart instanceof ChartModel);
		// draw vertical lines
		if ((!isLine && chart.getCategoryAxis() != null && chart.getCategoryAxis().isVisible()) 
				|| (isLine && chart.getValueAxis() != null && chart.getValueAxis().isVisible())) {

			final float[] linePosition = model.getVerticalPositions();
			final float top = model.getTop();

			// A null position array draws nothing.
			if (linePosition != null) {
				for (float linePos : linePosition) {
					canvas.drawLine(linePos, top, linePos, top + model.getHeight(),
							guidePaint);
				}
			}
		} else {
			// With the deciding axis missing or hidden, only the left edge is drawn.
			final float left = model.getLeft();
			final float top = model.getTop();
			canvas.drawLine(left, top, left, top + model.getHeight(), guidePaint);
		}
	}

	/**
	 * Draw Graph horizontal line
	 * 
	 * @param canvas
	 */
	public void drawHorizontalLines(Canvas canvas) {

		final boolean isLine = chart instanceof LineSeries && !(chart instanceof ChartModel);
		// draw horizontal lines
		if ((!isLine && chart.getValueAxis() != null && chart.getValueAxis().isVisible()) 
				|| (isLine && chart.getCategoryAxis() != null && chart.getCategoryAxis().isVisible())) {

			final float[] linesArray = model.getHorizontalPositions();
			final float left = model.getLeft();

			if (linesArray != null) {
				for (float linePos : linesArray) {
					canvas.drawLine(left, linePos, left + model.getWidth(), linePos,
							guidePaint);
				}
			}
		} else {
			final float left = model.getLeft();
			final float right = model.getLeft() + model.getWidth();
			// The fallback horizontal line sits at getY, spanning the full width.
			final float top = model.getY();
			canvas.drawLine(left, top, right, top, guidePaint);
		}

	}

}
