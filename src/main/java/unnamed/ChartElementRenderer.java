/*
 * Base for chart renderers that holds the chart document, a size scale and an axis layout.
 * renderTo paints a chart in layers by handing itself to helper renderers for the background, axis
 * labels, titles and legend, and subclasses add their own marks in drawChart. The border paint,
 * guide paint and text measurer are static: the first renderer to run setup builds them, and every
 * instance then shares them. applySize runs on every setup call. Series fill and line colors start
 * from a per-index default and are replaced by the document's own colors when those are present
 * and have three components.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class ChartElementRenderer
{
    /**
     * Gray used by guidePaint; the static block sets it at class load, before any constructor can
     * reach initPaints.
     */
    private static int defaultColor;
    protected static Paint borderPaint;
    protected static Paint guidePaint;
    protected static TextMeasurer pathHelper;
    /**
     * Guards the one-time creation of the shared static paints and stays true once set.
     */
    private static boolean initialized;
    protected DocumentState chart;
    protected float size;
    /**
     * Null after the two-argument constructor; renderTo and renderWithoutAxes then build it from
     * the chart and size.
     */
    protected ChartAxisLayout model;
    
    public ChartElementRenderer(final DocumentState chart, final float size) {
        this.chart = chart;
        this.size = size;
    }
    
    /**
     * Runs setup, as does the copy constructor that delegates here; the two-argument constructor
     * leaves setup until the first render.
     */
    public ChartElementRenderer(final ChartAxisLayout model, final DocumentState chart, final float size) {
        this(chart, size);
        this.model = model;
        this.setup(size);
    }
    
    public ChartElementRenderer(final ChartElementRenderer chartElementRenderer) {
        this(chartElementRenderer.model, chartElementRenderer.chart, chartElementRenderer.size);
    }
    
    private void drawHandle(final Canvas canvas, final PointF pointF, final Paint paint) {
        // Draws a filled square of side 4 × size centered on the point, so size 2 spans x-4 to
        // x+4; sort() reorders the edges if size is negative.
        final RectF rectF = new RectF(pointF.x - this.getSize() * 4.0f / 2.0f, pointF.y - this.getSize() * 4.0f / 2.0f, pointF.x + this.getSize() * 4.0f / 2.0f, pointF.y + this.getSize() * 4.0f / 2.0f);
        rectF.sort();
        canvas.drawRect(rectF, paint);
    }
    
    private void setup(final float size) {
        // Paints are static, so only the first renderer to get here creates them and later
        // renderers reuse them.
        if (!ChartElementRenderer.initialized) {
            this.initPaints();
            ChartElementRenderer.initialized = true;
        }
        this.applySize(size);
    }
    
    private void initPaints() {
        (ChartElementRenderer.borderPaint = new Paint()).setColor(-16777216);
        ChartElementRenderer.borderPaint.setAntiAlias(false);
        ChartElementRenderer.borderPaint.setStyle(Paint.Style.STROKE);
        (ChartElementRenderer.guidePaint = new Paint()).setAntiAlias(false);
        ChartElementRenderer.guidePaint.setColor(ChartElementRenderer.defaultColor);
        ChartElementRenderer.guidePaint.setStyle(Paint.Style.STROKE);
        ChartElementRenderer.pathHelper = new TextMeasurer();
    }
    
    protected double getAxisValue(final int index) {
        return this.model.getMaxValueAt(index);
    }
    
    protected float getSize() {
        return this.size;
    }
    
    public int getSeriesColor(final int index, final ChartSeriesData drawingProperties2) {
        final int[] indexes = drawingProperties2.getIndexes(index);
        // The starting color comes from the series' per-index triplet; the fill's foreground color
        // replaces it only when the fill pattern is non-zero and the triplet has exactly three
        // entries.
        int rgb = Color.rgb(indexes[0], indexes[1], indexes[2]);
        final AreaFormatBase tabStops = drawingProperties2.getTabStops();
        if (this.hasFill(tabStops)) {
            final int[] foregroundColorTriplet = tabStops.getForegroundColorTriplet();
            if (this.isValidTriplet(foregroundColorTriplet)) {
                rgb = Color.rgb(foregroundColorTriplet[0], foregroundColorTriplet[1], foregroundColorTriplet[2]);
            }
        }
        return rgb;
    }
    
    protected abstract void applySize(final float size);

    /**
     * The chart's own marks (bars, lines, points), drawn over the plot area.
     */
    protected void drawChart(final Canvas canvas) {
    }

    /**
     * Lays the chart out at this renderer's size, then draws the background, the plot area with
     * its grid and axes, the axis labels, the titles, the chart's marks and the legend.
     */
    public void renderTo(final Canvas canvas) {
        // A renderer built without a layout gets one here, and setup then creates the shared
        // paints if needed and applies the size.
        if (this.model == null) {
            this.model = new ChartAxisLayout(this.chart, this.size);
            this.setup(this.size);
        }
        // Order matters: each later layer paints over the earlier ones, so the marks from
        // drawChart sit above the grid and labels, and the legend sits above the marks.
        new BackgroundPainter(this).drawBackground(this.chart, canvas);
        new PageBackgroundRenderer(this).drawBackground(this.chart.getRender(), canvas);
        // A line-series chart that is not also a ChartModel draws its axis labels swapped.
        final boolean swapped = this.chart instanceof LineSeries && !(this.chart instanceof ChartModel);
        final AxisLabelRenderer labels = new AxisLabelRenderer(this);
        labels.drawHorizontalLabels(this.chart.getStartRef(), canvas, swapped);
        labels.drawVerticalLabels(this.chart.getEndRef(), canvas, swapped);
        final TextLabelRenderer titles = new TextLabelRenderer(this);
        if (this.model.hasLabelOffset()) {
            titles.drawTitle(this.chart.getSection(), canvas);
        }
        if (this.model.hasLabelStagger()) {
            titles.drawSubtitle(this.chart.getStartRef(), canvas, this.model.getMarginY());
        }
        this.drawChart(canvas);
        if (this.model.hasLegend()) {
            new DataLabelRenderer(this).draw(this.chart, canvas);
        }
    }
    
    /**
     * For the charts that have no axes (pie, radar): the background, the title, the chart's marks
     * and the legend.
     */
    protected void renderWithoutAxes(final Canvas canvas) {
        if (this.model == null) {
            this.model = new ChartAxisLayout(this.chart, this.size);
            this.setup(this.size);
        }
        new BackgroundPainter(this).drawBackground(this.chart, canvas);
        if (getModel().hasLabelOffset()) {
            new TextLabelRenderer(this).drawTitle(this.chart.getSection(), canvas);
        }
        this.drawChart(canvas);
        if (getModel().hasLegend()) {
            new DataLabelRenderer(this).draw(this.chart, canvas);
        }
    }

    protected void drawHandles(final Canvas canvas, final ArrayList list, final Paint paint) {
        // The caller's paint is switched to FILL only for the handles, and its original style is
        // put back so the same paint can be reused for strokes afterwards; the loop casts each
        // element to PointF, so any other element type fails.
        final Paint.Style style = paint.getStyle();
        paint.setStyle(Paint.Style.FILL);
        final Iterator<PointF> iterator = list.iterator();
        while (iterator.hasNext()) {
            this.drawHandle(canvas, iterator.next(), paint);
        }
        paint.setStyle(style);
    }
    
    protected boolean isLineInvisible(final LineFormat paragraphStyle) {
        // A line counts as invisible when there is no format or color, when its pattern code is 5,
        // or when it is set to automatic; getLineColor then keeps the default color.
        return paragraphStyle == null || paragraphStyle.getLineColorTriplet() == null || paragraphStyle.getLinePattern() == 5 || paragraphStyle.isAuto();
    }
    
    protected boolean hasFill(final AreaFormatBase areaFormatBase) {
        // Pattern 0 is read as no fill.
        return areaFormatBase != null && areaFormatBase.getPattern() != 0;
    }
    
    protected boolean isValidTriplet(final int[] array) {
        return array != null && array.length == 3;
    }
    
    public int getLineColor(final int index, final ChartSeriesData drawingProperties2) {
        final LineFormat paragraphStyle = drawingProperties2.getParagraphStyle();
        final int[] indexes = drawingProperties2.getIndexes(index);
        int rgb = Color.rgb(indexes[0], indexes[1], indexes[2]);
        if (!this.isLineInvisible(paragraphStyle)) {
            final int[] lineColorTriplet = paragraphStyle.getLineColorTriplet();
            if (this.isValidTriplet(lineColorTriplet)) {
                rgb = Color.rgb(lineColorTriplet[0], lineColorTriplet[1], lineColorTriplet[2]);
            }
        }
        return rgb;
    }
    
    protected ChartAxisLayout getModel() {
        return this.model;
    }
    
    protected int getWidthValue() {
        return this.model.getCategoryCount();
    }
    
    protected int getHeightValue() {
        return this.model.getMaxSeriesSize();
    }
    
    protected void refreshModel() {
        this.model.accumulateStackedValues();
    }
    
    static {
        ChartElementRenderer.defaultColor = Color.rgb(132, 130, 132);
        ChartElementRenderer.initialized = false;
    }
}
