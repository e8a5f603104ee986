/*
 * Handles the WordprocessingML gridSpan element. When the parent node is DocxTableCellProperties
 * and val is present, its int value goes to setGridspan. No node is returned.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class GridSpanHandler extends NodeFactory
{
  public GridSpanHandler()
  {
    this.m_FullName = QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "gridSpan");
  }

  @Override
  public XmlNode createNode(XmlPullParser parser, XmlNode node)
  {
    if (((node instanceof DocxTableCellProperties)) && (parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val") != null))
      ((DocxTableCellProperties)node).setGridspan(Integer.parseInt(parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val")));
    return null;
  }
}
