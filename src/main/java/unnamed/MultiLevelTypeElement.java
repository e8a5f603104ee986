/*
 * Reads a WordprocessingML multiLevelType element's val attribute and stores it on the parent
 * NumberingDefinition, returning no node of its own.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class MultiLevelTypeElement extends NodeFactory {
    public MultiLevelTypeElement()
    {
        m_FullName = QualifiedName.getInstance(
                "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "multiLevelType");
    }

    @Override
    public XmlNode createNode( XmlPullParser xpp, XmlNode parent )
    {
        // The parent must be a NumberingDefinition, or this cast throws ClassCastException.
        NumberingDefinition defParent = (NumberingDefinition)parent;

        XmlNode child = super.createNode(xpp, parent);

        defParent.setMultiLevelType( child.getAttribute("val") );
        return null; 
    }
}
