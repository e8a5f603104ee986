/*
 * Computes a chart's pixel geometry once, in the constructor: the plot rectangle, the legend box,
 * tick positions, axis label strings and value ranges, which the getters later read back. Sizes
 * come from ChartSize scaled by the factor. layoutChart first fills the plot bounds from the
 * chart's render margins. Only when the chart has a value axis does it then build category and
 * value labels, derive tick positions from the label counts, and place bars and grid lines using
 * the axis range those labels settled on. For a LineSeries that is not a ChartModel the two label
 * sets swap axes. Working out the maximum axis value can add stacked totals into the chart's own
 * series maps.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class ChartAxisLayout
{
    private float barGap;
    private float barLeft;
    private float barRight;
    private float barTop;
    private float[] gridPositions;
    private DocumentState chart;
    /**
     * Drawing width in pixels, equal to the chart width times the factor minus one; layoutChart
     * multiplies every horizontal fraction by it. For a width of 400 and a factor of 2.5 it is
     * 999.
     */
    protected float marginX;
    protected float marginY;
    private float plotHeight;
    private float plotLeft;
    private float plotTop;
    private float plotWidth;
    private float[] xTickPositions;
    private float xTickStep;
    private String[] xLabels;
    private float[] yTickPositions;
    private float yTickStep;
    private String[] yLabels;
    private float labelSize;
    private float legendX;
    private float legendY;
    private float legendWidth;
    private float legendHeight;
    /**
     * Value-axis range after computeAxisLabels has rounded it to whole steps; setCategoryBounds
     * uses it to find the zero line.
     */
    private float axisMax;
    private float axisMin;
    /**
     * Rounded range of the numeric category axis; it is set only for ScatterChartGroup and
     * ShapeHolder charts.
     */
    private float labelMax;
    private float labelMin;
    /**
     * setScaleParams stores the plot top here, and scaleFactor receives the plot height.
     */
    private float scaleMax;
    private float scaleInset;
    private float scaleFactor;
    private float scaleMin;
    
    /**
     * All results are computed here and the getters only return stored fields, so changes made to
     * the chart after construction are not reflected.
     */
    public ChartAxisLayout(DocumentState chart, float factor) {
        super();
        this.chart = chart;
        final ChartSize chartSize = new ChartSize(chart);
        this.marginX = chartSize.getWidth() * factor - 1.0f;
        this.marginY = chartSize.getHeight() * factor - 1.0f;
        this.layoutChart(chart, this.marginX, this.marginY, factor);
    }
    
    /**
     * Splits the plot width into (category count minus one) equal spans and returns the centre of
     * each. For 5 categories over 400 pixels this gives 4 spans of 100, centred at plotLeft plus
     * 50, 150, 250 and 350.
     */
    private float[] computeGridPositions() {
        // The clamp keeps the array size from going negative when there are no categories; with
        // zero or one category the result is empty.
        final int categoryCount = Math.max(0, this.getCategoryCount() - 1);
        final float[] yGrid = new float[categoryCount];
        final float span = this.plotWidth / categoryCount;
        final float origin = span / 2.0f;
        for (int i = 0; i < categoryCount; ++i) {
            yGrid[i] = this.plotLeft + i * span + origin;
        }
        return yGrid;
    }
    
    /**
     * Charts other than ScatterChartGroup or ShapeHolder get one label per category. These come from the
     * common series map, or are "1", "2" and so on when there is no label data. The other charts
     * get numeric labels spanning the first series' label values.
     */
    private String[] computeLabels() {
        final String[] categoryLabels;
        if (!(this.chart instanceof ScatterChartGroup) && !(this.chart instanceof ShapeHolder)) {
            final HashMap seriesMap = this.getCommonSeriesMap();
            final int categoryCount = this.getCategoryCount();
            categoryLabels = new String[categoryCount];
            for (int i = 0; i < categoryCount; ++i) {
                // Labels are looked up by Integer key i, and a missing entry gives an empty label
                // rather than null.
                categoryLabels[i] = (this.isEmptyData() ? ("" + (i + 1)) : ((seriesMap != null && seriesMap.get(i) != null) ? (String) seriesMap.get(i) : ""));
            }
        }
        else {
            // Despite the variable names, the first holds the smallest parsed label value and the
            // second holds the largest.
            float maxValue = (float)this.getMinValue();
            float categoryCount2 = (float)this.getMaxValue();
            // getMinValue and getMaxValue return +MAX_VALUE and -MAX_VALUE when no label parses as
            // a number, so a minimum above the maximum means there is no numeric data. The range
            // then falls back to 0 through the category count.
            if (maxValue > categoryCount2) {
                categoryCount2 = this.getCategoryCount();
                maxValue = 0.0f;
            }
            // A zeroed triple lets computeAxisLabels choose the minimum, maximum and step itself
            // and write the rounded values back.
            final float[] labels = { 0.0f, 0.0f, 0.0f };
            categoryLabels = this.computeAxisLabels(maxValue, categoryCount2, labels, false);
            this.labelMin = labels[0];
            this.labelMax = labels[1];
        }
        return categoryLabels;
    }
    
    /**
     * Called from layoutChart with the plot's left, top, width and height. Only left and width
     * feed a calculation: scaleMin is left minus a tenth of the width, and scaleInset is that
     * tenth. For a left of 87 and a width of 735 these are about 13.5 and 73.5.
     */
    private void setScaleParams(final float n, final float scaleMax, final float n2, final float scaleFactor) {
        this.scaleMin = n - n2 * 0.1f;
        this.scaleMax = scaleMax;
        this.scaleInset = n2 * 0.1f;
        this.scaleFactor = scaleFactor;
    }
    
    /**
     * Places the legend in the strip to the right of the plot, starting a tenth of the way into
     * the strip and eight tenths as wide. With a 999-pixel width and a plot ending at 821, the
     * strip is 178 pixels, so legendX is about 838.8 and legendWidth about 142.4. Height and
     * vertical centring are set only when a legend border object is given; otherwise they stay at
     * zero.
     */
    private void layoutPlotArea(final Bordered bordered, final float n, final float n2) {
        final float n3 = this.plotLeft + this.plotWidth;
        if (bordered != null) {
            this.legendHeight = bordered.getHeight() * n2;
            // A zero height fraction falls back to 30% of the drawing height.
            if (this.legendHeight == 0.0f) {
                this.legendHeight = 0.3f * n2;
            }
            this.legendY = (n2 - this.legendHeight) / 2.0f;
        }
        this.legendX = (n - n3) * 0.1f + n3;
        this.legendWidth = (n - n3) * 0.8f;
    }
    
    /**
     * The order of steps matters. Labels must exist before tick positions, because tick counts
     * come from label counts. computeLabelsFromAxis sets axisMin and axisMax, and
     * computeYPositions sets yTickPositions; setCategoryBounds reads both. Grid positions read the
     * plot width, which is set first.
     */
    private void layoutChart(final DocumentState chart, final float n, final float n2, final float n3) {
        final Margins render = chart.getRender();
        // Render margins are fractions of the drawing size. A zero field means unset and gets the
        // fixed default fraction below.
        float n4 = render.getLeft() * n;
        float n5 = render.getTop() * n2;
        float n6 = render.getWidth() * n;
        float n7 = render.getHeight() * n2;
        // For a 999-pixel width with every field zero, the plot starts at about 87 and spans about
        // 734 pixels.
        if (n4 == 0.0f) {
            n4 = 0.087128f * n;
        }
        if (n5 == 0.0f) {
            n5 = 0.072423f * n2;
        }
        if (n6 == 0.0f) {
            n6 = 0.734653f * n;
        }
        if (n7 == 0.0f) {
            n7 = 0.816156f * n2;
        }
        // The top moves down by about 17.4% of the height and the height shrinks by the same
        // amount, so the bottom edge stays in place.
        if (this.hasLabelOffset()) {
            final float n8 = 0.17412935f * n7;
            n5 += n8;
            n7 -= n8;
        }
        // Only the height shrinks here, by about 12.4%, which raises the bottom edge and keeps the
        // top.
        if (this.hasLabelStagger()) {
            n7 -= 0.12437811f * n7;
        }
        // The left edge moves right by about 7.6% of the width while the right edge stays fixed.
        if (this.hasLabelCenter()) {
            final float n9 = 0.07643312f * n6;
            n4 += n9;
            n6 -= n9;
        }
        this.setPlotBounds(n4, n5, n6, n7);
        this.layoutPlotArea(chart.getStyleSet(), n, n2);
        if (chart.getEndRef() == null) {
            return; // a pie has no value axis: it takes the plot bounds alone
        }
        // True for a LineSeries that is not a ChartModel; categories then go on the vertical axis
        // and values on the horizontal one.
        final boolean b = chart instanceof LineSeries && !(chart instanceof ChartModel);
        if (!b) {
            this.xLabels = this.computeLabels();
            this.yLabels = this.computeLabelsFromAxis(chart.getEndRef().getValueAxisRange());
        }
        else {
            this.yLabels = this.computeLabels();
            this.xLabels = this.computeLabelsFromAxis(chart.getEndRef().getValueAxisRange());
        }
        this.xTickPositions = this.computeXPositions(b);
        this.yTickPositions = this.computeYPositions(b);
        this.setScaleParams(n4, n5, n6, n7);
        this.setCategoryBounds(n4, n5, n6, n7);
        this.gridPositions = this.computeGridPositions();
        // Label size depends only on the factor; a factor of 2.5 gives about 4.2.
        this.labelSize = 1.681529f * n3;
    }
    
    /**
     * A horizontal category axis gets one more tick than it has labels, marking the edges of each
     * category. Numeric axes (scatter-type charts or swapped axes) get one tick per label. Ticks
     * are evenly spaced from plotLeft across plotWidth, so 5 categories over 400 pixels give 6
     * ticks 80 apart.
     */
    private float[] computeXPositions(final boolean b) {
        final int n = (this.chart instanceof ScatterChartGroup || this.chart instanceof ShapeHolder || b) ? this.xLabels.length : (this.xLabels.length + 1);
        final float[] array = new float[n];
        this.xTickStep = this.plotWidth / (n - 1);
        for (int i = 0; i < n; ++i) {
            array[i] = this.plotLeft + this.xTickStep * i;
        }
        return array;
    }
    
    /**
     * Chooses a rounded axis range and step for data spanning n to n2 and returns one label per
     * step. Nonzero entries of the optional triple (min, max, step) are kept; zero entries are
     * derived, and the final values are written back into the triple. When b is set and the data
     * is non-negative, the maximum defaults to 100. Labels get a percent sign when the chart is a
     * Toggleable whose canRedo is true.
     */
    private String[] computeAxisLabels(final float n, final float n2, final float[] array, final boolean b) {
        final String s = (this.chart instanceof Toggleable && ((Toggleable)this.chart).canRedo()) ? "%" : "";
        float n3 = 0.0f;
        float n4 = 0.0f;
        float n5 = 0.0f;
        if (array != null && array.length == 3) {
            n3 = array[0];
            n4 = array[1];
            n5 = array[2];
        }
        // All data non-negative: the minimum is 0 unless the data range is under a sixth of the
        // maximum, in which case it sits half a range below the data minimum. For data from 90 to
        // 100 this gives a minimum of 85, and the maximum gets 5% headroom over the new span,
        // 100.75.
        if (n2 > 0.0f && n >= 0.0f) {
            if (n3 == 0.0f) {
                if (n2 - n < n2 * 0.16667) {
                    n3 = n - (n2 - n) / 2.0f;
                }
                else {
                    n3 = 0.0f;
                }
            }
            if (n4 == 0.0f) {
                if (!b) {
                    n4 = (float)(n2 + 0.05 * (n2 - n3));
                }
                else {
                    n4 = 100.0f;
                }
            }
        }
        else if (n2 > 0.0f && n < 0.0f) {
            if (n3 == 0.0f) {
                n3 = (float)(n - 0.05 * (n2 - n));
            }
            if (n4 == 0.0f) {
                n4 = (float)(n2 + 0.05 * (n2 - n3));
            }
        }
        else {
            if (n4 == 0.0f) {
                if (n2 - n < Math.abs(n) * 0.16667) {
                    n4 = (n2 - n) / 2.0f + n2;
                }
                else {
                    n4 = 0.0f;
                }
            }
            if (n3 == 0.0f) {
                n3 = (float)(n - 0.05 * (n4 - n));
            }
        }
        // The step starts at the power of ten at or below the span and is divided by 5, 2 or 10
        // depending on how many times it fits. For a span of 0 to 105, log10 is about 2.02, the
        // power is 100 and the ratio 1.05, so the step becomes 20.
        if (n5 == 0.0f) {
            // The cast truncates toward zero, so for spans below 1 the exponent is lowered by one
            // to stay at or below the span; a span of 0.5 gives 0.1.
            final int n6 = (int)Math.log10(n4 - n3);
            n5 = (float)Math.pow(10.0, (Math.log10(n4 - n3) < 0.0) ? (n6 - 1) : n6);
            if ((n4 - n3) / n5 > 1.0f) {
                if ((n4 - n3) / n5 <= 2.0f) {
                    n5 /= 5.0f;
                }
                else if ((n4 - n3) / n5 <= 5.0f) {
                    n5 /= 2.0f;
                }
            }
            else {
                n5 /= 10.0f;
            }
        }
        // Rounds the maximum up to a multiple of the step. The cast rounds toward zero, so a
        // positive maximum needs the extra step while a negative one is already rounded up.
        // Continuing the example, 105 becomes 120.
        final float n7 = (int)(n4 / n5) * n5;
        if (n4 > n7) {
            n4 = n7 + n5;
        }
        if (n4 < n7) {
            n4 = n7;
        }
        // Rounds the minimum down to a multiple of the step, using the same reasoning with the
        // signs reversed.
        final float n8 = (int)(n3 / n5) * n5;
        if (n3 > n8) {
            n3 = n8;
        }
        if (n3 < n8) {
            n3 = n8 - n5;
        }
        // One label per step including both ends: 0 to 120 by 20 gives 7 labels, "0.0" through
        // "120.0". The float sum becomes text before the suffix is appended.
        int round = Math.round((n4 - n3) / n5) + 1;
        if (round < 0) {
            round = 0;
        }
        final String[] array2 = new String[round];
        for (int i = 0; i < round; ++i) {
            array2[i] = i * n5 + n3 + s;
        }
        if (array != null && array.length == 3) {
            array[0] = n3;
            array[1] = n4;
            array[2] = n5;
        }
        return array2;
    }
    
    /**
     * Seeds the range triple from the axis settings, or leaves zeros when there are none, so
     * computeAxisLabels fills the gaps from the series values. The rounded minimum and maximum are
     * kept for bar placement.
     */
    private String[] computeLabelsFromAxis(final ValueAxisRange valueAxisRange) {
        final float[] array = { 0.0f, 0.0f, 0.0f };
        if (valueAxisRange != null) {
            array[0] = (float)valueAxisRange.getMinimumAxisValue();
            array[1] = (float)valueAxisRange.getMaximumAxisValue();
            array[2] = (float)valueAxisRange.getMajorIncrement();
        }
        // Percent mode needs both canUndo and canRedo, while the percent sign on labels needs only
        // canRedo.
        final boolean b = this.chart instanceof Toggleable && ((Toggleable)this.chart).canUndo() && ((Toggleable)this.chart).canRedo();
        // Java evaluates the arguments left to right, so the minimum is read before
        // getMaxAxisValue may add stacked totals into the series maps.
        final String[] computeAxisLabels = this.computeAxisLabels((float)this.getMinAxisValue(), (float)this.getMaxAxisValue(), array, b);
        this.axisMin = array[0];
        this.axisMax = array[1];
        return computeAxisLabels;
    }
    
    /**
     * barTop starts at the plot bottom. For charts with values on the vertical axis, it moves to
     * the first tick whose value lies within half a step of zero. For an axis from -20 to 80 with
     * 6 ticks the value step is 20; tick 1 is 0, so barTop sits one pixel step above the bottom.
     */
    private void setCategoryBounds(final float barLeft, final float barTop, final float barRight, final float n) {
        this.barLeft = barLeft;
        this.barTop = barTop + n;
        if (this.yTickPositions != null && !(this.chart instanceof LineSeries && !(this.chart instanceof ChartModel))) {
            final float n2 = this.plotHeight / (this.yTickPositions.length - 1);
            final float valueStep = (this.axisMax - this.axisMin) / (this.yTickPositions.length - 1);
            for (int i = 0; i < this.yTickPositions.length; ++i) {
                if (Math.abs(this.axisMin + valueStep * i) * 2.0f < valueStep) {
                    this.barTop = barTop + n - n2 * i;
                    break;
                }
            }
        }
        // barRight receives the plot width passed in rather than a right edge, and barGap is a
        // tenth of the plot height.
        this.barRight = barRight;
        this.barGap = 0.1f * n;
    }
    
    /**
     * Ticks run upward from the plot bottom. With swapped axes the vertical axis holds categories
     * and gets one extra tick for the category edges.
     */
    private float[] computeYPositions(final boolean b) {
        final int n = b ? (this.yLabels.length + 1) : this.yLabels.length;
        final float[] array = new float[n];
        this.yTickStep = this.plotHeight / (n - 1);
        for (int i = 0; i < n; ++i) {
            array[i] = this.plotTop + this.plotHeight - this.yTickStep * i;
        }
        return array;
    }
    
    private void setPlotBounds(final float plotLeft, final float plotTop, final float plotWidth, final float plotHeight) {
        this.plotLeft = plotLeft;
        this.plotTop = plotTop;
        this.plotWidth = plotWidth;
        this.plotHeight = plotHeight;
    }
    
    /**
     * Follows the visibility flag of the chart's end reference and counts a missing reference as
     * true.
     */
    public boolean hasAutoMinimum() {
        return (this.chart.getEndRef() != null) ? this.chart.getEndRef().isVisible() : true;
    }
    
    public boolean hasLegend() {
        return this.chart.getStyleSet() != null;
    }
    
    public boolean hasLabelOffset() {
        return this.chart.getSection() != null && this.chart.getSection().isEnabled();
    }
    
    public boolean hasLabelStagger() {
        return this.chart.getStartRef() != null && this.chart.getStartRef().hasTitle();
    }
    
    public boolean hasLabelCenter() {
        return this.chart.getEndRef() != null && this.chart.getEndRef().hasTitle();
    }
    
    /**
     * The count is the first series' short value truncated to int; no series, or a null first
     * entry, gives 0.
     */
    public int getCategoryCount() {
        final ArrayList<ChartSeriesData> items = this.chart.getItems();
        if (items != null && !items.isEmpty() && items.get(0) != null) {
            return (int)items.get(0).getShortValue();
        }
        return 0;
    }
    
    /**
     * Largest label-map size over all series, or 1 when no series has any labels.
     */
    public int getMaxSeriesSize() {
        int size = 0;
        final ArrayList<ChartSeriesData> items = this.chart.getItems();
        for (final ChartSeriesData drawingProperties2 : items) {
            if (drawingProperties2 != null) {
                final HashMap labelMap = drawingProperties2.getFontMap();
                if (labelMap == null) {
                    continue;
                }
                final int size2 = labelMap.size();
                if (size >= size2) {
                    continue;
                }
                size = size2;
            }
        }
        if (size == 0) {
            size = 1;
        }
        return size;
    }
    
    /**
     * Only the first series' labels are scanned. Entries that do not parse as numbers are skipped,
     * and Double.MAX_VALUE is returned when none parse; getMaxValue mirrors this with
     * -Double.MAX_VALUE.
     */
    public double getMinValue() {
        double minimum = Double.MAX_VALUE;
        final ArrayList<ChartSeriesData> items = this.chart.getItems();
        if (items != null && items.size() > 0) {
            final HashMap labelMap = items.get(0).getFontMap();
            if (labelMap != null) {
                final Iterator<String> iterator = labelMap.values().iterator();
                while (iterator.hasNext()) {
                    try {
                        final double double1 = Double.parseDouble(iterator.next());
                        if (double1 >= minimum) {
                            continue;
                        }
                        minimum = double1;
                    }
                    catch (Exception ex) {}
                }
            }
        }
        return minimum;
    }
    
    public double getMaxValue() {
        double maximum = -Double.MAX_VALUE;
        final ArrayList<ChartSeriesData> items = this.chart.getItems();
        if (items != null && items.size() > 0) {
            final HashMap labelMap = items.get(0).getFontMap();
            if (labelMap != null) {
                final Iterator<String> iterator = labelMap.values().iterator();
                while (iterator.hasNext()) {
                    try {
                        final double double1 = Double.parseDouble(iterator.next());
                        if (double1 <= maximum) {
                            continue;
                        }
                        maximum = double1;
                    }
                    catch (Exception ex) {}
                }
            }
        }
        return maximum;
    }
    
    /**
     * Smallest value over every series' value map, taken with Collections.min on each map;
     * Double.MAX_VALUE is returned when every map is empty.
     */
    public double getMinAxisValue() {
        double minimum = Double.MAX_VALUE;
        final ArrayList<ChartSeriesData> items = this.chart.getItems();
        for (final ChartSeriesData drawingProperties2 : items) {
            final HashMap valueMap = drawingProperties2.getColorMap();
            if (valueMap.size() > 0) {
                final Double n = (Double) Collections.min(valueMap.values());
                if (n == null || n >= minimum) {
                    continue;
                }
                minimum = n;
            }
        }
        return minimum;
    }
    
    /**
     * For a Toggleable whose canUndo is true, the series values are stacked first, so the maximum
     * is taken over running totals. If canRedo is also true, 100 is returned directly.
     */
    public double getMaxAxisValue() {
        double maximum = -Double.MAX_VALUE;
        if (this.chart instanceof Toggleable) {
            if (((Toggleable)this.chart).canUndo()) {
                this.accumulateStackedValues();
            }
            if (((Toggleable)this.chart).canUndo() && ((Toggleable)this.chart).canRedo()) {
                return 100.0;
            }
        }
        final ArrayList<ChartSeriesData> items = this.chart.getItems();
        for (final ChartSeriesData drawingProperties2 : items) {
            final HashMap valueMap = drawingProperties2.getColorMap();
            if (valueMap.size() > 0) {
                final Double n = (Double) Collections.max(valueMap.values());
                if (n == null || n <= maximum) {
                    continue;
                }
                maximum = n;
            }
        }
        return maximum;
    }
    
    /**
     * Walks the series from last to first and adds each earlier series' value into the current
     * one, category by category. Series i ends up holding the sum of series 0 through i. Going
     * backward means earlier series are still unmodified when they are added, so values 2, 3 and 4
     * at one category become 2, 5 and 9. Positions at or beyond a map's size are set to 0 before
     * adding. The maps are changed in place, and setFlag(true) is called afterward.
     */
    protected void accumulateStackedValues() {
        if (!this.chart.isActive()) {
            final int categoryCount = this.getCategoryCount();
            final ArrayList<ChartSeriesData> items = this.chart.getItems();
            for (int i = items.size() - 1; i >= 0; --i) {
                final HashMap valueMap = items.get(i).getColorMap();
                for (int j = i - 1; j >= 0; --j) {
                    final HashMap otherValueMap = items.get(j).getColorMap();
                    for (int k = 0; k < categoryCount; ++k) {
                        if (k >= valueMap.size()) {
                            valueMap.put(k, 0.0);
                        }
                        if (k < otherValueMap.size()) {
                            valueMap.put(k, (Double) valueMap.get(k) + (Double) otherValueMap.get(k));
                        }
                    }
                }
            }
            this.chart.setFlag(true);
        }
    }
    
    /**
     * True unless some series has a non-empty label map; a null chart or a null item list also
     * counts as empty.
     */
    public boolean isEmptyData() {
        if (this.chart != null) {
            final ArrayList<ChartSeriesData> items = this.chart.getItems();
            if (items != null) {
                for (final ChartSeriesData drawingProperties2 : items) {
                    final HashMap labelMap = drawingProperties2.getFontMap();
                    if (labelMap != null && labelMap.size() > 0) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
    
    /**
     * Returns the label map of the first series whose size equals the largest size across all
     * series, or null if none does. When every map is empty the largest size is reported as 1, so
     * null is returned.
     */
    public HashMap getCommonSeriesMap() {
        if (this.chart != null) {
            final ArrayList<ChartSeriesData> items = this.chart.getItems();
            if (items != null) {
                for (final ChartSeriesData drawingProperties2 : items) {
                    final HashMap labelMap = drawingProperties2.getFontMap();
                    if (labelMap != null && labelMap.size() == this.getMaxSeriesSize()) {
                        return labelMap;
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * The maximum starts at 0, so negative values never win and 0 is returned when no series has a
     * positive value at that index.
     */
    public double getMaxValueAt(final int index) {
        double maximum = 0.0;
        final ArrayList<ChartSeriesData> items = this.chart.getItems();
        for (final ChartSeriesData drawingProperties2 : items) {
            final HashMap valueMap = drawingProperties2.getColorMap();
            if (valueMap.size() > 0 && index >= 0 && index < valueMap.size()) {
                final Double n = (Double) valueMap.get(index);
                if (n == null || n <= maximum) {
                    continue;
                }
                maximum = n;
            }
        }
        return maximum;
    }
    
    public float getMarginX() {
        return this.marginX;
    }
    
    public float getMarginY() {
        return this.marginY;
    }
    
    public float getScaleFactor() {
        return this.scaleFactor;
    }
    
    public float getBarTop() {
        return this.barTop;
    }
    
    public float getBarGap() {
        return this.barGap;
    }
    
    public float getPlotLeft() {
        return this.plotLeft;
    }
    
    public float getPlotTop() {
        return this.plotTop;
    }
    
    public float getPlotWidth() {
        return this.plotWidth;
    }
    
    public float getPlotHeight() {
        return this.plotHeight;
    }
    
    public float getLegendX() {
        return this.legendX;
    }
    
    public float getLegendY() {
        return this.legendY;
    }
    
    public float getLegendWidth() {
        return this.legendWidth;
    }
    
    public float getLegendHeight() {
        return this.legendHeight;
    }
    
    public float[] getXTickPositions() {
        return this.xTickPositions;
    }
    
    public String[] getXLabels() {
        return this.xLabels;
    }
    
    public float[] getYTickPositions() {
        return this.yTickPositions;
    }
    
    public String[] getYLabels() {
        return this.yLabels;
    }
    
    public float getLabelSize() {
        return this.labelSize;
    }
    
    /**
     * Returns the same value as getLabelSize.
     */
    public float getLabelSpan() {
        return this.labelSize;
    }
    
    public float getXTickStep() {
        return this.xTickStep;
    }
    
    public float getYTickStep() {
        return this.yTickStep;
    }
    
    public float getLabelMax() {
        return this.labelMax;
    }
    
    public float getLabelMin() {
        return this.labelMin;
    }
    
    public float getAxisMax() {
        return this.axisMax;
    }
    
    public float getAxisMin() {
        return this.axisMin;
    }
    
    /**
     * Uses the same rule as hasAutoMinimum, but on the start reference.
     */
    public boolean isAutoScaled() {
        return (this.chart.getStartRef() != null) ? this.chart.getStartRef().isVisible() : true;
    }
}
