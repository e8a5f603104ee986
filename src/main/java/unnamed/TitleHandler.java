/*
 * Builds a TitleElement for each tag named by getFullName. createNode parses the element's content
 * straight away. When the parent is a ChartBase, it also stores the title on that chart.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * A title; the chart's own one is kept on the chart.
 */
class TitleHandler extends NodeFactory {
    final ChartElementRegistry owner;

    TitleHandler(ChartElementRegistry owner) {
        this.owner = owner;
    }

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        TitleElement title = new TitleElement(parser);
        title.parse(parser);
        // Titles under any other parent are returned without being attached to a chart.
        if (parent instanceof ChartBase) {
            ((ChartBase) parent).setTitle(title);
        }
        return title;
    }

    @Override
    public QualifiedName getFullName() {
        return ChartElementRegistry.titleTag;
    }
}
