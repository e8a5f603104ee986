package unnamed;

import org.xmlpull.v1.XmlPullParser;

/** The properties of a table row (w:trPr): its height in twips (w:trHeight), 0 when not given. */
public class TableRowProperties extends XmlNode {
  private static final long serialVersionUID = 7436025941021983311L;

  private int height;

  public TableRowProperties() {
  }

  public TableRowProperties(XmlPullParser parser) {
    super(parser);
  }

  public int getHeight() {
    return height;
  }

  public void setHeight(int height) {
    this.height = height;
  }
}
