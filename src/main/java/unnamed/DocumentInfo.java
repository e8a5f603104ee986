package unnamed;

import org.apache.poi.hpsf.SummaryInformation;
import org.apache.poi.hwpf.model.DocumentProperties;

/**
 * The document-wide facts of a .doc file that its properties show: the creation time from the
 * document properties (DOP), the title and last author from the summary information.
 */
public class DocumentInfo
{
    private final DocumentProperties dop;
    private final SummaryInformation summary;

    public DocumentInfo(byte[] tableStream, int dopOffset, SummaryInformation summary)
    {
        this.dop = new DocumentProperties(tableStream, dopOffset);
        this.summary = summary;
    }

    /** The creation time as a packed DTTM. */
    public int getCreatedDateTime()
    {
        return dop.getDttmCreated();
    }

    public String getTitle()
    {
        return summary != null ? summary.getTitle() : null;
    }

    public String getLastModifiedBy()
    {
        return summary != null ? summary.getLastAuthor() : null;
    }
}
