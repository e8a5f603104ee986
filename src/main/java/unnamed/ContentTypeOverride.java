package unnamed;

import org.xmlpull.v1.XmlPullParser;

/** An Override entry of a package's [Content_Types].xml: a part name and its content type. */
public class ContentTypeOverride extends XmlNode {
  private static final long serialVersionUID = 6921441728533172907L;

  public ContentTypeOverride(XmlPullParser parser) {
    super(parser);
  }

  public String getPartName() {
    return getAttribute("PartName");
  }

  public String getContentType() {
    return getAttribute("ContentType");
  }
}
