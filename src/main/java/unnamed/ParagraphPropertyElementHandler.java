package unnamed;

import org.apache.poi.xwpf.usermodel.XParagraphProperties;
import org.xmlpull.v1.XmlPullParser;

/** The paragraph properties (w:pPr) of a numbering level: they go to the level once read. */
public class ParagraphPropertyElementHandler extends NodeFactory {
  public ParagraphPropertyElementHandler() {
    m_FullName = QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "pPr");
  }

  @Override
  public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
    return new XParagraphProperties(parser);
  }

  @Override
  public void initNode(XmlPullParser parser, XmlNode parent, XmlNode node) {
    super.initNode(parser, parent, node);
    if (parent instanceof NumberingLevelProperties) {
      XParagraphProperties pPr = (XParagraphProperties) node;
      ((NumberingLevelProperties) parent).setParprops(pPr);
      // The level's indentation (w:ind) is read inside its pPr; the level keeps it as its own.
      if (pPr.getIndentationProperties() != null)
        ((NumberingLevelProperties) parent).setInd(pPr.getIndentationProperties());
    }
  }
}
