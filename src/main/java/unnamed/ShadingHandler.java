/*
 * Creates a ShadingElement for each wordprocessing shd node and hands it to the parent when that
 * parent is table-cell, paragraph or character properties. For any other parent nothing is set,
 * but the element is still returned.
 */
package unnamed;

import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.apache.poi.xwpf.usermodel.XParagraphProperties;
import org.xmlpull.v1.XmlPullParser;

public class ShadingHandler extends NodeFactory {
  public ShadingHandler() {
    m_FullName = QualifiedName.getInstance(
        "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
        "shd");
  }

  @Override
  public XmlNode createNode(XmlPullParser xpp, XmlNode parent) {
    ShadingElement elem = new ShadingElement(xpp);

    if ((parent instanceof DocxTableCellProperties))
      ((DocxTableCellProperties) parent).setShading(elem);
    else if ((parent instanceof XParagraphProperties))
      ((XParagraphProperties) parent).setShading(elem);
    else if ((parent instanceof XCharacterProperties)) {
      ((XCharacterProperties) parent).setShading(elem);
    }
    return elem;
  }
}
