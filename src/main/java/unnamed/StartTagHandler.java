/*
 * Reads the val attribute of a start element as an int and sets it as the start of the parent
 * NumberingLevel. It returns null, so no node is kept.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class StartTagHandler extends NodeFactory {

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
    	XmlNode _node = super.createNode(parser, parent);
    	((NumberingLevel) parent).setStart(Integer.parseInt(_node.getAttribute("val")));
    	return null;
    }

    @Override
    public QualifiedName getFullName() {
        return QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "start");
    }

}
