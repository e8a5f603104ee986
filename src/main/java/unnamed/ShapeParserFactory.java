/*
 * Element factory whose name is SpreadsheetDrawingParser.colOff; for each element it creates a
 * ParsedLongElement and parses it fully before returning it.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

class ShapeParserFactory extends ElementFactory {
    final SpreadsheetDrawingParser owner;

    ShapeParserFactory(SpreadsheetDrawingParser aThis) {
        owner = aThis;
    }

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        XmlNode realNode = new ParsedLongElement(this, parser);
        realNode.parse(parser);
        return realNode;
    }

    @Override
    public QualifiedName getFullName() {
        return SpreadsheetDrawingParser.colOff;
    }
}
