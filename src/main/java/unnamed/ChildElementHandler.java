/*
 * Factory for the element named by SpreadsheetDrawingParser.PIC_NAME: it creates and parses a
 * SpreadsheetPicture and hands it to a TwoCellAnchor parent.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

class ChildElementHandler extends NodeFactory {
    final SpreadsheetDrawingParser owner;
    
    ChildElementHandler(SpreadsheetDrawingParser owner) {
        this.owner = owner;
    }
    
    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parentNode) {
        SpreadsheetPicture node = new SpreadsheetPicture(parser, parentNode);
        node.parse(parser);
        // The picture is parsed in every case, but under any other parent, or with no parent, it
        // is dropped and null is returned.
        if (parentNode != null && parentNode instanceof TwoCellAnchor) {
            ((TwoCellAnchor)parentNode).setPicture(node);
        } else {
            return null;
        }
        return node;
    }       
    
    @Override
    public QualifiedName getFullName() {
        return SpreadsheetDrawingParser.PIC_NAME;
    }
}
