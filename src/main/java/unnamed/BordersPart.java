package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Builds a styles border element and adds it to the border table; its sides follow.
 */
public class BordersPart extends NodeFactory {
    private static final QualifiedName NAME = QualifiedName.getInstance(
            "http://schemas.openxmlformats.org/spreadsheetml/2006/main", "border");

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        TableCellBorders borders = new TableCellBorders(parser);
        ListRegistry.getInstance().add(borders);
        // The left, right, top and bottom children register themselves with this border.
        LeftElementHandler.setHost(borders);
        return borders;
    }

    @Override
    public QualifiedName getFullName() {
        return NAME;
    }
}
