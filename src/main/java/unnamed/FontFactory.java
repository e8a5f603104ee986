/*
 * Creates a FontProperties node from the parser for each spreadsheet font element and registers it
 * with FontTable.getInstance() before returning it. As a result, every font node built here is
 * also in that shared table.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class FontFactory extends NodeFactory {

    private static final QualifiedName fontName = QualifiedName.getInstance("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "font");

    public FontFactory() {
        super();
    }

    @Override
    public XmlNode createNode(XmlPullParser pull, XmlNode parent) {
        FontProperties doClick = new FontProperties(pull);
        FontTable.getInstance().add(doClick);
        return doClick;
    }

    @Override
    public QualifiedName getFullName() {
        return fontName;
    }
}
