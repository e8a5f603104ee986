package unnamed;

import org.apache.poi.hssf.record.LineFormatRecord;
import org.xmlpull.v1.XmlPullParser;

/**
 * An axis' major gridlines.
 */
class GridlinesHandler extends NodeFactory {
    final ChartElementRegistry owner;

    GridlinesHandler(ChartElementRegistry owner) {
        this.owner = owner;
    }

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        XmlNode node = new XmlNode(parser);
        node.parse(parser);
        AxisElement axis = AxisElement.last(parent);
        if (axis == null) {
            return null;
        }
        axis.getAxis().setMajorGridFormat(new LineFormatRecord());
        return node;
    }

    @Override
    public QualifiedName getFullName() {
        return ChartElementRegistry.majorGridlinesTag;
    }
}
