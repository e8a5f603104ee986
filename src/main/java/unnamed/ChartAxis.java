/*
 * Holds the records that describe one chart axis and answers the Axis queries from them. The axis
 * record is given at construction, and the others are set one by one through the setters.
 */
package unnamed;

import org.apache.poi.hssf.record.AxisRecord;
import org.apache.poi.hssf.record.LineFormatRecord;
import org.apache.poi.hssf.record.TickRecord;
import org.apache.poi.hssf.record.ValueRangeRecord;

/**
 * Bare minimum Axis implementation
 */
public class ChartAxis implements Axis
{
    private AxisRecord axisRecord;
    private ValueRangeRecord valueRange;
    private TickRecord tick;
    private LineFormatRecord majorGridFormat;
    private LineFormatRecord minorGridFormat;
    private LineFormatRecord lineFormat;
    private SeriesLabel title;

    public ChartAxis(AxisRecord axisRecord)
    {
        this.axisRecord = axisRecord;
    }

    public void setTitle(SeriesLabel title)
    {
        this.title = title;
    }

    public void setLineFormat(LineFormatRecord lineFormat)
    {
        this.lineFormat = lineFormat;
    }

    public void setTick(TickRecord tick)
    {
        this.tick = tick;
    }

    public void setValueRange(ValueRangeRecord valueRange)
    {
        this.valueRange = valueRange;
    }

    @Override
    public boolean hasMajorGridlines()
    {
        // Major gridlines count as present only after setMajorGridFormat has received a non-null
        // record.
        return majorGridFormat != null;
    }

    /**
     * Each call wraps the stored record in a new ChartValueRange.
     */
    @Override
    public ValueAxisRange getValueAxisRange()
    {
        // Null until setValueRange has been called.
        return valueRange == null ? null : new ChartValueRange(valueRange);
    }

    public void setMajorGridFormat(LineFormatRecord majorGridFormat)
    {
        this.majorGridFormat = majorGridFormat;
    }

    @Override
    public LabeledItem getTitle()
    {
        return title;
    }

    public void setMinorGridFormat(LineFormatRecord minorGridFormat)
    {
        this.minorGridFormat = minorGridFormat;
    }

    @Override
    public boolean isVisible()
    {
        // The axis is reported as visible whatever records were set.
        return true;
    }

    @Override
    public boolean hasTitle()
    {
        // A title exists only when a label object was set and its label text is neither null nor
        // empty.
        return title != null && title.getLabel() != null && !"".equals(title.getLabel());
    }
}
