/*
 * Element handler for one qualified name that turns each matching element into a ShapeTransform
 * read from the parser, ignoring the parent node.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class ElementParserFactory
  extends NamedElementHandler
{
  public ElementParserFactory(QualifiedName paramQualifiedName)
  {
    super(paramQualifiedName);
  }
  
  @Override
  public XmlNode createNode(XmlPullParser pullParser, XmlNode parent)
  {
    return new ShapeTransform(pullParser);
  }
}
