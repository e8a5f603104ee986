/*
 * Handles the DrawingML theme element. It lets the base factory build the node, copies a non-null
 * name attribute into the shared ColorScheme instance and returns null instead of the node.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class ThemeElementHandler extends NodeFactory
{
    private static final QualifiedName themeName = QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "theme");

    @Override
    public XmlElement createNode(XmlPullParser in, XmlNode parent)
    {
        XmlNode element = super.createNode(in, parent);
        String name = element.getAttribute("name");
        if (name != null)
        {
            ColorScheme.getInstance().setName(name);
        }
        return null;
    }

    @Override
    public QualifiedName getFullName()
    {
        return themeName;
    }
}
