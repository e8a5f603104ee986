/*
 * Handles a bgColor element in the spreadsheet namespace. It creates the node through the base
 * factory, wraps it in a ColorValue, and stores it as the background color of the parent pattern
 * fill.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class ColorAttributeHandler
  extends NodeFactory
{
  private static final QualifiedName bgColorName = QualifiedName.getInstance("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "bgColor");
  
  @Override
  public XmlNode createNode(XmlPullParser xmlReader, XmlNode parent)
  {
    XmlNode result = super.createNode(xmlReader, parent);
    ColorValue cv = new ColorValue(result);
    // The parent must be a PatternFill; any other parent type throws ClassCastException.
    PatternFill pf = (PatternFill)parent;
    pf.setBgColor(cv);
    return null;
  }
  
  @Override
  public QualifiedName getFullName()
  {
    return bgColorName;
  }
}
