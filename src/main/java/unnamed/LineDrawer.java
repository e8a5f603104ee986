/*
 * Draws chart guide lines on a canvas from the model's tick positions and plot bounds. For each
 * direction it picks the start or end reference, depending on whether chart is a LineSeries that
 * is not a ChartModel. When that reference is present and visible, it draws one line per tick.
 * Otherwise it draws a single line at the plot's left edge or at the bar top.
 */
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

		// For such a series the end reference governs vertical lines and the start reference
		// horizontal ones; for other charts the roles are reversed.
		final boolean isLine = chart instanceof LineSeries && !(chart instanceof ChartModel);
		// draw vertical lines
		if ((!isLine && chart.getStartRef() != null && chart.getStartRef().isVisible()) 
				|| (isLine && chart.getEndRef() != null && chart.getEndRef().isVisible())) {

			final float[] linePosition = model.getXTickPositions();
			final float top = model.getPlotTop();

			// Null tick positions draw nothing, not even the single fallback line.
			if (linePosition != null) {
				for (float linePos : linePosition) {
					canvas.drawLine(linePos, top, linePos, top + model.getPlotHeight(),
							guidePaint);
				}
			}
		} else {
			final float left = model.getPlotLeft();
			final float top = model.getPlotTop();
			canvas.drawLine(left, top, left, top + model.getPlotHeight(), guidePaint);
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
		if ((!isLine && chart.getEndRef() != null && chart.getEndRef().isVisible()) 
				|| (isLine && chart.getStartRef() != null && chart.getStartRef().isVisible())) {

			final float[] linesArray = model.getYTickPositions();
			final float left = model.getPlotLeft();

			if (linesArray != null) {
				for (float linePos : linesArray) {
					canvas.drawLine(left, linePos, left + model.getPlotWidth(), linePos,
							guidePaint);
				}
			}
		} else {
			final float left = model.getPlotLeft();
			final float right = model.getPlotLeft() + model.getPlotWidth();
			// The fallback horizontal line sits at getBarTop rather than getPlotTop and spans the
			// full plot width.
			final float top = model.getBarTop();
			canvas.drawLine(left, top, right, top, guidePaint);
		}

	}

}
