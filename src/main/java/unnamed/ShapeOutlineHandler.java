/*
 * Element handler for the name it is constructed with. Each element becomes a new ShapeOutline
 * read from the parser.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class ShapeOutlineHandler
  extends NamedElementHandler
{
  public ShapeOutlineHandler(QualifiedName fullName)
  {
    super(fullName);
  }
  
  public XmlNode createNode(XmlPullParser parser, XmlNode parent)
  {
    return new ShapeOutline(parser);
  }
}
