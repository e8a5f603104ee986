/*
 * Marks an enclosing WordTextRun as having a last rendered page break. It ignores any other parent
 * and always returns null, so it creates no node.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class LastRenderedPageBreakParser extends NodeFactory {

  public LastRenderedPageBreakParser() {
    m_FullName = QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "lastRenderedPageBreak");
  }

  @Override
  public XmlNode createNode(XmlPullParser reader, XmlNode parent) {
    if(parent instanceof WordTextRun) {
      ((WordTextRun)parent).setLastRenderedPageBreak(true);
    }
    return null;
  }

}
