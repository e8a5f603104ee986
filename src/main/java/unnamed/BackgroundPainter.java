/*
 * Paints a chart's background as a filled rectangle outlined with a border, from the origin to the
 * model's margin x and y. Colors come from the document state's settings and layout, with white
 * fill and black border as defaults. applySize must run before drawBackground, because only it
 * creates the two paints.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class BackgroundPainter extends ChartElementRenderer {

	protected Paint linePaint;
	protected Paint fillPaint;

	public BackgroundPainter(ChartElementRenderer parent) {
		super(parent);
	}

	@Override
	protected void applySize(float amount) {
		// Paints are recreated on every call, which resets them to the default colors until
		// drawBackground overrides them.
		linePaint = new Paint();
		linePaint.setColor(Color.BLACK);
        linePaint.setAntiAlias(false);
        linePaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint();
        fillPaint.setColor(Color.WHITE);
        fillPaint.setAntiAlias(false);
        fillPaint.setStyle(Paint.Style.FILL);
	}

	public void drawBackground(DocumentState state, Canvas canvas) {
		float right = model.getMarginX();
		float bottom = model.getMarginY();

    	AreaFormatBase chartSpace = state.getSettings();
        if (chartSpace != null) {
        	int[] fillColor = chartSpace.getForegroundColorTriplet();
        	if (fillColor != null) {
        		fillPaint.setColor(Color.rgb(fillColor[0], fillColor[1], fillColor[2]));
        	}
        }
        // Filling before stroking keeps the border visible on top. A color left unset here keeps
        // whatever the paint held before.
        canvas.drawRect(0, 0, right, bottom, fillPaint);

    	LineFormat chartSpace1 = state.getLayout();
        if (chartSpace1 != null) {
        	int[] lineColor = chartSpace1.getLineColorTriplet();
        	if (lineColor != null) {
        		linePaint.setColor(Color.rgb(lineColor[0], lineColor[1],
        				lineColor[2]));
        	}
        }
        canvas.drawRect(0, 0, right, bottom, linePaint);
	}
}
