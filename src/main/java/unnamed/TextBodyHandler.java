/*
 * Element handler for the name it is constructed with. Each element becomes a new TextBody read
 * from the parser.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class TextBodyHandler
  extends NamedElementHandler
{
  public TextBodyHandler(QualifiedName fullName)
  {
    super(fullName);
  }
  
  public XmlNode createNode(XmlPullParser parser, XmlNode parent)
  {
    return new TextBody(parser);
  }
}
