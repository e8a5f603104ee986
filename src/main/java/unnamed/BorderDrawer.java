/*
 * Turns the inherited model's plot rectangle and tick positions into line draws with borderPaint.
 * applySize sets the tick length, so it should run before either draw call; each draw call handles
 * one axis alone and needs nothing from the other.
 */
package unnamed;

import android.graphics.Canvas;

/**
 * Draws the plot's two axis lines with their tick marks: first the category (bottom) axis, then
 * the value (left) axis.
 */
public class BorderDrawer extends ChartElementRenderer {

    /**
     * Stays 0 until applySize runs, so ticks drawn before then have no length.
     */
    private float tickLength;

    public BorderDrawer(ChartElementRenderer parent) {
        super(parent);
    }

    @Override
    protected void applySize(float size) {
        // For example, size 2 gives ticks 6 pixels long.
        tickLength = 3.0f * size;
    }

    public void drawFirstPart(Canvas canvas) {
        float left = model.getPlotLeft();
        float bottom = model.getPlotTop() + model.getPlotHeight();
        canvas.drawLine(left, bottom, left + model.getPlotWidth(), bottom, borderPaint);
        float[] ticks = model.getXTickPositions();
        // With null positions only the axis line is drawn.
        if (ticks != null) {
            for (float x : ticks) {
                // Ticks hang downward from the bottom edge, outside the plot area.
                canvas.drawLine(x, bottom, x, bottom + tickLength, borderPaint);
            }
        }
    }

    public void drawSecondPart(Canvas canvas) {
        float left = model.getPlotLeft();
        float top = model.getPlotTop();
        canvas.drawLine(left, top, left, top + model.getPlotHeight(), borderPaint);
        float[] ticks = model.getYTickPositions();
        if (ticks != null) {
            for (float y : ticks) {
                // Ticks reach leftward from the axis, so they also sit outside the plot.
                canvas.drawLine(left - tickLength, y, left, y, borderPaint);
            }
        }
    }
}
