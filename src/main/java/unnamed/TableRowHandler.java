/*
 * Node factory for the tr element: every call builds a SheetTable from the parser and the
 * PropertyBag given at construction, ignoring the parent node.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * factory for table rows.
 *
 */
public class TableRowHandler extends NodeFactory {

    private PropertyBag document;

    public TableRowHandler(PropertyBag document) {
        this.document = document;
    }

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        return new SheetTable(parser, document);
    }

    @Override
    public QualifiedName getFullName() {
        return QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tr");
    }

}
