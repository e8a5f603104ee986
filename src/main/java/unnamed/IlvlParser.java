/*
 * Handles the wordprocessingml ilvl element: its val attribute is parsed as an integer and stored
 * as the count of the shared RecordIndexTable, and no node is returned for it.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class IlvlParser extends NodeFactory {

  private RecordIndexTable listLevel;

  public IlvlParser(RecordIndexTable listLevel) {
    this.listLevel = listLevel;

  }

  @Override
  public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
    listLevel.setCount(Integer.parseInt((super.createNode(parser, parent)).getAttribute("val")));
    return null;
  }

  @Override
  public QualifiedName getFullName() {
    return QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "ilvl");
  }
}
