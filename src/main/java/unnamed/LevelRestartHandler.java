/*
 * Handles a lvlRestart element in the WordprocessingML namespace by parsing its val attribute and
 * passing the integer to the parent numbering level.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class LevelRestartHandler extends NodeFactory {
    
    
    private DocumentBlock parent;
    
    public LevelRestartHandler (DocumentBlock parent) {
        this.parent = parent;
    }

    @Override
    public XmlNode createNode(XmlPullParser xpp, XmlNode parent) {
        XmlNode restartNode = super.createNode(xpp, parent);

        // A non-numeric val throws NumberFormatException.
        int restart = Integer.parseInt(restartNode.getAttribute("val"));
        ((NumberingLevel)parent).setRestart (restart);
        // No node is kept for this element; a parent that is not a NumberingLevel causes a
        // ClassCastException.
        return null;
    }

    @Override
    public QualifiedName getFullName() {
        return QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "lvlRestart");
    }
}
