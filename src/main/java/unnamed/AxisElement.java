package unnamed;

import java.util.List;

import org.apache.poi.hssf.record.AxisRecord;
import org.apache.poi.hssf.record.ValueRangeRecord;
import org.xmlpull.v1.XmlPullParser;

/**
 * An axis read from chart XML (its axPos element): the chart axis it makes, with a value range
 * whose zero entries stay automatic.
 */
class AxisElement extends XmlNode {
    private final ValueRangeRecord range = new ValueRangeRecord();
    private final ChartAxis axis = new ChartAxis(new AxisRecord());

    AxisElement(XmlPullParser parser) {
        super(parser);
        axis.setValueRange(range);
    }

    /** The axis read last in the plot area, or null before the first one. */
    static AxisElement last(XmlNode plotArea) {
        List children = plotArea == null ? null : plotArea.getChildren();
        for (int i = children == null ? -1 : children.size() - 1; i >= 0; i--) {
            if (children.get(i) instanceof AxisElement) {
                return (AxisElement) children.get(i);
            }
        }
        return null;
    }

    /** Takes the fixed minimum and maximum the plot area holds for this axis, and clears them. */
    void takeScale(XmlNode plotArea) {
        String min = plotArea.removeAttribute("min");
        String max = plotArea.removeAttribute("max");
        try {
            if (min != null) {
                range.setMinimumAxisValue(Double.parseDouble(min));
            }
        } catch (NumberFormatException e) {
            // an unreadable bound stays automatic
        }
        try {
            if (max != null) {
                range.setMaximumAxisValue(Double.parseDouble(max));
            }
        } catch (NumberFormatException e) {
            // an unreadable bound stays automatic
        }
    }

    ChartAxis getAxis() {
        return axis;
    }

    ValueRangeRecord getRange() {
        return range;
    }
}
