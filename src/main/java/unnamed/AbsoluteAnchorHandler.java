package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads an absolute anchor; the sheet places drawings by cells only, so it is not kept.
 */
class AbsoluteAnchorHandler extends NodeFactory {
    final SpreadsheetDrawingParser owner;

    AbsoluteAnchorHandler(SpreadsheetDrawingParser owner) {
        this.owner = owner;
    }

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        // An absolute anchor has no cell position, so its object is read but not kept.
        return null;
    }

    @Override
    public QualifiedName getFullName() {
        return SpreadsheetDrawingParser.absoluteAnchor;
    }
}
