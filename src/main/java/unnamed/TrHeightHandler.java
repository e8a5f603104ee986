/*
 * Handles the WordprocessingML trHeight element by setting its val as the height of a
 * TableRowProperties parent. Nothing is returned.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class TrHeightHandler extends NodeFactory
{
  public TrHeightHandler()
  {
    this.m_FullName = QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "trHeight");
  }

  @Override
  public XmlNode createNode(XmlPullParser parser, XmlNode node)
  {
    if ((node instanceof TableRowProperties))
      ((TableRowProperties)node).setHeight(Integer.parseInt(parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val")));
    return null;
  }
}
