/*
 * Parses a chart element's text as a number and stores it as the major tick step of the axis that
 * AxisElement.last finds for the parent node; subclasses override set to write another field of
 * the same range.
 */
package unnamed;

import org.apache.poi.hssf.record.ValueRangeRecord;

/**
 * The step between an axis' major ticks.
 */
class MajorUnitHandler extends ChartValueHandler {

    MajorUnitHandler(ChartElementRegistry owner) {
        this(owner, ChartElementRegistry.majorUnitTag);
    }

    MajorUnitHandler(ChartElementRegistry owner, QualifiedName name) {
        super(owner, name);
    }

    @Override
    boolean apply(XmlNode parent, String value) {
        AxisElement axis = AxisElement.last(parent);
        // With no axis found, false is returned and nothing is set.
        if (axis == null) {
            return false;
        }
        try {
            set(axis.getRange(), Double.parseDouble(value));
        } catch (RuntimeException e) {
            // an unreadable unit stays automatic
        }
        // Reached even when parsing failed, so an unreadable value still counts as handled.
        return true;
    }

    void set(ValueRangeRecord range, double unit) {
        range.setMajorIncrement(unit);
    }
}
