/*
 * Handles the sz element inside a numbering level: reads its val attribute as an integer and
 * stores it as the size of the parent NumberingLevel, returning null so no node is kept in the
 * tree.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * handler for &lt;w:sz&gt; tag
 */
public class FontSizeHandler extends NodeFactory {

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        NumberingLevel nl = (NumberingLevel)parent;
        XmlNode n = super.createNode(parser, null);
        String szVal = n.getAttribute("val");
        // A non-numeric val throws NumberFormatException; the parent must be a NumberingLevel or
        // the cast above fails.
        int hpSize = Integer.parseInt(szVal);
        nl.setSize(hpSize);
        return null;
    }

    @Override
    public QualifiedName getFullName() {
        return QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "sz");
    }

}
