/*
 * Handles a spreadsheet font charset element by parsing its val attribute as an integer and
 * storing it on the parent font properties. Returning null means no node is kept for the element.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class CharsetHandler extends ElementFactory {

    private static final QualifiedName charsetType =
        QualifiedName.getInstance("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "charset");

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        XmlNode node = super.createNode(parser, parent);
        // Without a parent the value is dropped. A non-numeric val throws NumberFormatException,
        // and the parent must be a MutableFontProperties.
        if (parent != null) {
            String value = node.getAttribute("val");
            ((MutableFontProperties) parent).setCharset(Integer.parseInt(value));
        }
        return null;
    }

    @Override
    public QualifiedName getFullName() {
        return charsetType;
    }

}
