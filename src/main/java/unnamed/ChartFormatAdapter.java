/*
 * Stores a chart element's area and line format records plus four edge values, and serves them
 * through Margins: the records come back wrapped by ChartAreaFormat.of and ChartLineFormat.of on
 * every get, and the doubles are narrowed to float when read.
 */
package unnamed;

import org.apache.poi.hssf.record.AreaFormatRecord;
import org.apache.poi.hssf.record.LineFormatRecord;

public class ChartFormatAdapter
    implements Margins
{

    @Override
    public AreaFormatBase getAreaFormat()
    {
        return ChartAreaFormat.of(areaFormat);
    }

    public void setLeft(double d)
    {
        left = d;
    }

    public void setAreaFormat(AreaFormatRecord areaformatrecord)
    {
        areaFormat = areaformatrecord;
    }

    public void setLineFormat(LineFormatRecord lineformatrecord)
    {
        lineFormat = lineformatrecord;
    }

    public void setChart(XlsChartModel chartdata)
    {
        chart = chartdata;
    }

    public LineFormat getLineFormat()
    {
        return ChartLineFormat.of(lineFormat);
    }

    public void setTop(double d)
    {
        top = d;
    }

    @Override
    public float getLeft()
    {
        return (float)left;
    }

    public void setRight(double d)
    {
        right = d;
    }

    @Override
    public float getTop()
    {
        return (float)top;
    }

    public void setBottom(double d)
    {
        bottom = d;
    }

    /**
     * Returns the value given to setRight unchanged, and getHeight likewise returns the value
     * given to setBottom, so whatever those setters receive is exactly what callers read as width
     * and height.
     */
    @Override
    public float getWidth()
    {
        return (float)right;
    }

    @Override
    public float getHeight()
    {
        return (float)bottom;
    }

    private XlsChartModel chart;
    private AreaFormatRecord areaFormat;
    private LineFormatRecord lineFormat;
    private double left;
    private double top;
    private double right;
    private double bottom;
}
