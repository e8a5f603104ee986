/*
 * Creates nodes for WordprocessingML tc table-cell elements. Each one becomes a ParagraphContainer
 * built from the parser, the row's PropertyBag and the document model given to the constructor.
 * getFullName reports the tc qualified name.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class TableCellNodeFactory extends NodeFactory {
    private QualifiedName tcName;
    private PropertyBag rowContext;
    private WordDocumentModel cellFactory;

    public TableCellNodeFactory(PropertyBag rowContext, WordDocumentModel docFactory) {
        String namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

        tcName = QualifiedName.getInstance(namespace, "tc");
        this.rowContext = rowContext;
        cellFactory = docFactory;
    }

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        return new ParagraphContainer(parser, this.rowContext, this.cellFactory);
    }

    @Override
    public QualifiedName getFullName() {
        return this.tcName;
    }
}
