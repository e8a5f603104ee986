/*
 * Node factory that creates a NumberingLevel from the parser for the wordprocessingml "lvl"
 * element named by getFullName; the parent is not used.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class LevelElementFactory extends NodeFactory
{
  public LevelElementFactory()
  {
  }

  @Override
  public XmlNode createNode(XmlPullParser parser, XmlNode parent)
  {
    return new NumberingLevel(parser);
  }

  @Override
  public QualifiedName getFullName()
  {
    return QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "lvl");
  }
}
