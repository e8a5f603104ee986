package unnamed;

import java.util.ArrayList;

/**
 * A document section's page setup: page size and orientation, margins, header and footer
 * references, vertical alignment and whether the first page has its own header.
 */
public interface SectionProperties {

    ArrayList getHeaderFooterReferences();

    int getPageWidth();

    int getPageHeight();

    String getPageOrientation();

    int getPaperCode();

    int getMarginTop();

    int getMarginBottom();

    int getMarginLeft();

    int getMarginRight();

    int getMarginHeader();

    int getMarginFooter();

    int getMarginGutter();

    /** The section break's type. */
    byte getType();

    String getVAlign();

    boolean isTitlePg();

    void setPageBreak(boolean pageBreak);

    void setRealSectionBreak(boolean realSectionBreak);

    void setPageStartUsr(boolean pageStartUsr);
}
