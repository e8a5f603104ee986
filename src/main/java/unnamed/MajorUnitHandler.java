package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * The step between an axis' major ticks.
 */
class MajorUnitHandler extends NodeFactory {
    final ChartElementRegistry owner;

    MajorUnitHandler(ChartElementRegistry owner) {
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
        try {
            axis.getRange().setMajorIncrement(Double.parseDouble(node.getAttribute("val")));
        } catch (RuntimeException e) {
            // an unreadable unit stays automatic
        }
        return node;
    }

    @Override
    public QualifiedName getFullName() {
        return ChartElementRegistry.majorUnitTag;
    }
}
