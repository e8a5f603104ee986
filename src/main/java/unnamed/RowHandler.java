package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Builds the row of an anchor cell; the row is given to the marker once its text is read.
 */
class RowHandler extends NodeFactory {
    final SpreadsheetDrawingParser owner;

    RowHandler(SpreadsheetDrawingParser owner) {
        this.owner = owner;
    }

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        return new DrawingRowElement(this, parser);
    }

    @Override
    public QualifiedName getFullName() {
        return SpreadsheetDrawingParser.row;
    }
}
