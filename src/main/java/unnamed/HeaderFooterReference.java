package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * A w:headerReference or w:footerReference of a section: the relationship id of the part and its
 * type ("first", "even", or "default" for the odd pages). When read, it hands itself to its
 * section, which reads the part.
 */
public class HeaderFooterReference extends XmlNode {
  private static final long serialVersionUID = 2254470313521957011L;

  public HeaderFooterReference() {
  }

  public HeaderFooterReference(XmlPullParser parser) {
    super(parser);
  }

  public String getId() {
    return getAttribute("id");
  }

  public String getType() {
    return getAttribute("type");
  }

  public boolean isHeader() {
    return getFullName() != null && "headerReference".equals(getFullName().getLocalName());
  }

  @Override
  public void init() {
    if (!(getParent() instanceof SectionPropertiesElement) || getId() == null)
      return;
    SectionPropertiesElement section = (SectionPropertiesElement) getParent();
    String type = getType();
    if ("first".equals(type)) {
      if (isHeader())
        section.setFirstHeader(this);
      else
        section.setFirstFooter(this);
    } else if ("even".equals(type)) {
      if (isHeader())
        section.setEvenHeader(this);
      else
        section.setEvenFooter(this);
    } else if (isHeader()) {
      section.setOddHeader(this);
    } else {
      section.setOddFooter(this);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof HeaderFooterReference))
      return false;
    HeaderFooterReference other = (HeaderFooterReference) o;
    return isHeader() == other.isHeader() && same(getId(), other.getId()) && same(getType(), other.getType());
  }

  @Override
  public int hashCode() {
    return getId() == null ? 0 : getId().hashCode();
  }

  private static boolean same(String a, String b) {
    return a == null ? b == null : a.equals(b);
  }
}
