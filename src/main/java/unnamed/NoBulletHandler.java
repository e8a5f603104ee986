/*
 * Handles buNone elements. When the parent is a ParagraphProperties, it marks it as having no
 * bullet, then creates the node as the base handler does.
 */
package unnamed;

import org.apache.poi.xslf.usermodel.ParagraphProperties;
import org.xmlpull.v1.XmlPullParser;

public class NoBulletHandler extends GenericElementHandler {

  @Override
  public QualifiedName getFullName () {
    return QualifiedName.getInstance ("http://schemas.openxmlformats.org/drawingml/2006/main", "buNone"); //$NON-NLS-1$ //$NON-NLS-2$
  }

  @Override
  public XmlNode createNode (XmlPullParser parser, XmlNode parent) {
    if (parent instanceof ParagraphProperties) {
      ((ParagraphProperties) parent).setNoBullet (true);
    }
    return super.createNode (parser, parent);
  }
}
