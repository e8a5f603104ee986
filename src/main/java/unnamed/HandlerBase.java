package unnamed;

import org.apache.poi.xwpf.model.Style;
import org.xmlpull.v1.XmlPullParser;

/**
 * Builds the w:style elements of a styles part; each style registers itself with the style
 * sheet registry once read.
 */
public class HandlerBase extends NodeFactory {
  protected StyleSheetRegistry styleSheetRegistry;

  public HandlerBase(StyleSheetRegistry styleSheetRegistry) {
    this.styleSheetRegistry = styleSheetRegistry;
    this.m_FullName = QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "style");
  }

  @Override
  public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
    return new Style(parser, styleSheetRegistry);
  }
}
