package unnamed;

import org.apache.poi.hpsf.SummaryInformation;

/**
 * The author and subject of an OLE2 document, from its SummaryInformation stream. That stream
 * holds no paragraph count.
 */
public class SummaryProperties implements PageInfo {
  private final SummaryInformation info;

  public SummaryProperties(SummaryInformation info) {
    this.info = info;
  }

  public String getCreator() {
    return info.getAuthor();
  }

  public String getSubject() {
    return info.getSubject();
  }

  public int getParagraphs() {
    return 0;
  }
}
