/*
 * Handles the spreadsheet drawing element. Once the superclass has created the node, a worksheet
 * parent gets the node's id attribute, if present, as its drawing relationship id. The method then
 * returns null instead of the created node.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class DrawingElementParser extends NodeFactory {

    private static final QualifiedName DRAWING_QNAME = QualifiedName.getInstance(
            "http://schemas.openxmlformats.org/spreadsheetml/2006/main", "drawing");
    
    public DrawingElementParser() {
    }

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
    	XmlNode xmlNode = super.createNode(parser, parent);
    	if(parent instanceof WorksheetModel){
    		String doc = xmlNode.getAttribute("id");
    		if (doc != null) {
    			((WorksheetModel)parent).setDrawingRId(doc);
    		}

    	}
    	return null;
    }

    @Override
    public QualifiedName getFullName() {
        return DRAWING_QNAME;
    }
}
