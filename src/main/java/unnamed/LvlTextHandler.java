/*
 * Copies an lvlText element's val attribute into its parent NumberingLevel. The node built by the
 * superclass is only read, and null is returned.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class LvlTextHandler
  extends NodeFactory
{
  public XmlNode createNode(XmlPullParser parser, XmlNode parent)
  {
    NumberingLevel level = (NumberingLevel)parent;
    XmlNode node = super.createNode(parser, parent);
    
    level.setLvlText(node.getAttribute("val"));
    return null;
  }
  
  public QualifiedName getFullName()
  {
    return QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "lvlText");
  }
}
