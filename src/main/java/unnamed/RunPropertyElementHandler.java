package unnamed;

import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.xmlpull.v1.XmlPullParser;

/** The run properties (w:rPr) of a numbering level: they go to the level once read. */
public class RunPropertyElementHandler extends NodeFactory {
  public RunPropertyElementHandler() {
    m_FullName = QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rPr");
  }

  @Override
  public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
    return new XCharacterProperties(parser);
  }

  @Override
  public void initNode(XmlPullParser parser, XmlNode parent, XmlNode node) {
    super.initNode(parser, parent, node);
    if (parent instanceof NumberingLevelProperties)
      ((NumberingLevelProperties) parent).setCharprops((XCharacterProperties) node);
  }
}
