package unnamed;

import org.apache.poi.hslf.record.CString;
import org.apache.poi.hslf.record.HeadersFootersAtom;
import org.apache.poi.hslf.record.HeadersFootersContainer;

/**
 * Header and footer settings of a sheet or of the whole presentation: which of date, slide
 * number, header and footer show, the date format and the texts.
 */
public class HeadersFooters
{
    private final HeadersFootersContainer container;
    private final NotesSlideBase sheet;
    private final boolean created;
    private final boolean fromMaster;

    /**
     * @param created the container was made here, the sheet having none of its own
     * @param fromMaster the sheet names a content master (files of PowerPoint 2007)
     */
    public HeadersFooters(HeadersFootersContainer container, NotesSlideBase sheet, boolean created, boolean fromMaster)
    {
        this.container = container;
        this.sheet = sheet;
        this.created = created;
        this.fromMaster = fromMaster;
    }

    private boolean getFlag(int flag)
    {
        HeadersFootersAtom atom = container.getHeadersFootersAtom();
        return atom != null && atom.getFlag(flag);
    }

    private static String text(CString atom)
    {
        return atom == null ? null : atom.getText();
    }

    public int getDateFormatIndex()
    {
        HeadersFootersAtom atom = container.getHeadersFootersAtom();
        return atom == null ? 0 : atom.getFormatId();
    }

    public String getFooterText()
    {
        return text(container.getFooterAtom());
    }

    public String getHeaderText()
    {
        return text(container.getHeaderAtom());
    }

    public boolean isDateVisible()
    {
        return getFlag(HeadersFootersAtom.fHasDate);
    }

    /** The date is a fixed text rather than today's date. */
    public boolean isDateTextVisible()
    {
        return getFlag(HeadersFootersAtom.fHasUserDate);
    }

    public boolean isSlideNumberVisible()
    {
        return getFlag(HeadersFootersAtom.fHasSlideNumber);
    }

    public boolean isFooterVisible()
    {
        return getFlag(HeadersFootersAtom.fHasFooter);
    }
}
