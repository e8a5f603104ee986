/*
 * Handles the WordprocessingML numId element: createNode lets the superclass build the node,
 * parses its val attribute as an int into the shared RecordIndexTable, and returns null, so no
 * node is kept.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class NumIdHandler extends ElementFactory {
    private RecordIndexTable context;

    public NumIdHandler(RecordIndexTable c) {
        this.context = c;
    }

    @Override
    public XmlNode createNode(XmlPullParser path, XmlNode parent) {
        XmlNode element = super.createNode(path, parent);
        int value = Integer.parseInt(element.getAttribute("val"));
        context.setIndex(value);
        return null;
    }

    @Override
    public QualifiedName getFullName() {
        return QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "numId");
    }
}
