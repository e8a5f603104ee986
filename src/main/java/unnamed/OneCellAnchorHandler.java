package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Builds a drawing anchor that has only a from cell.
 */
class OneCellAnchorHandler extends NodeFactory {
    final SpreadsheetDrawingParser owner;

    OneCellAnchorHandler(SpreadsheetDrawingParser owner) {
        this.owner = owner;
    }

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        // Without a to marker the anchor ends where it starts (see TwoCellAnchor.setFrom).
        return new TwoCellAnchor(parser);
    }

    @Override
    public QualifiedName getFullName() {
        return SpreadsheetDrawingParser.oneCellAnchor;
    }
}
