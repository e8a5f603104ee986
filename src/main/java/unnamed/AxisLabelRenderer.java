/*
 * Draws axis labels on an Android canvas. applySize builds a black, stroked text paint of 8 times
 * the density, and shrinks it when any y label will not fit in the plot's left margin.
 * drawHorizontalLabels cuts each x label to one tick step and places it below the plot.
 * drawVerticalLabels right-aligns each y label to the left of the plot. applySize must run before
 * either draw method, because both read labelPaint.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

public class AxisLabelRenderer extends ChartElementRenderer {

	protected TextPaint labelPaint;

	public AxisLabelRenderer(ChartElementRenderer parent) {
		super(parent);
	}

	/**
	 * Lowers textSize by 0.5 on each pass while some label still overflows, and stops once the
	 * next size would be 1.0 or less; starting from 8.0 it tries 7.5, 7.0 and so on down to 1.5.
	 * The paint is changed in place and returned.
	 */
	private TextPaint shrinkTextToFit(float textSize, float width, TextPaint paint, float density) {
		while (anyLabelOverflows(width, paint) && (textSize -= 0.5F) > 1.0F)
			paint.setTextSize(textSize * density);
		return paint;
	}

	/**
	 * Drops one trailing character per pass until the measured width is at most width.
	 */
	private String truncateToWidth(String str, int width, float textSize) {
		int len;
		for (len = pathHelper.measureText(str, textSize); len > width; len = pathHelper.measureText(str, textSize))
			str = str.substring(0, str.length() - 1);
		return str;
	}

	private boolean anyLabelOverflows(float width, TextPaint paint) {
		for (String str : model.getYLabels()) {
			// A label overflows when its width plus a gap of three times getSize() exceeds the
			// available width.
			if (pathHelper.measureText(str, paint.getTextSize()) + getSize() * 3.0F > width)
				return true;
		}
		return false;
	}

	@Override
	protected void applySize(float axisDpi) {
		labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		labelPaint.setColor(Color.BLACK);
		labelPaint.setAntiAlias(true);
		labelPaint.setStyle(Paint.Style.STROKE);
		labelPaint.setTextSize(8.0F * axisDpi);
		float width = model.getPlotLeft();
		if (anyLabelOverflows(width, labelPaint))
			labelPaint = shrinkTextToFit(8.0F, width, labelPaint, axisDpi);
	}

	public void drawHorizontalLabels(Axis axis, Canvas canvas, boolean reversed) {
		String[] hLabels = model.getXLabels();
		float[] hPos = model.getXTickPositions();
		for (int i = 0; i < hLabels.length; i++) {
			float xPos = hPos[i];
			String label = truncateToWidth(hLabels[i], (int) model.getXTickStep(), labelPaint.getTextSize());
			int labelLength = pathHelper.measureText(label, labelPaint.getTextSize());
			// Ordinary charts center the label in its slot; ScatterChartGroup, ShapeHolder and reversed
			// axes center it on the position instead.
			if (!(chart instanceof ScatterChartGroup) && !(chart instanceof ShapeHolder) && !reversed)
				xPos += (model.getXTickStep() - labelLength) / 2.0F;
			else
				xPos -= labelLength / 2;
			Rect textBounds = new Rect();
			labelPaint.getTextBounds(label, 0, label.length(), textBounds);
			// The baseline sits one text height plus the same 3×getSize() gap below the plot's
			// bottom edge (top plus height).
			canvas.drawText(label, xPos, Math.abs(textBounds.height()) + (model.getPlotTop() + model.getPlotHeight()) + getSize() * 3.0F, labelPaint);
		}
	}

	public void drawVerticalLabels(Axis axis, Canvas canvas, boolean reversed) {
		String[] vLabels = model.getYLabels();
		float[] vPos = model.getYTickPositions();
		for (int i = 0; i < vLabels.length; i++) {
			String label = vLabels[i];
			float y = vPos[i];
			int labelWidth = pathHelper.measureText(label, labelPaint.getTextSize());
			// Places the label so that it ends 3×getSize() to the left of the plot edge.
			float x = model.getPlotLeft() - labelWidth - getSize() * 3.0F;
			Rect textBounds = new Rect();
			labelPaint.getTextBounds(label, 0, label.length(), textBounds);
			int labelHeight = Math.abs(textBounds.height());
			// Normally the baseline moves down by half the text height, which centres the text on
			// the tick. Reversed axes instead move it up by half the space a tick step leaves
			// beside the text.
			if (!reversed)
				y += labelHeight / 2;
			else
				y -= (model.getYTickStep() - labelHeight) / 2.0F;
			canvas.drawText(label, x, y, labelPaint);
		}
	}
}
