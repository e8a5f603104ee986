/*
 * Holds a color read from an XML element under the given id. init scans the children and keeps the
 * size of the last ElementContext child, and otherwise 0xffffff stays.
 */
package unnamed;


import org.xmlpull.v1.XmlPullParser;

public class ColorDefinition extends XmlElement {

  private int value = 0xffffff;
  private final String colorId;

  public ColorDefinition(final XmlPullParser xpp, final String colorId) {
    super(xpp);
    this.colorId = colorId;
  }

  public String getColorId() {
    return colorId;
  }

  public int getValue() {
    return value;
  }

  @Override
  public void init() {
    if (children != null) {
      for (final Object el : children) {
        if (el instanceof ElementContext) {
          value = ((ElementContext) el).getSize();
        }
      }
    }
  }
}
