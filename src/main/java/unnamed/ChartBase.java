/*
 * Holds one chart's placement and its parts: title, up to two horizontal and two vertical axes,
 * series list, legend, plot area, fill and line. A chart is built empty from the XML parser and
 * then filled in through the setters and add methods. It can also be copied from a stored chart
 * for a worksheet; the copy's pixel position and size are then computed from the stored from and
 * to anchors, using the sheet's column widths and row heights. Equality and hashing depend only on
 * position and size.
 */
package unnamed;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class ChartBase extends XmlNode implements DocumentState {
    protected int chartType = -1;
    
    protected int chartX = 0;
    protected int chartY = 0;
    protected int chartWidth = 0;
    protected int chartHeight = 0;

    protected ArrayList series = new ArrayList();

    protected int gapWidth = 150;

    protected WorksheetModel sheet;

    protected TextHolder title;
    private DrawingMarker from;
    private DrawingMarker to;
    protected ChartAxis firstHorizontalAxis;
    protected ChartAxis firstVerticalAxis;
    protected ChartAxis secondHorizontalAxis;
    protected ChartAxis secondVerticalAxis;
    protected PlotArea legend;
    protected AreaChartSeries plotArea;
    private ShadingBackground spPr;
    private LineFormatElement line;
    protected String grouping;
    protected String scatterStyle;
    protected int overlap;

    private boolean isStackedSeriesPrepared;

    /**
     * The series list is copied into a new list, while the axes, title, legend, fill and line are
     * shared with the stored chart. Position and size stay zero unless both anchors are present.
     * Width and height are the to anchor's coordinates minus the from anchor's.
     */
    public ChartBase(ChartBase storedShape, WorksheetModel sheet) {
        this.sheet = sheet;
        title = (TextHolder) storedShape.getSection();
        this.from  = storedShape.getFrom();
        this.to = storedShape.getTo();
        if((from != null && to!= null)){
        	chartX = computeX(from);
        	chartY = computeY(from);
        	chartWidth = computeX(to)-chartX;
        	chartHeight = computeY(to)-chartY;
        }
        firstHorizontalAxis = storedShape.firstHorizontalAxis;
        firstVerticalAxis = storedShape.firstVerticalAxis;
        secondHorizontalAxis = storedShape.secondHorizontalAxis;
        secondVerticalAxis = storedShape.secondVerticalAxis;
        series = new ArrayList(storedShape.getItems());
        legend = (PlotArea) storedShape.getStyleSet();
        plotArea = (AreaChartSeries) storedShape.getRender();
        spPr = (ShadingBackground) storedShape.getSettings();
        line = (LineFormatElement) storedShape.getLayout();
        grouping = storedShape.grouping;
        scatterStyle = storedShape.scatterStyle;
        gapWidth = storedShape.gapWidth;
        overlap = storedShape.overlap;

    }

    /**
     * Passes only the parser to XmlNode. The parent is not used, and every chart field keeps its
     * default until a setter or add method changes it.
     */
    public ChartBase(XmlPullParser pars, XmlNode par) {
        super(pars);
    }

    /**
     * Adds the converted width of every column before the anchor column (columns 0 to col-1), then
     * the converted column offset. An anchor at column 0 therefore contributes only its offset.
     */
    private int computeX(DrawingMarker from2) {
		int col = from2.getCol();
        long colOff = from2.getColOff();
        int x = 0;
        for (int i = 0; i < col; ++i) {
            x += UnitConverter.scaleDownBy256(sheet.getColumnWidth(i));
        }
        x += (UnitConverter.emuToPixels(colOff));
        return x;
	}
    
    /**
     * Sums row heights from the sheet's first row index up to, but not including, the anchor row.
     * A row the sheet does not return counts as the default row height. When the anchor row is at
     * or before the first row index, only the converted offset counts.
     */
    private int computeY(DrawingMarker from2) {
		int row = from2.getRow();
        long rowOff = from2.getRowOff();
        int y = 0;
        for (int i = sheet.getFirstRowIndex(); i < row; ++i) {
            ColumnSource cell = sheet.getRow(i);
            y += (UnitConverter.pixelsToEmuScale(cell != null ? (int) cell.getRow() : (int) sheet.getDefaultRowHeight()));
        }
        y += (UnitConverter.emuToPixels(rowOff));
        return y;
    }

    /**
     * The interface's setChartWidth and setChartHeight set width and height; getChartWidth and
     * getChartHeight read them back.
     */
    @Override
    public void setChartWidth(int width) {
        chartWidth = width;
    }

    public void setFrom(DrawingMarker from) {
        this.from = from;
    }

    public void setPlotArea(AreaChartSeries plotArea) {
        this.plotArea = plotArea;
    }

    public void setSpPr(ShadingBackground spPr) {
        this.spPr = spPr;
    }

    /**
     * The first axis added fills the first slot. Every later call overwrites the second slot, so a
     * third axis replaces the second and at most two are kept.
     */
    public void addHorizontalAxis(ChartAxis axis) {
        if(firstHorizontalAxis == null){
            firstHorizontalAxis = axis;
        } else {
            secondHorizontalAxis = axis;
        }
    }

    public void setGrouping(String grouping) {
        this.grouping = grouping;
    }

    public void setTitle(TextHolder title) {
        this.title = title;
    }

    public void setLegend(PlotArea legend) {
        this.legend = legend;
    }
    
    public void setLine(LineFormatElement line) {
        this.line = line;
    }

    /**
     * Stores the flag that isActive returns; nothing else in this class reads it.
     */
    @Override
    public void setFlag(boolean flag) {
        isStackedSeriesPrepared = flag;
    }

    @Override
    public void setChartHeight(int height) {
        chartHeight = height;
    }

    public void setTo(DrawingMarker to) {
        this.to = to;
    }

    /**
     * Same rule as for horizontal axes: the first call fills the first vertical slot, and later
     * calls overwrite the second.
     */
    public void addVerticalAxis(ChartAxis axis) {
        if(firstVerticalAxis == null){
            firstVerticalAxis = axis;
        } else {
            secondVerticalAxis = axis;
        }
    }

    public void setScatterStyle(String scatterStyle) {
        this.scatterStyle = scatterStyle;
    }

    @Override
    public int getChartWidth() {
        return chartWidth;
    }

    public void setChartType(int chartType) {
        this.chartType = chartType;
    }

    @Override
    public int getChartHeight() {
        return chartHeight;
    }

    public void setGapWidth(int gapWidth) {
    	this.gapWidth = gapWidth;
    }
    
    @Override
    public ArrayList getItems() {
        return series;
    }

    public void setOverlap(int overlap) {
        this.overlap = overlap;
    }

    /**
     * Charts of the same class are equal when height, width, x and y all match. Axes, series,
     * title and styling are ignored. hashCode uses the same four fields, so equal charts hash
     * alike.
     */
    @Override
    public boolean equals(Object obj) {
        // If the object is compared with itself then return true
        if (this == obj) {
            return true;
        }

        /*
         * Check that the parameter is non-null and of the same class
         */
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        ChartBase c = (ChartBase) obj;

        // Compare the data members and return accordingly
        return chartHeight == c.chartHeight && chartWidth == c.chartWidth &&
                chartX == c.chartX && chartY == c.chartY;
    }

    @Override
    public LabeledItem getSection() {
        return title;
    }

    /**
     * For chart type 5, or a SmoothScatterSeries instance, the start reference is the first
     * vertical axis. Otherwise it is the first horizontal axis, falling back to the second
     * horizontal one. The result is null when neither is set.
     */
    @Override
    public Axis getStartRef() {
        Axis axis = null;
        if(chartType == 5 || this instanceof SmoothScatterSeries){
            axis = firstVerticalAxis;
        } else if(firstHorizontalAxis!= null){
            axis = firstHorizontalAxis;
        } else if(secondHorizontalAxis != null){
            axis = secondHorizontalAxis;
        }
        return axis;
    }

    /**
     * Mirrors getStartRef: the second vertical axis for type 5 or a scatter series. Otherwise it
     * is the first vertical axis, then the second, and null if neither is set.
     */
    @Override
    public Axis getEndRef() {
        Axis axis = null;
        if(chartType == 5 || this instanceof SmoothScatterSeries){
            axis = secondVerticalAxis;
        } else if(firstVerticalAxis != null){
            axis = firstVerticalAxis;
        } else if(secondVerticalAxis != null){
            axis = secondVerticalAxis;
        }
        return axis;
    }

    /**
     * For example, height 10 and width 20 with x and y at 0 give 41, then 1291, then 40021, then
     * 1240651.
     */
    @Override
    public int hashCode() {
        int hash = 1;
        hash = hash * 31 + chartHeight;
        hash = hash * 31 + chartWidth;
        hash = hash * 31 + chartX;
        hash = hash * 31 + chartY;
        return hash;
    }

    public int getChartType() {
        return chartType;
    }

    @Override
    public Bordered getStyleSet() {
        return legend;
    }

    @Override
    public AreaFormatBase getSettings() {
        return spPr;
    }

    @Override
    public LineFormat getLayout() {
        return line;
    }

    @Override
    public Margins getRender() {
        return plotArea;
    }

    /**
     * These getters read the anchors directly: the from anchor's column, row and offsets and the
     * to anchor's column, row and offsets. Each throws NullPointerException while its anchor is
     * unset.
     */
    @Override
    public int getWidth() {
        return from.getCol();
    }

    @Override
    public int getHeight() {
        return from.getRow();
    }

    @Override
    public int getLeft() {
        return to.getCol();
    }

    @Override
    public int getTop() {
        return to.getRow();
    }

    @Override
    public long getStamp() {
        return from.getColOff();
    }

    @Override
    public long getSize() {
        return from.getRowOff();
    }

    @Override
    public long getOffset() {
        return to.getColOff();
    }

    @Override
    public long getLength() {
        return to.getRowOff();
    }

    @Override
    public boolean isActive() {
        return isStackedSeriesPrepared;
    }

    public DrawingMarker getFrom() {
        return from;
    }

    public DrawingMarker getTo() {
        return to;
    }
}
