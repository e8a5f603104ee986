/*
 * Copies the val attribute of a WordprocessingML lvlJc element into the justification of the
 * enclosing element and returns null. elem must be a NumberingLevel, or the cast throws.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class LvlJcHandler extends ElementFactory {
    @Override
    public XmlNode createNode(XmlPullParser p, XmlNode elem) {
        ((NumberingLevel)elem).setJustification(super.createNode(p,elem).getAttribute("val"));
        return null;
    }


    @Override
    public QualifiedName getFullName() {
        return QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "lvlJc");
    }
}
