/*
 * Reads the "val" attribute of a WordprocessingML abstractNumId element and stores it as an
 * integer on the parent, which must be a NumberingInstance, instead of building a node of its own.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class AbstractNumIdHandler extends NodeFactory {

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        NumberingInstance instance = (NumberingInstance) parent;
        
        XmlNode attributeNode = super.createNode(parser, null);
        String id = attributeNode.getAttribute("val");
        // A non-numeric or missing value throws NumberFormatException here.
        instance.setAbstractNumId(Integer.parseInt(id));
        
        // Null means no child node is attached to the parent.
        return null;
    }

    @Override
    public QualifiedName getFullName() {
        return QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "abstractNumId");
    }
    
}
