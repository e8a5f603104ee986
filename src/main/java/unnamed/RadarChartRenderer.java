/*
 * Draws a radar chart inside the plot area given by the model. drawChart first draws one grey
 * spoke per category from the plot centre. It then draws one closed path per series, placing each
 * value along its category's spoke in proportion to where it falls between the axis minimum and
 * maximum. The filled flag chosen in the constructor decides whether the polygons are filled or
 * only outlined.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Draws a radar chart: one spoke per category from the centre of the plot area, the first one
 * pointing up, and each series as a closed polygon whose distance from the centre grows from the
 * axis minimum to the maximum; a filled radar chart fills the polygons.
 */
public class RadarChartRenderer extends ChartElementRenderer {

    private final boolean filled;

    public RadarChartRenderer(DocumentState chart, float size, boolean filled) {
        super(new ChartAxisLayout(chart, size), chart, size);
        this.filled = filled;
    }

    @Override
    protected void applySize(float size) {
    }

    @Override
    public void renderTo(Canvas canvas) {
        // Only the chart is drawn; no axes are drawn around it.
        renderWithoutAxes(canvas);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        int count = getWidthValue();
        double min = getModel().getAxisMin();
        double range = getModel().getAxisMax() - min;
        // Zero categories or a non-positive axis range would divide by zero in the angle and
        // radius formulas below, so nothing is drawn.
        if (count == 0 || range <= 0) {
            return;
        }
        float radius = Math.min(getModel().getPlotWidth(), getModel().getPlotHeight()) / 2;
        float cx = getModel().getPlotLeft() + getModel().getPlotWidth() / 2;
        float cy = getModel().getPlotTop() + getModel().getPlotHeight() / 2;
        Paint spokes = new Paint(Paint.ANTI_ALIAS_FLAG);
        spokes.setStyle(Paint.Style.STROKE);
        spokes.setColor(Color.GRAY);
        for (int c = 0; c < count; c++) {
            // Using sin for x and minus cos for y makes category 0 point straight up, with later
            // categories turning clockwise on screen. With count=4, c=1 gives a=π/2, which is the
            // point (cx+radius, cy).
            double a = 2 * Math.PI * c / count;
            canvas.drawLine(cx, cy, cx + (float) (radius * Math.sin(a)), cy - (float) (radius * Math.cos(a)), spokes);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(this.filled ? Paint.Style.FILL : Paint.Style.STROKE);
        // The line width grows with the renderer's size factor.
        paint.setStrokeWidth(2 * getSize());
        ArrayList items = this.chart.getItems();
        for (int s = 0; s < items.size(); s++) {
            ChartSeriesData data = (ChartSeriesData) items.get(s);
            HashMap values = data.getColorMap();
            Path path = new Path();
            for (int c = 0; c < count; c++) {
                Double v = (Double) values.get(c);
                // A missing value counts as the minimum, so it lands at the centre. With min 0,
                // max 10, radius 100 and v=5, r is 50.
                float r = (float) (((v == null ? min : v) - min) * radius / range);
                double a = 2 * Math.PI * c / count;
                float x = cx + (float) (r * Math.sin(a));
                float y = cy - (float) (r * Math.cos(a));
                if (c == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
            paint.setColor(getSeriesColor(s, data));
            canvas.drawPath(path, paint);
        }
    }
}
