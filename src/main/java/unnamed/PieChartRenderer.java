/*
 * Draws a single pie from the first item of the chart's items, cast to a series, taking values and
 * colours per category index. applySize does nothing, and renderTo leaves the axes out by calling
 * renderWithoutAxes. drawChart makes two passes over the categories: the first sums the positive
 * values, and the second draws each positive value as a wedge whose sweep is its share of 360
 * degrees.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.HashMap;

/**
 * Draws the first series of a pie chart as wedges, one per category in the palette colour of its
 * index, clockwise from twelve o'clock, in a circle centred in the plot area. No axes are drawn.
 */
public class PieChartRenderer extends ChartElementRenderer {

    public PieChartRenderer(DocumentState chart, float size) {
        super(new ChartAxisLayout(chart, size), chart, size);
    }

    @Override
    protected void applySize(float size) {
    }

    @Override
    public void renderTo(Canvas canvas) {
        renderWithoutAxes(canvas);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        // With no items there is no series, so nothing is drawn.
        if (this.chart.getItems().isEmpty()) {
            return;
        }
        ChartSeriesData series = (ChartSeriesData) this.chart.getItems().get(0);
        HashMap values = series.getColorMap();
        int count = getWidthValue();
        // Only positive values count, and the drawing loop skips the same null, zero and negative
        // values, so the drawn wedges together make a full circle.
        double total = 0;
        for (int c = 0; c < count; c++) {
            Double v = (Double) values.get(c);
            if (v != null && v > 0) {
                total += v;
            }
        }
        // This also keeps the sweep division below from dividing by zero.
        if (total <= 0) {
            return;
        }
        // The pie is the largest square that fits, centred in the plot area; a 300 x 200 plot at
        // (10, 20) gives d = 200, left = 60 and top = 20.
        float d = Math.min(getModel().getPlotWidth(), getModel().getPlotHeight());
        float left = getModel().getPlotLeft() + (getModel().getPlotWidth() - d) / 2;
        float top = getModel().getPlotTop() + (getModel().getPlotHeight() - d) / 2;
        RectF oval = new RectF(left, top, left + d, top + d);
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setStyle(Paint.Style.FILL);
        Paint edge = new Paint(Paint.ANTI_ALIAS_FLAG);
        edge.setStyle(Paint.Style.STROKE);
        edge.setColor(Color.BLACK);
        // Canvas angle -90 is twelve o'clock, and positive sweeps run clockwise.
        float angle = -90f;
        for (int c = 0; c < count; c++) {
            Double v = (Double) values.get(c);
            if (v == null || v <= 0) {
                continue;
            }
            // Values 1 and 3 give a total of 4, so the sweeps are 90 and 270 degrees.
            float sweep = (float) (v * 360 / total);
            int[] rgb = series.getIndexes(c);
            fill.setColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
            // Each wedge is filled and then outlined in black; useCenter = true adds the two
            // radial edges.
            canvas.drawArc(oval, angle, sweep, true, fill);
            canvas.drawArc(oval, angle, sweep, true, edge);
            angle += sweep;
        }
    }
}
