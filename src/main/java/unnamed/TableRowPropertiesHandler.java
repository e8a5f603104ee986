/*
 * Node factory for the WordprocessingML "trPr" element, which creates a TableRowProperties node
 * from the parser's current position each time that element is met.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class TableRowPropertiesHandler extends NodeFactory {

    private PropertyBag context;
    private WordDocumentModel factory;

    public TableRowPropertiesHandler(PropertyBag context, WordDocumentModel factory) {
        this.context = context;
        this.factory = factory;
    }

    @Override
    public XmlNode createNode(XmlPullParser domEvent, XmlNode parent) {
        // Each call builds a new node from the parser, whatever the parent is.
        return new TableRowProperties(domEvent);
    }

    @Override
    public QualifiedName getFullName() {
        return QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "trPr");
    }
}
