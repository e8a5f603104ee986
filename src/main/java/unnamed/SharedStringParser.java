package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class SharedStringParser extends NodeFactory {

    private PropertyBag styles;

    private SpreadsheetDocument sharedStrings;


    public SharedStringParser(SpreadsheetDocument sharedStrings, PropertyBag styles) {

        this.styles = styles;

        this.sharedStrings = sharedStrings;
    }

    private static final QualifiedName siName = QualifiedName.getInstance("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "si");

    /**
     * Each si element gets a new string object sharing this document and style set. The parent is
     * not used.
     */
    @Override
    public XmlNode createNode(XmlPullParser xmlpp, XmlNode parent) {

        RichSharedString item = new RichSharedString(sharedStrings, styles);
        // The start tag is read like any kept element's, so the item can be written back.
        item.parse(xmlpp);
        return item;
    }

    @Override
    public QualifiedName getFullName() {
        return siName;
    }
}
