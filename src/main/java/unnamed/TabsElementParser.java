/*
 * Turns a tabs element into a PositionedValue holding its val and, when present, its integer pos,
 * and adds it to the enclosing NumberingLevel, returning null in place of a node.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class TabsElementParser extends NodeFactory {
    @Override
    public XmlNode createNode( XmlPullParser pullParser, XmlNode currentNode )
    {
        XmlNode tabsNode = super.createNode(pullParser, currentNode);
        PositionedValue positionedValue = new PositionedValue();
        if (tabsNode.hasAttribute("pos")) {
            // A pos that is not a whole number makes Integer.parseInt throw NumberFormatException.
            positionedValue.setPosition(Integer.parseInt(tabsNode.getAttribute("pos")));
        }
        // Under the level's w:pPr the current node is its paragraph properties; the level is their parent.
        positionedValue.setValue(tabsNode.getAttribute("val"));
        ((NumberingLevel)(currentNode instanceof NumberingLevel ? currentNode : currentNode.getParent())).addTab(positionedValue);
        return null;
    }

    @Override
    public QualifiedName getFullName() {
        return QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tabs");
    }
}
