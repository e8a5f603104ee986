package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Builds a MarkerColumnElement for the col element and parses it fully before returning.
 */
class RunParserFactory extends ElementFactory {
    final SpreadsheetDrawingParser owner;

    RunParserFactory(SpreadsheetDrawingParser aThis) {
        owner = aThis;
    }

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        XmlNode realNode = new MarkerColumnElement(this, parser);
        realNode.parse(parser);
        return realNode;
    }

    @Override
    public QualifiedName getFullName() {
        return SpreadsheetDrawingParser.col;
    }
}
