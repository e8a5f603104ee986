package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Draws each series as a polyline, one point per category slot.
 */
public class LineChartRenderer extends ChartElementRenderer {

    private RenderableElement chart;

    public LineChartRenderer(RenderableElement chart, float zoomFactor) {
        super(chart, zoomFactor);
        this.chart = chart;
    }

    // Draw a polyline of the data contained in pts
    private void drawPolyline(Canvas canvas, Paint paint, ArrayList pts) {
        int i;
        PointF pt1, pt2;
        // Fewer than two points draws nothing.
        for (i = 0; i < pts.size() - 1; i++) {
            pt1 = (PointF) pts.get(i);
            pt2 = (PointF) pts.get(i + 1);
            canvas.drawLine(pt1.x, pt1.y, pt2.x, pt2.y, paint);
        }
    }

    @Override
    protected void applySize(float size) {
    }

    @Override
    protected void drawChart(Canvas canvas) {
        drawSeries(canvas, this.chart.canUndo(), this.chart.canRedo());
    }

    public void drawSeries(Canvas canvas, boolean calYMax, boolean useValues) {
        ArrayList allData = this.chart.getItems();
        int s, c;
        Paint paint = new Paint();
        paint.setStrokeWidth(2.0f);

        float startX = getModel().getPlotLeft();
        float startY = getModel().getPlotTop();
        float zeroLine = startY + getModel().getPlotHeight();
        int count = this.getWidthValue();

        if (calYMax) {
            refreshModel();
        }

        s = 0;
        double min = getModel().getAxisMin();
        double max = getModel().getAxisMax();
        // This holds the value range, not a per-pixel ratio. For min -10 and max 30 the range is
        // 40, so a value of 10 plots at half the plot height.
        double yPerPix = (max - min);

        // Each category gets one slot, and points sit at the slot centre. For width 400, count 4
        // and zoom 1, category 2 is at startX + 250.
        float xPerPix = (getModel().getPlotWidth()) / (count * this.getSize());

        paint.setStyle(Paint.Style.STROKE);

        // For each series
        for (ChartSeriesData data : (ArrayList<ChartSeriesData>) allData) {
            // Set colour
            paint.setColor(this.getSeriesColor(s, data));

            // Create a list of points for passing to drawPolyline
            ArrayList pts = new ArrayList();

            // Extract out the points into key-value pairs
            HashMap newData = data.getColorMap();

            for (c = 0; c < count; ++c) {

                // Missing values are skipped, so the line joins the neighbouring points across the
                // gap.
                if (newData.get(c) == null) {
                    continue;
                }

                // Calculate x and y and normalise
                // Offset y to take account of negative values by subtracting
                // the min value
                Double myY = (Double) newData.get(c) - min;

                if (calYMax && useValues) {
                    // When both flags are set, each category's own range replaces the global one.
                    yPerPix = getAxisValue(c);
                }

                float y = (float) (myY * getModel().getPlotHeight() / (this.getSize() * yPerPix));
                float x = (startX
                        + this.getSize() * (c * xPerPix + xPerPix * 0.5f));

                // Zoom cancels out: y ends up at myY * height / range above zeroLine, the bottom
                // of the plot, so min sits on the bottom edge.
                y = -y * this.getSize() + zeroLine;

                // Add the point to the list
                pts.add(new PointF(x, y));
            }

            // Markers are drawn first, so the line is painted over them.
            if (data.isEnabled()) {
                // Draw markers if the series shows them
                this.drawHandles(canvas, pts, paint);
            }

            // Draw the line
            this.drawPolyline(canvas, paint, pts);
            // The series index selects the colour for the next series.
            s++;
        }
    }
}
