package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Keeps no node for w:tblGrid, so that its w:gridCol children are read with the table as their
 * parent and give it its column widths.
 */
public class TableGridHandler extends NodeFactory {
  public TableGridHandler() {
    m_FullName = QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tblGrid");
  }

  @Override
  public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
    return null;
  }
}
