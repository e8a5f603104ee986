/*
 * Builds chart models from a sheet's chart records and serves them through the DocumentState
 * accessors. buildCharts walks the sheet's record list once, in order: a ChartRecord starts a new
 * model, and records such as LegendRecord, SeriesRecord, AxisRecord and PlotAreaRecord become the
 * context to which each following AreaFormatRecord or LineFormatRecord is attached. Formats inside
 * a DataFormatRecord's Begin/End block are held as pending and given to series when the End
 * arrives. Each finished model becomes a chart through XlsChartFactory. Width and height are
 * derived lazily from the ChartRecord, while the plot and inset fields are filled only by their
 * setters.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.poi.hssf.record.AreaFormatRecord;
import org.apache.poi.hssf.record.AreaRecord;
import org.apache.poi.hssf.record.AxisLineFormatRecord;
import org.apache.poi.hssf.record.AxisParentRecord;
import org.apache.poi.hssf.record.AxisRecord;
import org.apache.poi.hssf.record.BarRecord;
import org.apache.poi.hssf.record.BeginRecord;
import org.apache.poi.hssf.record.ChartRecord;
import org.apache.poi.hssf.record.ChartTitleFormatRecord;
import org.apache.poi.hssf.record.CrtLayout12ARecord;
import org.apache.poi.hssf.record.DataFormatRecord;
import org.apache.poi.hssf.record.EndRecord;
import org.apache.poi.hssf.record.LegendRecord;
import org.apache.poi.hssf.record.LineFormatRecord;
import org.apache.poi.hssf.record.LineRecord;
import org.apache.poi.hssf.record.LinkedDataRecord;
import org.apache.poi.hssf.record.MarkerFormatRecord;
import org.apache.poi.hssf.record.ObjectLinkRecord;
import org.apache.poi.hssf.record.PieFormatRecord;
import org.apache.poi.hssf.record.PieRecord;
import org.apache.poi.hssf.record.PlotAreaRecord;
import org.apache.poi.hssf.record.PosRecord;
import org.apache.poi.hssf.record.RadarAreaRecord;
import org.apache.poi.hssf.record.RadarRecord;
import org.apache.poi.hssf.record.RecordBase;
import org.apache.poi.hssf.record.ScatterRecord;
import org.apache.poi.hssf.record.SerFmtRecord;
import org.apache.poi.hssf.record.SeriesRecord;
import org.apache.poi.hssf.record.SeriesTextRecord;
import org.apache.poi.hssf.record.TickRecord;
import org.apache.poi.hssf.record.ValueRangeRecord;

public class XlsChartModel implements DocumentState {
    /**
     * Plot rectangle and insets: buildCharts never sets them, and they are read back through
     * differently named DocumentState getters.
     */
    private int plotX;
    private int plotY;
    private int plotWidth;
    private int plotHeight;
    private int insetLeft;
    private int insetTop;
    private int insetRight;
    private int insetBottom;
    private boolean visible;
    /**
     * Anchor position, -1 as initialized, compared in equals together with width and height.
     */
    protected int anchorX = -1;
    protected int anchorY = -1;
    /**
     * -1 means not yet derived; getChartWidth and getChartHeight then fill width and height from
     * chartRecord on first call.
     */
    protected int width = -1;
    protected int height = -1;
    /**
     * Series in the order their SeriesRecords were read; buildCharts appends to it and getItems
     * returns this same list.
     */
    protected ArrayList series = new ArrayList();
    /**
     * Type code set by the chart's last bar, line, pie, area, scatter, radar or radar-area record;
     * -1 means none was seen, and such a chart is dropped when another ChartRecord follows it.
     */
    protected int chartType = -1;
    /**
     * DataFormatRecords with a non-zero point number; a later MarkerFormatRecord uses their series
     * indices to pick series.
     */
    protected Set pointFormats = new HashSet();
    protected ChartRecord chartRecord;
    protected RecordBase typeRecord;
    protected ChartTitleFormatRecord titleFormat;
    /**
     * Created by a SeriesTextRecord or by a title ObjectLinkRecord (anchor id 1); getSection
     * returns it.
     */
    protected SeriesLabel title;
    /**
     * The category axis comes from the last axis record of type 0 and the value axis from the
     * first of type 1; getStartRef and getEndRef return them.
     */
    protected ChartAxis categoryAxis;
    protected ChartAxis valueAxis;
    protected LegendRecord legend;
    /** The line format after the LEGEND record. */
    protected LineFormatRecord legendLine;
    protected AreaFormatRecord chartArea;
    protected LineFormatRecord chartBorder;
    /**
     * Created on demand by a PlotAreaRecord, a CrtLayout12ARecord or a 2/2 PosRecord after an axis
     * parent; getRender returns it.
     */
    protected ChartFormatAdapter plotArea;
    private SheetImpl source;
    protected SerFmtRecord serFormat;
    /**
     * Static, so shared by every instance and every buildCharts call: the DataFormatRecord whose
     * Begin block is open, or null.
     */
    private static RecordBase openRecord;
    /**
     * Static: the last PieFormatRecord seen by any buildCharts call, not bound to a chart.
     */
    protected static RecordBase pieFormat;
    /**
     * Area format seen since the last EndRecord, waiting to be given to series when a data format
     * block closes.
     */
    private AreaFormatRecord pendingArea;
    private LineFormatRecord pendingLine;
    /**
     * Most recent DataFormatRecord; its point number and series index decide where pending formats
     * go at the next EndRecord.
     */
    private DataFormatRecord lastDataFormat;
    /**
     * Context record: the last chart, legend, series, axis, plot area or title text record, which
     * decides where a following area or line format is attached.
     */
    protected RecordBase currentRecord;
    /**
     * Axis that receives following tick, value range and axis line format records.
     */
    protected ChartAxis activeAxis;
    /**
     * Set by the last AxisLineFormatRecord: 0, 1 and 2 route the next LineFormatRecord under an
     * axis to the axis line, major grid or minor grid.
     */
    protected short axisType;
    protected RecordBase axisParent;
    /**
     * Text read while an axis was the context; the next ObjectLinkRecord with anchor id 2 or 3
     * makes it that axis's title.
     */
    private String axisTitle;
    /**
     * Last PosRecord with both mode fields equal to 2; a title ObjectLinkRecord takes the title's
     * start and end index from its x1 and y1.
     */
    private PosRecord titlePos;

    public XlsChartModel() {
    }

    /**
     * Used by buildCharts to start a model for each ChartRecord; everything else is filled in as
     * later records arrive.
     */
    private XlsChartModel( ChartRecord cr) {
        this.chartRecord = cr;
    }

    /**
     * Copies the parsed parts of temp by reference into a model bound to data, which must be a
     * SheetImpl or the cast fails. The series list is a new list holding the same series objects;
     * plot, inset, anchor and size fields are not copied, so width and height are derived again
     * from the shared ChartRecord.
     */
    public XlsChartModel(XlsChartModel temp,  TableData data) {
        this.chartRecord = temp.chartRecord;
        this.typeRecord = temp.typeRecord;
        this.titleFormat = temp.titleFormat;
        this.title = temp.title;
        this.chartType = temp.chartType;
        this.typeRecord = temp.typeRecord;
        this.series = new ArrayList(temp.series);
        this.categoryAxis = temp.categoryAxis;
        this.valueAxis = temp.valueAxis;
        this.legend = temp.legend;
        this.legendLine = temp.legendLine;
        this.chartArea = temp.chartArea;
        this.chartBorder = temp.chartBorder;
        this.plotArea = temp.plotArea;
        this.source = ( SheetImpl) data;
        this.serFormat = temp.serFormat;
    }

    /**
     * Returns one chart per ChartRecord in the sheet's record list. Records are read strictly in
     * order, and most branches act on the chart, series or axis read last, so each record is
     * attached to whatever precedes it in the stream.
     */
    public static ArrayList buildCharts( SheetImpl sheet) {
        ArrayList charts = new ArrayList();
        // openRecord is static, so it is cleared here to drop a block left open by an earlier
        // call.
        openRecord = null;
        // Lets a BeginRecord see whether it directly follows a DataFormatRecord.
        RecordBase prevRecord = null;
        XlsChartModel currentChart = null;
        ChartSeries series = null;
        for (RecordBase tempRecord : (List<RecordBase>) sheet.getSheetModel().getSheetInfo()) {
            if (tempRecord instanceof ChartRecord) {
                if (currentChart != null) {
                    // A chart with no type record (chartType -1) is dropped here; only the final
                    // chart is added without this test.
                    if (currentChart.getChartType() != -1) {
                        charts.add(XlsChartFactory.getInstance().createChart(currentChart, sheet));
                    }
                }

                currentChart = new XlsChartModel(( ChartRecord) tempRecord);
                currentChart.currentRecord = tempRecord;
            } else if (tempRecord instanceof LegendRecord) {
                if (currentChart != null) {
                    currentChart.legend = (LegendRecord) tempRecord;
                    currentChart.currentRecord = tempRecord;
                }
            } else if (tempRecord instanceof SeriesRecord) {
                currentChart.currentRecord = tempRecord;
                series = new ChartSeries(currentChart, ( SeriesRecord) tempRecord, sheet);
                if (currentChart != null) {
                    // The stored index is 1-based, so the first series gets 1, while
                    // DataFormatRecord series indices are used below as 0-based positions in this
                    // list.
                    series.setSeriesIndex(currentChart.series.size() + 1);
                    currentChart.series.add(series);
                }
            } else if (tempRecord instanceof AxisRecord) {
                AxisRecord ar = (AxisRecord) tempRecord;
                currentChart.currentRecord = ar;
                // Axis type 0 replaces any earlier category axis; type 1 is taken only when no
                // value axis exists yet, and otherwise activeAxis stays on the previous axis, so
                // the following tick, range and line records go there.
                if (ar.getAxisType() == 0) {
                    currentChart.categoryAxis = new ChartAxis(ar);
                    currentChart.activeAxis = currentChart.categoryAxis;
                } else if (ar.getAxisType() == 1 && currentChart.valueAxis == null) {
                    currentChart.valueAxis = new ChartAxis(ar);
                    currentChart.activeAxis = currentChart.valueAxis;
                }
            } else if (tempRecord instanceof AxisParentRecord) {
                currentChart.axisParent = tempRecord;
            } else if (tempRecord instanceof AxisLineFormatRecord) {
                currentChart.axisType = ((AxisLineFormatRecord) tempRecord).getAxisType();
            } else if (tempRecord instanceof TickRecord) {
                currentChart.activeAxis.setTick(( TickRecord) tempRecord);
            } else if (tempRecord instanceof ValueRangeRecord) {
                // Only the first value range per axis is kept.
                if (currentChart != null && currentChart.activeAxis != null && currentChart.activeAxis.getValueAxisRange() == null) {
                    currentChart.activeAxis.setValueRange(( ValueRangeRecord) tempRecord);
                }
            } else if (tempRecord instanceof ChartTitleFormatRecord) {
                if (currentChart != null) {
                    currentChart.titleFormat = ( ChartTitleFormatRecord) tempRecord;
                }
            } else if (tempRecord instanceof MarkerFormatRecord) {
                MarkerFormatRecord mfr = (MarkerFormatRecord) tempRecord;
                // The marker goes to each series named by a collected point format whose index
                // lies inside the list and which has no marker yet; the same marker is used for
                // all of them.
                Iterator temp = currentChart.pointFormats.iterator();

                while (temp.hasNext()) {
                    DataFormatRecord dfr = (DataFormatRecord) temp.next();
                    short seriesIndex = dfr.getSeriesIndex();
                    if (seriesIndex < currentChart.series.size()) {
                        ChartSeries current = ( ChartSeries) currentChart.series.get(seriesIndex);
                        if (current.getMarkerFormat() == null) {
                            current.setMarkerFormat(mfr);
                        }
                    }
                }
            } else if (tempRecord instanceof DataFormatRecord) {
                DataFormatRecord dfrx = (DataFormatRecord) tempRecord;
                currentChart.lastDataFormat = dfrx;
                // Formats for point 0 are kept only as lastDataFormat, not in pointFormats.
                if (dfrx.getPointNumber() != 0) {
                    currentChart.pointFormats.add(dfrx);
                }
            } else if (tempRecord instanceof SeriesTextRecord) {
                SeriesTextRecord str = (SeriesTextRecord) tempRecord;
                // Text after an axis record is held until an ObjectLinkRecord says which axis it
                // titles.
                if (currentChart.currentRecord instanceof AxisRecord) {
                    currentChart.axisTitle = str.getText();
                } else if (currentChart != null && currentChart.legend == null && currentChart.title == null && currentChart.series.size() > 0) {
                    series = (ChartSeries) currentChart.series.get(currentChart.series.size() - 1);
                    if (series.seriesText == null) {
                        series.seriesText = str;
                    }
                } else if (currentChart != null) {
                    if (currentChart.title == null) {
                        currentChart.title = new SeriesLabel(currentChart);
                    }

                    currentChart.title.setLabel(str.getText());
                    currentChart.currentRecord = tempRecord;
                }
            } else if (tempRecord instanceof PosRecord) {
                PosRecord posRecord = (PosRecord) tempRecord;
                short br = posRecord.getMdBotRt();
                // Both mode fields equal to 2 mark the title position; after an axis parent this
                // also creates the plot area if it is missing.
                if (posRecord.getMdTopLt() == 2 && br == 2) {
                    currentChart.titlePos = posRecord;
                    if (currentChart.axisParent != null && currentChart.axisParent instanceof AxisParentRecord && currentChart.plotArea == null) {
                        currentChart.plotArea = new ChartFormatAdapter();
                        currentChart.plotArea.setChart(currentChart);
                    }
                }
            } else if (tempRecord instanceof CrtLayout12ARecord) {
                CrtLayout12ARecord layout = (CrtLayout12ARecord) tempRecord;
                if (currentChart.plotArea == null) {
                    currentChart.plotArea = new ChartFormatAdapter();
                    currentChart.plotArea.setChart(currentChart);
                }

                // The layout's x, y, dx and dy go to the plot area's left, top, right and bottom
                // as given, with no conversion.
                currentChart.plotArea.setLeft(layout.getX());
                currentChart.plotArea.setTop(layout.getY());
                currentChart.plotArea.setRight(layout.getDx());
                currentChart.plotArea.setBottom(layout.getDy());
                currentChart.axisParent = null;
            } else if (tempRecord instanceof SerFmtRecord) {
                currentChart.serFormat = (SerFmtRecord) tempRecord;
            } else if (tempRecord instanceof LinkedDataRecord) {
                LinkedDataRecord linked = (LinkedDataRecord) tempRecord;
                // Links attach to the newest series, so a SeriesRecord must come first. Only
                // reference type 2 is used. Link types 0, 1, 2 and 3 select the title (a cell),
                // categories, values and x values, and other combinations are ignored.
                series = (ChartSeries) currentChart.series.get(currentChart.series.size() - 1);
                if (linked.getLinkType() == 0 && linked.getReferenceType() == 2) {
                    series.setTitleLink(linked);
                } else if (linked.getLinkType() == 1 && linked.getReferenceType() == 2) {
                    series.setCategoriesLink(linked);
                } else if (linked.getLinkType() == 2 && linked.getReferenceType() == 2) {
                    series.setValuesLink(linked);
                } else if (linked.getLinkType() == 3 && linked.getReferenceType() == 2) {
                    series.setXValuesLink(linked);
                }
            } else if (tempRecord instanceof PlotAreaRecord) {
                // The plot area becomes the context for the area and line formats that follow.
                currentChart.currentRecord = tempRecord;
                if (currentChart.plotArea == null) {
                    currentChart.plotArea = new ChartFormatAdapter();
                    currentChart.plotArea.setChart(currentChart);
                }
            } else if (tempRecord instanceof AreaFormatRecord) {
                // Every area format becomes pending, not only those inside a data format block;
                // the next EndRecord applies or discards it.
                currentChart.pendingArea = (AreaFormatRecord) tempRecord;
                // The chart and the plot area keep only their first area format, a series takes
                // one only while getTabStops() is null, and title text takes each one.
                if (currentChart.currentRecord instanceof ChartRecord) {
                    if (currentChart.chartArea == null) {
                        currentChart.chartArea = (AreaFormatRecord) tempRecord;
                    }
                } else if (currentChart.currentRecord instanceof PlotAreaRecord) {
                    if (currentChart.plotArea.getAreaFormat() == null) {
                        currentChart.plotArea.setAreaFormat(( AreaFormatRecord) tempRecord);
                    }
                } else if (currentChart.currentRecord instanceof SeriesRecord) {
                    series = (ChartSeries) currentChart.series.get(currentChart.series.size() - 1);
                    if (series.getTabStops() == null) {
                        series.setAreaFormat(( AreaFormatRecord) tempRecord);
                    }
                } else if (currentChart.currentRecord instanceof SeriesTextRecord) {
                    currentChart.title.setAreaFormat(( AreaFormatRecord) tempRecord);
                }
            } else if (tempRecord instanceof LineFormatRecord) {
                LineFormatRecord lfr = (LineFormatRecord) tempRecord;
                // Unlike an area format, a line format becomes pending only inside an open data
                // format block.
                if (openRecord != null) {
                    currentChart.pendingLine = lfr;
                }
                // Same context dispatch as for area formats: the chart border and the plot area
                // line keep the first one seen, while the legend takes the last.
                if (currentChart.currentRecord instanceof ChartRecord) {
                    if (currentChart.chartBorder == null) {
                        currentChart.chartBorder = lfr;
                    }
                } else if (currentChart.currentRecord instanceof PlotAreaRecord) {
                    if (currentChart.plotArea.getLineFormat() == null) {
                        currentChart.plotArea.setLineFormat(lfr);
                    }
                } else if (currentChart.currentRecord instanceof AxisRecord) {
                    // Any other axisType leaves this line format unused by the axis.
                    if (currentChart.axisType == 0) {
                        currentChart.activeAxis.setLineFormat(lfr);
                    } else if (currentChart.axisType == 1) {
                        currentChart.activeAxis.setMajorGridFormat(lfr);
                    } else if (currentChart.axisType == 2) {
                        currentChart.activeAxis.setMinorGridFormat(lfr);
                    }
                } else if (currentChart.currentRecord instanceof SeriesTextRecord) {
                    currentChart.title.setLineFormat(( LineFormatRecord) tempRecord);
                } else if (currentChart.currentRecord instanceof LegendRecord) {
                    currentChart.legendLine = (LineFormatRecord) tempRecord;
                }
            } else if (tempRecord instanceof BarRecord && currentChart != null) {
                currentChart.typeRecord = tempRecord;
                // Horizontal bars get type 0 and vertical bars type 3.
                if (((BarRecord) tempRecord).isHorizontal()) {
                    currentChart.chartType = 0;
                } else {
                    currentChart.chartType = 3;
                }
            } else if (tempRecord instanceof LineRecord && currentChart != null) {
                currentChart.typeRecord = tempRecord;
                currentChart.chartType = 1;
            } else if (tempRecord instanceof PieRecord && currentChart != null) {
                currentChart.typeRecord = tempRecord;
                short donutHoleSize = ((PieRecord) tempRecord).getDoughnutCenterHoleSize();
                // Hole size 0 gives type 2 and 10 to 90 gives type 7; for example 50 gives 7,
                // while 5 stops the whole build with IllegalArgumentException.
                if (donutHoleSize == 0) {
                    currentChart.chartType = 2;
                } else {
                    if (donutHoleSize < 10 || donutHoleSize > 90) {
                        throw new IllegalArgumentException("Wrong data in PieRecord! field_2_pcDonut field must be 0 or in interval 10-90!");
                    }

                    currentChart.chartType = 7;
                }
            } else if (tempRecord instanceof PieFormatRecord) {
                pieFormat = tempRecord;
            } else if (tempRecord instanceof AreaRecord && currentChart != null) {
                currentChart.typeRecord = tempRecord;
                currentChart.chartType = 4;
            } else if (tempRecord instanceof ScatterRecord && currentChart != null) {
                currentChart.typeRecord = tempRecord;
                // Bubble scatter records get type 8 and plain scatter records type 5.
                if (((ScatterRecord) tempRecord).isBubbles()) {
                    currentChart.chartType = 8;
                } else {
                    currentChart.chartType = 5;
                }
            } else if (tempRecord instanceof RadarRecord && currentChart != null) {
                currentChart.typeRecord = tempRecord;
                currentChart.chartType = 9;
            } else if (tempRecord instanceof RadarAreaRecord && currentChart != null) {
                currentChart.typeRecord = tempRecord;
                currentChart.chartType = 10;
            } else if (tempRecord instanceof ObjectLinkRecord) {
                // Anchor ids 3 and 2 turn the held axis text into the category or value axis
                // title; anchor id 1 creates the chart title if needed and fills its start and end
                // index from titlePos only where they are still -1.
                short linkType = ((ObjectLinkRecord) tempRecord).getAnchorId();
                SeriesLabel titleItem;
                if (linkType == 3) {
                    titleItem = new SeriesLabel(currentChart);
                    titleItem.setLabel(currentChart.axisTitle);
                    currentChart.categoryAxis.setTitle(titleItem);
                } else if (linkType == 2) {
                    titleItem = new SeriesLabel(currentChart);
                    titleItem.setLabel(currentChart.axisTitle);
                    currentChart.valueAxis.setTitle(titleItem);
                } else if (linkType == 1) {
                    if (currentChart.title == null) {
                        currentChart.title = new SeriesLabel(currentChart);
                    }

                    if (currentChart.title.getStartIndex() == -1.0D) {
                        currentChart.title.setStartIndex(currentChart.titlePos.getX1());
                    }

                    if (currentChart.title.getEndIndex() == -1.0D) {
                        currentChart.title.setEndIndex(currentChart.titlePos.getY1());
                    }
                }
            } else if (tempRecord instanceof BeginRecord && prevRecord instanceof DataFormatRecord) {
                openRecord = prevRecord;
            } else if (tempRecord instanceof EndRecord) {
                // When a data format block closes, point number -1 gives the pending formats to
                // the one series at that index (skipped when out of range), and point 0 with
                // series 0 gives them to every series. Example: point -1 with series 1 sets the
                // block's area and line on the second series in the list.
                if (openRecord instanceof DataFormatRecord) {
                    if (currentChart.lastDataFormat.getPointNumber() == -1) {
                        short index = currentChart.lastDataFormat.getSeriesIndex();
                        if (index >= 0 && index < currentChart.series.size()) {
                            series = (ChartSeries) currentChart.series.get(index);
                            if (currentChart.pendingArea != null) {
                                series.setAreaFormat(currentChart.pendingArea);
                            }

                            if (currentChart.pendingLine != null) {
                                series.setLineFormat(currentChart.pendingLine);
                            }
                        }
                    } else if (currentChart.lastDataFormat.getPointNumber() == 0 && currentChart.lastDataFormat.getSeriesIndex() == 0) {
                        Iterator iterator = currentChart.series.iterator();

                        while (iterator.hasNext()) {
                            ChartSeries current = (ChartSeries) iterator.next();
                            // Every series gets pendingArea, even when it is null; the line format
                            // goes only to series whose getParagraphStyle() is null.
                            current.setAreaFormat(currentChart.pendingArea);
                            if (current.getParagraphStyle() == null) {
                                current.setLineFormat(currentChart.pendingLine);
                            }
                        }
                    }
                }

                // Any EndRecord, nested or not, clears openRecord and both pending formats.
                openRecord = null;
                currentChart.pendingArea = null;
                currentChart.pendingLine = null;
            }

            prevRecord = tempRecord;
        }

        // The last chart is added even if no type record was seen; with no ChartRecord at all, the
        // result is empty.
        if (currentChart != null) {
            XlsChartFactory factory = XlsChartFactory.getInstance();
            charts.add(factory.createChart(currentChart, sheet));
        }

        return charts;
    }

    @Override
    public void setChartWidth(int width) {
        // width is also what getChartWidth returns, so a value set here replaces the derived one.
        this.width = width;
    }

    @Override
    public void setFlag(boolean value) {
        this.visible = value;
    }

    @Override
    public void setChartHeight(int height) {
        this.height = height;
    }

    @Override
    public int getChartWidth() {
        // Example: a stored 0x00C88000 reads as 200 + 32768/65536 = 200.5, and 200 is cached; the
        // fraction is always below 1, so for non-negative values the result is the high 16 bits.
        if (this.width == -1) {
            // stored as 16.16 fixed point
            int location = this.chartRecord.getWidth();
            this.width = (int) (((location & -65536) >> 16) + ((location & '\uffff') / 65536.0));
        }

        return this.width;
    }

    public void setPlotX(int x) {
        this.plotX = x;
    }

    @Override
    public int getChartHeight() {
        // Same 16.16 conversion as getChartWidth, cached in height.
        if (this.height == -1) {
            // stored as 16.16 fixed point
            int location = this.chartRecord.getHeight();
            this.height = (int) (((location & -65536) >> 16) + ((location & '\uffff') / 65536.0));
        }

        return this.height;
    }

    public void setPlotY(int y) {
        this.plotY = y;
    }

    @Override
    public ArrayList getItems() {
        // Returns the live series list, so the caller's changes alter this model.
        return this.series;
    }

    public void setPlotWidth(int width) {
        this.plotWidth = width;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality uses only the stored height, width and anchor position; sizes are compared as
        // stored, so a model whose size was already derived differs from one still holding -1.
        boolean result;
        if (this == obj) {
            result = true;
        } else if (obj != null && this.getClass() == obj.getClass()) {
            XlsChartModel other = (XlsChartModel) obj;
            if (this.height != other.height) {
                result = false;
            } else if (this.width != other.width) {
                result = false;
            } else if (this.anchorX != other.anchorX) {
                result = false;
            } else {
                result = this.anchorY == other.anchorY;
            }
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public LabeledItem getSection() {
        return this.title;
    }

    public void setPlotHeight(int height) {
        this.plotHeight = height;
    }

    @Override
    public Axis getStartRef() {
        return this.categoryAxis;
    }

    public void setInsetLeft(int left) {
        this.insetLeft = left;
    }

    @Override
    public Axis getEndRef() {
        return this.valueAxis;
    }

    public void setInsetTop(int top) {
        this.insetTop = top;
    }

    @Override
    public int hashCode() {
        int prime = 31;
        int result = 1;
        result = 31 * result + this.plotX;
        result = 31 * result + this.plotWidth;
        result = 31 * result + this.plotY;
        result = 31 * result + this.plotHeight;
        result = 31 * result + this.insetLeft;
        result = 31 * result + this.insetRight;
        result = 31 * result + this.insetTop;
        result = 31 * result + this.insetBottom;
        return result;
    }

    public int getChartType() {
        return this.chartType;
    }

    public void setInsetRight(int right) {
        this.insetRight = right;
    }

    @Override
    public Bordered getStyleSet() {
        // A new ChartLegend is built on every call from the legend record and its line format; the
        // result is null when no LegendRecord was read.
        return this.legend == null ? null : new ChartLegend(this.legend, this.legendLine, this);
    }

    public void setInsetBottom(int bottom) {
        this.insetBottom = bottom;
    }

    @Override
    public AreaFormatBase getSettings() {
        return ChartAreaFormat.of(this.chartArea);
    }

    @Override
    public LineFormat getLayout() {
        return ChartLineFormat.of(this.chartBorder);
    }

    @Override
    public Margins getRender() {
        return this.plotArea;
    }

    /**
     * The getters below expose the plot and inset fields under other names: getWidth and getHeight
     * return plotX and plotY, getLeft and getTop return plotWidth and plotHeight, and getStamp,
     * getSize, getOffset and getLength return insetLeft, insetTop, insetRight and insetBottom
     * widened to long.
     */
    @Override
    public int getWidth() {
        return this.plotX;
    }

    @Override
    public int getHeight() {
        return this.plotY;
    }

    @Override
    public int getLeft() {
        return this.plotWidth;
    }

    @Override
    public int getTop() {
        return this.plotHeight;
    }

    @Override
    public long getStamp() {
        return (long) this.insetLeft;
    }

    @Override
    public long getSize() {
        return (long) this.insetTop;
    }

    @Override
    public long getOffset() {
        return (long) this.insetRight;
    }

    @Override
    public long getLength() {
        return (long) this.insetBottom;
    }

    /**
     * Returns the flag last given to setFlag, false until it is called.
     */
    @Override
    public boolean isActive() {
        return this.visible;
    }
}
