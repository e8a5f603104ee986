package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Draws a horizontal bar chart: categories run up the value axis's left edge, one bar per series
 * and category grows right from the zero line, side by side, or end to end when stacked.
 */
public class LineSeriesRenderer extends ChartElementRenderer {

    private LineSeries bars;

    public LineSeriesRenderer(LineSeries bars, float zoom) {
        super(bars, zoom);
        this.bars = bars;
    }

    @Override
    protected void applySize(float size) {
    }

    @Override
    protected void drawChart(Canvas canvas) {
        ArrayList<ChartSeriesData> list = bars.getItems();
        int count = Math.max(getWidthValue(), getHeightValue());
        if (list == null || list.isEmpty() || count <= 0) {
            return;
        }
        boolean stacked = bars.canUndo();
        if (stacked) {
            refreshModel();
        }
        ChartAxisLayout layout = getModel();
        double min = layout.getAxisMin();
        double range = layout.getAxisMax() - min;
        if (range <= 0) {
            return;
        }
        float slot = layout.getPlotHeight() / count;
        // The gap width is a percentage of one bar's height, shared by both ends of the slot.
        int rows = stacked ? 1 : list.size();
        float barHeight = slot / (rows + bars.getGapWidth() / 100f);
        float gap = (slot - barHeight * rows) / 2f;
        float bottom = layout.getPlotTop() + layout.getPlotHeight();
        float zeroX = layout.getPlotLeft() + (float) (-min / range) * layout.getPlotWidth();
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        RectF rect = new RectF();
        // Stacked series were summed in place, so the later (larger) ones are drawn first.
        for (int s = stacked ? list.size() - 1 : 0; stacked ? s >= 0 : s < list.size(); s += stacked ? -1 : 1) {
            ChartSeriesData series = list.get(s);
            HashMap values = series.getColorMap();
            paint.setColor(getSeriesColor(s, series));
            int row = stacked ? 0 : s;
            for (int c = 0; c < count; c++) {
                Double value = (Double) values.get(c);
                if (value == null) {
                    continue;
                }
                float x = layout.getPlotLeft() + (float) ((value - min) / range) * layout.getPlotWidth();
                float top = bottom - c * slot - gap - (row + 1) * barHeight;
                rect.set(zeroX, top, x, top + barHeight);
                rect.sort();
                canvas.drawRect(rect, paint);
            }
        }
    }
}
