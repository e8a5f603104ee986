/*
 * Handles the wordprocessingml color element. It builds the node without a parent, copies its val
 * attribute onto the parent, which must be a NumberingLevel or the cast throws, and returns null.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class ColorElementHandler extends ElementFactory  {
  @Override
  public XmlNode createNode(XmlPullParser xpp, XmlNode parent) {
    XmlNode elem = super.createNode(xpp, null);
    ((NumberingLevel) parent).setColor(elem.getAttribute("val"));
    return null;
  }

  @Override
  public QualifiedName getFullName() {
    return QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
            "color");
  }
}
