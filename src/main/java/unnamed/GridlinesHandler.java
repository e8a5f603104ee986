/*
 * Handles the major gridlines tag of a chart by giving the axis found for the parent a new,
 * default line format for its major grid.
 */
package unnamed;

import org.apache.poi.hssf.record.LineFormatRecord;

/**
 * An axis' major gridlines.
 */
class GridlinesHandler extends ChartValueHandler {

    GridlinesHandler(ChartElementRegistry owner) {
        super(owner, ChartElementRegistry.majorGridlinesTag);
    }

    @Override
    boolean apply(XmlNode parent, String value) {
        AxisElement axis = AxisElement.last(parent);
        // When AxisElement.last finds no axis for the parent, nothing is set and false is
        // returned.
        if (axis == null) {
            return false;
        }
        axis.getAxis().setMajorGridFormat(new LineFormatRecord());
        return true;
    }
}
