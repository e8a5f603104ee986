/*
 * Adapts an .xls ValueRangeRecord to ValueAxisRange by forwarding each getter straight to the
 * record.
 */
package unnamed;

import org.apache.poi.hssf.record.ValueRangeRecord;

/**
 * An .xls value axis' VALUERANGE record as a ValueAxisRange.
 */
public class ChartValueRange implements ValueAxisRange {

    /**
     * Held by reference, so the getters report the record's current values.
     */
    private final ValueRangeRecord record;

    public ChartValueRange(ValueRangeRecord record) {
        this.record = record;
    }

    @Override
    public double getMajorIncrement() {
        return record.getMajorIncrement();
    }

    @Override
    public double getMaximumAxisValue() {
        return record.getMaximumAxisValue();
    }

    @Override
    public double getMinimumAxisValue() {
        return record.getMinimumAxisValue();
    }
}
