/*
 * Draws a chart title and an axis subtitle as centred text. applySize must run before either draw
 * method, because it creates both paints and the draw methods read their text sizes. The title
 * paint is bold at 16 times the scale, and the subtitle paint is 10 times the scale. Each draw
 * method trims its label and then drops trailing characters until pathHelper's measured width fits
 * the space. It then uses the paint's text bounds to centre the text vertically on a computed
 * line.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;

public class TextLabelRenderer extends ChartElementRenderer {

	protected TextPaint titlePaint;
	protected TextPaint subtitlePaint;

	public TextLabelRenderer(ChartElementRenderer renderer) {
		super(renderer);
	}

	@Override
	protected void applySize(float scale) {
		// title paint
		titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		titlePaint.setColor(Color.BLACK);
		titlePaint.setAntiAlias(true);
		titlePaint.setStyle(Paint.Style.STROKE);
		titlePaint.setTextSize(16 * scale);
		titlePaint.setTypeface(Typeface.DEFAULT_BOLD);

		// subtitle paint
		subtitlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		subtitlePaint.setColor(Color.BLACK);
		subtitlePaint.setAntiAlias(true);
		subtitlePaint.setStyle(Paint.Style.STROKE);
		subtitlePaint.setTextSize(10 * scale);
	}

	public void drawTitle(LabeledItem item, Canvas canvas) {

		String chartTitle = item.getLabel().trim();
		int titleWidth = pathHelper.measureText(chartTitle, titlePaint.getTextSize());

		// Characters are removed one at a time and re-measured; e.g. with margin 100, a title
		// measuring 120 shrinks until its width is at most 100.
		while (titleWidth > model.getMarginX()) {
			chartTitle = chartTitle.substring(0, chartTitle.length() - 1);
			titleWidth = pathHelper.measureText(chartTitle, titlePaint.getTextSize());
		}

		// get bounds so we can center the text vertically/horizontally
		Rect bounds = new Rect();
		titlePaint.getTextBounds(chartTitle, 0, chartTitle.length(), bounds);
		int titleHeight = Math.abs(bounds.height());

		// get drawing coordinates
		float leftTitle = (model.getMarginX() - titleWidth) / 2f;
		float bottomTitle = model.getPlotTop() / 2f;

		// draw title text
		canvas.drawText(chartTitle, leftTitle, bottomTitle + (titleHeight / 2), titlePaint);
	}

	public void drawSubtitle(Axis axis, Canvas canvas, float plotHeight) {

		String subtitle = axis.getTitle().getLabel().trim();
		int subtitleWidth = pathHelper.measureText(subtitle, subtitlePaint.getTextSize());

		while (subtitleWidth > model.getPlotWidth()) {
			subtitle = subtitle.substring(0, subtitle.length() - 1);
			subtitleWidth = pathHelper.measureText(subtitle, subtitlePaint.getTextSize());
		}

		// get bounds so we can center the text vertically/horizontally
		Rect bounds = new Rect();
		subtitlePaint.getTextBounds(subtitle, 0, subtitle.length(), bounds);
		int subTitleHeight = Math.abs(bounds.height());

		// get drawing coordinates
		float bottomSubTitle = model.getPlotTop() + model.getPlotHeight();
		float topSubTitle = plotHeight;
		float leftSubTitle = model.getPlotLeft();
		// Centred within the plot area, not the whole model.
		leftSubTitle = leftSubTitle + ((model.getPlotWidth() - subtitleWidth) / 2f);
		// e.g. plot top 20, plot height 200 and plotHeight 260 give 220 + (260 - 220) / 2 = 240.
		bottomSubTitle = bottomSubTitle + ((topSubTitle - bottomSubTitle) / 2f);

		// draw subtitle text
		canvas.drawText(subtitle, leftSubTitle, bottomSubTitle + (subTitleHeight / 2), subtitlePaint);
	}

}
