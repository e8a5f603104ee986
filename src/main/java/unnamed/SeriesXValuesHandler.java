package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * A scatter series' x values, stored like categories.
 */
class SeriesXValuesHandler extends NodeFactory {
    final ChartElementRegistry owner;

    SeriesXValuesHandler(ChartElementRegistry owner) {
        this.owner = owner;
    }

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        XmlNode node = new XmlNode(parser);
        node.parse(parser);
        // Kept only under a series, whose following points then go to this part of its data.
        if (!(parent instanceof ChartSeries2)) {
            return null;
        }
        ((ChartSeries2) parent).setParseFlag((byte) 1);
        return node;
    }

    @Override
    public QualifiedName getFullName() {
        return ChartElementRegistry.xValTag;
    }
}
