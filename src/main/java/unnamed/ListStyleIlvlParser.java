/*
 * Handles the ilvl element. It builds the node through the superclass, parses the node's val
 * attribute as an int and stores it as the level of the parent, which must be a
 * ParagraphListStyle.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class ListStyleIlvlParser extends NodeFactory {
    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {

        XmlNode xmlNode = super.createNode(parser, parent);

        String valText = xmlNode.getAttribute("val");
        // A non-numeric val throws NumberFormatException.
        int val = Integer.parseInt(valText);

        ((ParagraphListStyle)parent).setLevel(val);
        // Returns null instead of the node built above; the value lives on only as the parent's
        // level.
        return null;
    }

    @Override
    public QualifiedName getFullName() {
        return QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "ilvl");
    }
}
