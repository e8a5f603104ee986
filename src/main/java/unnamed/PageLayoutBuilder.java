/*
 * Lays out page elements one after another and splits them into pages, creating a header and
 * footer section whenever an element's style index changes. getStyleTable drives the loop. It
 * measures each element with the width from the current PageMetrics and adds its height to a
 * running total. A new page starts when that total reaches the available height, when a new
 * section begins, or when the previous element ends with a page break. initFootersHeaders builds
 * the section shapes, and the whole pass is bracketed by beginUpdate and endUpdate.
 */
package unnamed;

import com.qo.logger.Log;

public class PageLayoutBuilder extends AbstractBlockReader {
    private ZoomController progressMonitor;

    public PageLayoutBuilder(PageLayoutView context, DocumentHost helper, DocumentBlock block,
            ZoomController progresMonitor) {
        super(context, helper, block);
        this.progressMonitor = progresMonitor;
    }

    protected Section initFootersHeaders(int content, int index) {
        Section section = null;
        try {
            SectionPropertiesElement secpr = getEntryAt(content);
            // An entry of type 3 yields no section once the layout already holds a part.
            if (secpr != null && !(secpr.getType() == 3 && context.layout.getPartCount() > 0)) {
                section = new Section(index);

                section.setFirstHeader(ParagraphRenderer.createShape(helper, secpr.getFirstHeaderPart(), secpr));
                section.setOddHeader(ParagraphRenderer.createShape(helper, secpr.getOddHeaderPart(), secpr));
                // Even headers and footers are built only when the document model's
                // isEvenAndOddHeaders flag is set.
                if (helper.getDocumentModel().isEvenAndOddHeaders()) {
                    section.setEvenHeader(ParagraphRenderer.createShape(helper, secpr.getEvenHeaderPart(), secpr));
                    section.setEvenFooter(ParagraphRenderer.createShape(helper, secpr.getEvenFooterPart(), secpr));
                }

                section.setFirstFooter(ParagraphRenderer.createShape(helper, secpr.getFirstFooterPart(), secpr));
                section.setOddFooter(ParagraphRenderer.createShape(helper, secpr.getOddFooterPart(), secpr));
            }
        } catch (Throwable e) {
            Log.error("Exception in initFootersHeaders: ", e);
        }
        return section;
    }

    public void getStyleTable() {
        context.invalidateLayout();

        int entryCount = context.getPageCount();
        boolean nStyle;
        try {
            progressMonitor.beginUpdate();
            progressMonitor.setZoom(1f);

            AbstractLayoutElement element;
            int pageCount = 0;
            int lastStyle = -1;
            int result2 = 0;

            PageMetrics metrics = null;
            for (int i = 0; i < entryCount; i++) {
                nStyle = false;
                element = context.getPageAtIndex(i);

                if (element == null) {
                    continue;
                }

                context.attachTo(element);

                element.setParent(helper);

                if (getStyleAt(i) != lastStyle) {
                    lastStyle = getStyleAt(i);
                    Section section = initFootersHeaders(i, pageCount);
                    if (section != null) {
                        context.addPart(section);
                    }

                    metrics = new PageMetrics(
                                getEntryAt(i), 
                                1f, 
                                context.getPageModel());

                    nStyle = true;
                } 

                element.layoutAt(0, 0, true);

                int resWidth = metrics.getDrawWidth();

                element.setZoom(1f);

                context.updateSpans(element, resWidth);

                int rowHeight = 0;
                try {
                    rowHeight = element.layoutWidth(resWidth, true);
                } catch (Exception e) {
                    Log.error(e);
                }

                result2 += rowHeight;

                // An entry of type 3 starts new metrics but does not force a new page on its own.
                if (getEntryAt(i).getType() == 3) {
                    nStyle = false;
                } 
            
                // start a new page when the current one is full, on a new section or after a hard page break
                if (!(i != 0 && result2 < metrics.getAvailableHeight(pageCount) && !nStyle)
                        || (i > 0 && context.getPageAt(i - 1).isPageBreak())) {
                    // Example: with an available height of 1000, a running total of 900 and an
                    // element 150 high, the total becomes 1050, so a page starts. The total then
                    // restarts at 150, or at 140 when the element has 10 of spacing before it.
                    context.setZoom(i);
                    if (i != 0) {
                        pageCount++;
                    }
                    ParagraphSpacingSpan spacingSpan;
                    if (element.getSubdocument() != null
                            && (spacingSpan = (ParagraphSpacingSpan) element.getSubdocument().getSpan(ParagraphSpacingSpan.class)) != null) {
                        result2 = rowHeight - spacingSpan.getBefore();
                    } else {                      
                       result2 = rowHeight;
                    }
                }

                // Page numbers are 1-based, hence pageCount + 1.
                context.replacePageNumber(element, pageCount + 1);
                // Laid out again once its page number fields are filled in.
                element.layoutAt(0, 0, true);
            }
        } finally {
            // This runs even when layout throws, so every beginUpdate is matched by an endUpdate.
            progressMonitor.endUpdate();
        }
    }

}
