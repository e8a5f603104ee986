/*
 * Element factory whose name is SpreadsheetDrawingParser.rowOff; for each element it creates a
 * TextValueHandler and parses it fully before returning it.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

class BlockParserFactory extends ElementFactory {
    final SpreadsheetDrawingParser owner;

    BlockParserFactory(SpreadsheetDrawingParser aThis) {
        owner = aThis;
    }

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        XmlNode realNode = new TextValueHandler(this, parser);
        realNode.parse(parser);
        return realNode;
    }

    @Override
    public QualifiedName getFullName() {
        return SpreadsheetDrawingParser.rowOff;
    }
}
