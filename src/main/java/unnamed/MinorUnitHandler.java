/*
 * Reuses the major-unit parsing under the minor-unit tag, writing the parsed step to the range's
 * minor increment instead.
 */
package unnamed;

import org.apache.poi.hssf.record.ValueRangeRecord;

/**
 * The step between an axis' minor ticks.
 */
class MinorUnitHandler extends MajorUnitHandler {

    MinorUnitHandler(ChartElementRegistry owner) {
        super(owner, ChartElementRegistry.minorUnitTag);
    }

    @Override
    void set(ValueRangeRecord range, double unit) {
        range.setMinorIncrement(unit);
    }
}
