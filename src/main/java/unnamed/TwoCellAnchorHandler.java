/*
 * Creates an empty TwoCellAnchor for each matching tag. Its end cell is filled in later, when
 * ToHandler builds a marker with this anchor as parent.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Builds a drawing anchor from its from and to cells.
 */
class TwoCellAnchorHandler extends NodeFactory {
    final SpreadsheetDrawingParser owner;

    TwoCellAnchorHandler(SpreadsheetDrawingParser owner) {
        this.owner = owner;
    }

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        return new TwoCellAnchor(parser);
    }

    @Override
    public QualifiedName getFullName() {
        return SpreadsheetDrawingParser.twoCellAnchor;
    }
}
