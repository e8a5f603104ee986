package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class NameHandler extends ElementFactory {

    private static final QualifiedName nameType =
        QualifiedName.getInstance("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "name");

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        // Copies val into the parent font as its name and returns null instead of the parsed node.
        // The parent must be a MutableFontProperties, or the cast throws.
        XmlNode node = super.createNode(parser, parent);
        String value = node.getAttribute("val");
        ((MutableFontProperties) parent).setFontName(value);
        return null;
    }

    @Override
    public QualifiedName getFullName() {
        return nameType;
    }

}
