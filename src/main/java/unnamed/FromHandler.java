/*
 * The drawing parser uses this factory for the from element, and each call builds a DrawingMarker
 * for it.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Builds the cell where a drawing anchor starts.
 */
class FromHandler extends NodeFactory {
    final SpreadsheetDrawingParser owner;

    FromHandler(SpreadsheetDrawingParser owner) {
        this.owner = owner;
    }

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        DrawingMarker marker = new DrawingMarker(parser, parent);
        // Only a two-cell anchor takes the marker as its start; any other parent gets no start
        // set.
        if (parent instanceof TwoCellAnchor) {
            ((TwoCellAnchor) parent).setFrom(marker);
        }
        return marker;
    }

    @Override
    public QualifiedName getFullName() {
        return SpreadsheetDrawingParser.from;
    }
}
