package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Draws each series of an area chart as a filled shape between its values and the bottom of the
 * plot, one point per category slot. Stacked series are summed before the axis is laid out, and
 * the series are painted last to first so that the lower ones stay in front.
 */
public class AreaChartRenderer extends ChartElementRenderer {

    public AreaChartRenderer(DocumentState chart, float size) {
        super(chart, size);
    }

    @Override
    protected void applySize(float size) {
    }

    @Override
    public void renderTo(Canvas canvas) {
        if (((AreaSeriesOptions) this.chart).isStacked()) {
            new ChartAxisLayout(this.chart, this.size).accumulateStackedValues();
        }
        super.renderTo(canvas);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        ArrayList items = this.chart.getItems();
        int count = getWidthValue();
        float left = getModel().getPlotLeft();
        float width = getModel().getPlotWidth();
        float height = getModel().getPlotHeight();
        float bottom = getModel().getPlotTop() + height;
        double min = getModel().getAxisMin();
        double range = getModel().getAxisMax() - min;
        if (count == 0 || range <= 0) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        for (int s = items.size() - 1; s >= 0; s--) {
            ChartSeriesData data = (ChartSeriesData) items.get(s);
            HashMap values = data.getColorMap();
            Path path = new Path();
            float x = left;
            boolean started = false;
            for (int c = 0; c < count; c++) {
                Double v = (Double) values.get(c);
                x = left + width * (c + 0.5f) / count;
                float y = bottom - (float) (((v == null ? 0 : v) - min) * height / range);
                if (!started) {
                    path.moveTo(x, bottom);
                    started = true;
                }
                path.lineTo(x, y);
            }
            path.lineTo(x, bottom);
            path.close();
            paint.setColor(getSeriesColor(s, data));
            canvas.drawPath(path, paint);
        }
    }
}
