/*
 * Presents a package's property store as a named item, with the creator as label and the subject
 * as tooltip.
 */
package unnamed;

public class NamedItemAdapter implements NamedItem {
  private PageInfo info;

  public NamedItemAdapter(OpenXmlPackage p) {
    info = p.getPropertyStore();
  }

  public String getLabel() {
    return info.getCreator();
  }

  public String getTooltip() {
    return info.getSubject();
  }
}
