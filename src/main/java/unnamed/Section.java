package unnamed;

/**
 * The headers and footers of one document section in page view, starting at page startPage (0
 * based). The section's first page takes the first header or footer when there is one; even page
 * numbers take the even one when there is one; every other page takes the odd (default) one.
 */
public class Section {
  private final int startPage;
  private ContentDrawer firstHeader;
  private ContentDrawer oddHeader;
  private ContentDrawer evenHeader;
  private ContentDrawer firstFooter;
  private ContentDrawer oddFooter;
  private ContentDrawer evenFooter;

  public Section(int startPage) {
    this.startPage = startPage;
  }

  public void setFirstHeader(ContentDrawer header) {
    firstHeader = header;
  }

  public void setOddHeader(ContentDrawer header) {
    oddHeader = header;
  }

  public void setEvenHeader(ContentDrawer header) {
    evenHeader = header;
  }

  public void setFirstFooter(ContentDrawer footer) {
    firstFooter = footer;
  }

  public void setOddFooter(ContentDrawer footer) {
    oddFooter = footer;
  }

  public void setEvenFooter(ContentDrawer footer) {
    evenFooter = footer;
  }

  /** The header of the page at this index. */
  public ContentDrawer getRawElement(int page) {
    return pick(page, firstHeader, evenHeader, oddHeader);
  }

  /** The footer of the page at this index. */
  public ContentDrawer getElement(int page) {
    return pick(page, firstFooter, evenFooter, oddFooter);
  }

  private ContentDrawer pick(int page, ContentDrawer first, ContentDrawer even, ContentDrawer odd) {
    if (page == startPage && first != null)
      return first;
    // Page index 1 is page number 2, an even page.
    if (page % 2 == 1 && even != null)
      return even;
    return odd;
  }

  /** Drops the drawers' layout, so that they are laid out again at the new zoom. */
  public void release() {
    ContentDrawer[] drawers = { firstHeader, oddHeader, evenHeader, firstFooter, oddFooter, evenFooter };
    for (ContentDrawer drawer : drawers)
      if (drawer != null)
        drawer.layout();
  }
}
