/*
 * Node factory registered under the WordprocessingML num element name. Each parsed num element
 * becomes a NumberingInstance that shares the numbering block given to the constructor.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class NumElement extends NodeFactory {
    private DocumentBlock numbering;

    public NumElement(DocumentBlock numbering) {
        super();
        this.numbering = numbering;
        this.m_FullName = QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "num");
    }

    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        return new NumberingInstance(parser, this.numbering);
    }
}
