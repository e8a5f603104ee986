/*
 * Lays out and paints a paginated document view. drawObject walks blocks from a scroll position,
 * laying out each page's header and footer when a block opens the page, until a height budget is
 * used; it then records the range and sets dirty. draw, under lock, repaints the visible range
 * page by page: page fill, header band, blocks, footer band, then a gap in the background colour,
 * caching each page's unzoomed height. scrollPage lays out further pages within height and time
 * limits.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.os.Message;
import android.widget.TextView;

import com.qo.android.quickword.PageControl;
import com.qo.android.quickword.Quickword;
import com.qo.logger.Log;

import java.util.Hashtable;

public class PageLayoutView
        extends AbstractPageRenderer
{
    protected TextView headerView = null;

    /**
     * Set by drawObject once a layout pass ends. draw returns at once until it is true, so
     * painting waits for a first layout.
     */
    private boolean dirty = false;

    /**
     * Maps a page index to the page's painted height divided by zoom, so the value does not depend
     * on zoom. Each page is stored once, when its footer is first drawn.
     */
    Hashtable pageHeights = new Hashtable();

    public PageLayoutView(DocumentHost document, ElementList layout, PageControl pageControl, LayoutController layoutController,
                          final TextView headerView, AbstractPagination pagination)
    {
        super(document, layout, pageControl, layoutController, pagination);
        this.headerView = headerView;

    }

    /**
     * Draws the element only when it is non-null and fixed. Returns the passed depth plus the
     * drawn height, or the depth unchanged when nothing is drawn.
     */
    private int drawHeaderPart(Canvas canvas, int x, int y, int depth, AbstractLayoutElement element)
    {
        if (element != null && element.isFixed())
        {
            final int height = element.draw(x, y, canvas, pageControl.getPaint());
            y += height;
            depth += height;
        }
        return depth;
    }

    /**
     * The header element comes from layout.getElementAt, the same lookup layoutHeader uses. Any
     * Throwable is logged and 0 returned, so a failing header does not stop the page paint.
     */
    protected int drawHeader(Canvas canvas, int x, int y, int pageIdx)
    {
        int depth = 0;
        try
        {
            AbstractLayoutElement element = layout.getElementAt(pageIdx);
            depth = drawHeaderPart(canvas, x, y, 0, element);
        }
        catch (Throwable t)
        {
            Log.error("Exception in drawHeader", t);
        }
        return depth;
    }

    @Override
    public int drawPage(AbstractLayoutElement element, float zoom)
    {
        return 0;

    }

    /**
     * Returns the width left for content: page draw width minus the zoomed left and right indents.
     * For example, width 600 with indents 20 and 30 at zoom 2 gives 600 - 100 = 500.
     */
    @Override
    public int drawPageRegion(AbstractLayoutElement element, SectionPropertiesElement properties, float zoom)
    {
        final int pageWidth = pageControl.createPageMetrics(properties, zoom).getDrawWidth();
        final int pageIndent = (int) ((element.getRightIndent() + element.getLeftIndent()) * zoom);

        return pageWidth - pageIndent;

    }

    /**
     * Lays out one element against the page width less its zoomed indents, the same width
     * drawPageRegion returns, and returns layoutWidth's result, which scrollPage and drawObject
     * add up against maxHeight. A null element yields 0. isAutonomousLayout is passed inverted as
     * applyStyle's last argument, so header and footer layouts get false there.
     */
    public int layoutPage(AbstractLayoutElement element,
                          PageMetrics pageMetrics,
                          float zoom,
                          int elementOffset,
                          int clipLeft,
                          boolean updateLineLocations,
                          boolean isAutonomousLayout)
    {
        int width;
        if (element != null)
        {
            element.setZoom(zoom);
            final int availableWidth = pageMetrics.getDrawWidth() - (int) ((element.getRightIndent() + element.getLeftIndent()) * zoom);
            updateSpans(element, availableWidth);
            width = element.layoutWidth(availableWidth, true);
            element.applyStyle(availableWidth, true, false, elementOffset, clipLeft, updateLineLocations, !isAutonomousLayout);
        }
        else
            width = 0;
        return width;
    }

    public void invalidateLayout()
    {
        layout.clearParts();
    }

    public void setZoom(int index)
    {
        layout.addIndex(index);
    }

    /**
     * Lays out pages from 'from' towards 'to', with 'to' exclusive, only when 'from' lies between
     * the first and last marked positions. Each pass checks the height budget first and then the
     * deadline millis, calling decrementDepth or incrementDepth before returning. Otherwise the
     * loop ends only on reaching 'to' exactly, so increment must step onto it.
     */
    @Override
    protected void scrollPage(int maxHeight, float zoom, int from, int to, int increment, long millis)
    {
        if (from >= ((Integer) pageState.getMarkedPositions().first()).intValue()
            && from <= ((Integer) pageState.getMarkedPositions().last()).intValue())
        {
            int width = 0;
            for (int page = from; page != to; page += increment)
            {
                // stop once the height budget is used up
                if (width > maxHeight)
                {
                    decrementDepth();
                    return;
                }
                // stop once the time limit has passed
                if (System.currentTimeMillis() > millis)
                {
                    incrementDepth();
                    return;
                }

                AbstractLayoutElement block = layout.loadElement(page);
                if (block != null)
                {
                    final PageMetrics pageMetrics = pageControl.createPageMetrics(pageControl.getPageInfo(page), zoom);

                    try
                    {
                        // updateLineLocations is true only for the block under the editor cursor,
                        // and only while editing.
                        width += layoutPage(block,
                                            pageMetrics,
                                            zoom,
                                            0,
                                            0,
                                            Quickword.getInstance().getPageControl().getEditorCursor().isEditing()
                                                    ? page == Quickword.getInstance().getPageControl().getEditorCursor().getBlockIndex()
                                                    : false,
                                            false);

                        document.getSelectionModel().addSpanPosition(page);

                    }
                    catch (Throwable t)
                    {
                        Log.error("Page layout draw bitmap: ", t);
                        if (t instanceof OutOfMemoryError)
                        {
                            // On OutOfMemoryError the heap is collected and message 16 is posted
                            // to pageControl after 100 ms. Other Throwables are only logged, and
                            // the loop goes on to the next page.
                            System.gc();
                            Message errorMsg = new Message();
                            errorMsg.what = 16;
                            pageControl.sendDelayedMessage(errorMsg, 100);
                        }
                    }
                }
            }
        }
    }

    /**
     * Lays out blocks from scrollTo to the last marked position until the summed height passes
     * maxHeight. Header and footer layout starts whenever a block opens a page. Afterwards it
     * records the laid-out range and sets dirty so draw can paint it.
     */
    @Override
    protected void drawObject(int maxHeight, BlockPosition scrollTo, float zoom)
    {

        zoomScale = zoom;

        // A fresh copy is handed to pageState, so pageState does not share the caller's
        // BlockPosition object.
        scrollTo = new BlockPosition(scrollTo.getBlockIdx(), scrollTo.getBlockOffset());
        pageState.setPosition(scrollTo, visibleRange);

        int blockIdx = scrollTo.getBlockIdx();
        final int end = (Integer) pageState.getMarkedPositions().last();
        int width = 0;
        // A negative block offset means the first block starts above the top, so the budget starts
        // below zero. With offset -40 and maxHeight 800, blocks are laid out until about 840
        // pixels have been added.
        int offset = scrollTo.getBlockOffset() < 0 ? scrollTo.getBlockOffset() : 0;

        // page index of the first block
        int pageOffset = ((ParagraphLayout) renderHelper).findLineIndex(blockIdx);

        AbstractLayoutElement block;
        boolean newPage = false;

        PageMetrics pageMetrics = null;
        int lastIdx = 0;
        for (int index = blockIdx; index <= end && offset <= maxHeight; ++index)
        {
            block = layout.loadElement(index);
            if (block == null)
                continue;

            newPage = layout.matchesIndexAt(index, pageOffset) || block.isPageBreak();

            // The first loaded block always creates page metrics, so layoutPage never gets null metrics.
            if (newPage || pageMetrics == null)
            {
                // lay out header and footer of the new page
                pageOffset++;
                pageMetrics = pageControl.createPageMetrics(pageControl.getPageInfo(index), zoom);
                layoutHeader(pageOffset - 1, pageMetrics, zoom);

                layoutFooter(pageOffset - 1, pageMetrics, zoom);
            }

            try
            {

                width = layoutPage(block,
                                   pageMetrics,
                                   zoom,
                                   0,
                                   0,
                                   Quickword.getInstance().getPageControl().getEditorCursor().isEditing()
                                           ? index == Quickword.getInstance().getPageControl().getEditorCursor().getBlockIndex()
                                           : false,
                                   false);

                offset += width;
                document.getSelectionModel().addSpanPosition(index);

                lastIdx = index;

            }
            catch (Throwable t)
            {
                Log.error("Page layout draw bitmap: ", t);
                if (t instanceof OutOfMemoryError)
                {
                    System.gc();
                    Message errorMsg = new Message();
                    errorMsg.what = 16;
                    pageControl.sendDelayedMessage(errorMsg, 100);
                }
                // lastIdx also moves to a failed block, so updateRange covers it too.
                lastIdx = index;
            }

        }
        updateRange(scrollTo, lastIdx);
        dirty = true;

    }

    /**
     * Uses the same getElementAt lookup as drawHeader and lays the header out as autonomous, with
     * no line-location update.
     */
    public void layoutHeader(int pageOffset, PageMetrics pageMetrics, float zoom)
    {
        AbstractLayoutElement block = layout.getElementAt(pageOffset);

        layoutPage(block, pageMetrics, zoom, 0, 0, false, true);
    }

    /**
     * Paints the visible range under lock. A block that begins a page gets a header band above it;
     * a block last on its page gets a footer band, then a 50-pixel gap in the resource background
     * colour. The loop stops once startY passes yEnd.
     */
    @Override
    public void draw(Canvas canvas, int clipLeft, int yEnd, int parentWidth, int width, int startIndex)
    {
        synchronized (lock)
        {
            if (renderHelper == null
                || !dirty)
                return;

            // startY is the running y of the next thing to paint. It starts at the visible range's
            // block offset and moves past each block or footer.
            int startY = this.visibleRange.getBlockOffset();
            final int startOffset = this.visibleRange.getBlockIdx();
            int page = ((ParagraphLayout) renderHelper).findLineIndex(startOffset);

            Resources resources = document.getResourceHandle();
            int color = resources.getColor(PageControl.backgroundColorId);
            pageControl.setPageIndex(page);
            // The page number shown to the user is one-based, one more than the page index from
            // findLineIndex.
            final int visiblePage = ((ParagraphLayout) renderHelper).findLineIndex(startOffset) + 1;
            pageControl.setVisiblePageNumber(visiblePage);

            if (startOffset < 0)
            {
                pageControl.assignScrollY(0);
            }
            // find first loaded element before the start index
            AbstractLayoutElement block = layout.loadElement(startIndex - 1);
            while (block == null)
            {
                block = layout.loadElement(--startIndex - 1);
            }

            int leftX = -1;
            int pageTop = -1;
            int endY = -1;
            PageMetrics pageMetrics = null;

            // draw blocks starting at first visible block
            for (int index = startOffset; index <= visibleRange.getDrawToBlockIdx() && startY <= yEnd; index++)
            {
                block = layout.loadElement(index);
                if (block == null || !block.isFixed())
                    continue;

                // newVisibility is true when this index starts page 'page'. lastOnPage is true
                // when the next index starts page + 1, or when this is the last index to draw.
                final boolean newVisibility = layout.matchesIndexAt(index, page);
                final boolean lastOnPage = index < visibleRange.getDrawToBlockIdx() ? layout.matchesIndexAt(index + 1, page + 1) : true;

                int drawY;
                // A block in the middle of a page continues at startY. Only a page's first block,
                // or the first block drawn, sets up endY, metrics and leftX.
                if (!newVisibility && index != startOffset)
                {
                    drawY = startY;
                }
                else
                {
                    // endY starts from renderHelper's size and grows by each element height. It is
                    // compared with the page's available height to stretch the page's last block.
                    endY = renderHelper.getSizeFor(newVisibility, startOffset);
                    pageMetrics = pageControl.createPageMetrics(pageControl.getPageInfo(index), zoomScale);

                    leftX = pageMetrics.computeContentOffset(clipLeft,
                                                 pageControl.getBaseOffset(),
                                                 parentWidth, width,
                                                 pageControl.getHorizontalScroll());

                    // maxScrollX only grows, keeping the widest page seen so far.
                    pageControl.setMaxScrollX(pageMetrics.getPageWidth() > pageControl.getMaxScrollX() ? pageMetrics.getPageWidth() : pageControl.getMaxScrollX());

                    if (newVisibility)
                    {
                        // The header band starts 6 pixels below startY and is filled over margin,
                        // header and spacing. The header is drawn after the margin, and the first
                        // block just below the spacing.
                        final int headerTop = startY + 6;
                        final int headerMargin = pageMetrics.getTopMargin();
                        int headerSpacing = pageMetrics.getHeaderPadding();
                        final int headerHeight = pageMetrics.computeHeaderHeight(page);

                        // use up any remaining top margin below the header
                        final int difference = pageMetrics.getTopMargin() - (headerMargin + headerSpacing + headerHeight);
                        if (difference > 0)
                        {
                            headerSpacing += difference;
                        }

                        ParagraphRenderer.fillRect(leftX,
                                             headerTop,
                                             pageMetrics.getPageWidth(),
                                             headerMargin + headerHeight + headerSpacing,
                                             canvas,
                                             pageControl.getPaint(),
                                             0xFFFFFFFF);
                        final int headerY = headerTop + headerMargin;
                        drawHeader(canvas, pageMetrics.getLeftMargin() + leftX, headerY, page);
                        drawY = headerY + (headerHeight + headerSpacing);
                        pageTop = startY;
                    }
                    else
                    {
                        drawY = startY;
                        pageTop = startY;
                    }
                }

                int elementHeight = block.getHeightForZoom(zoomScale);

                // An empty first block ends the whole paint, so no later block and no header text
                // update is drawn this time.
                if (elementHeight <= 0 && index == startOffset)
                {
                    return;
                }
                endY += elementHeight;

                // Metrics are still null here when the first drawn block is not startOffset and
                // does not start a page, because startOffset itself was null or not fixed.
                if (pageMetrics == null)
                {
                    pageMetrics = pageControl.createPageMetrics(pageControl.getPageInfo(index), zoomScale);
                }
                final int contentHeight = pageMetrics.getAvailableHeight(page);
                // stretch the last element down to the bottom of the page content
                if (lastOnPage && endY < contentHeight)
                {
                    // For example, contentHeight 1000, element height 100 and endY 850 give 1000 -
                    // 850 + 100 = 250, filling down to the content bottom.
                    elementHeight = contentHeight - endY + elementHeight;
                }
                try
                {
                    block.setVisibleFlag(newVisibility);

                    // The fill under the block uses the possibly stretched height, so the page
                    // fill reaches the content bottom even after a short last block.
                    ParagraphRenderer.fillRect(leftX, drawY, pageMetrics.getPageWidth(), elementHeight, canvas, pageControl.getPaint(), 0xFFFFFFFF);
                    if (pageControl.getPaint() != null)
                    {
                        int drawX = (int) (pageMetrics.getLeftMargin() + leftX + block.getLeftIndent() * zoomScale);
                        block.draw(drawX, drawY, canvas, pageControl.getPaint());

                        if (index == pageControl.getHighlightPageIndex() &&
                            pageControl.getHighlightRects() != null)
                        {
                            HighlightPainter.drawSelection(HighlightPainter.offsetRects(pageControl.getHighlightRects(), drawX,
                                    drawY), canvas, drawX, drawY);

                        }

                        // A table row draws its bottom border when it is the last key, is followed
                        // by a HighlightedParagraph, or the next index matches the next page.
                        if (block instanceof ItemTableRow &&
                            (((index + 1) == layout.getKeyCount()) || (layout.loadElement(index + 1) instanceof HighlightedParagraph) ||
                        layout.matchesIndexAt(index + 1, page + 1)))
                        {
                            ((ItemTableRow) block).drawBottomBorder(drawY, canvas, pageControl.getPaint(), drawX);
                        }

                    }
                    // drawY moves on only after a successful draw. If drawing throws, the next
                    // block or the footer starts at the same y.
                    drawY += elementHeight;
                }
                catch (Throwable e)
                {
                    Log.error("Page layout draw bitmap: ", e);
                    if (e instanceof OutOfMemoryError)
                    {
                        System.gc();
                        Message errorMsg = new Message();
                        errorMsg.what = 16;
                        pageControl.sendDelayedMessage(errorMsg, 100);

                    }
                }

                if (lastOnPage)
                {
                    int footerSpacing = pageMetrics.getFooterPadding();
                    final int footerMargin = pageMetrics.getBottomMargin();
                    final int footerHeight = pageMetrics.computeFooterHeight(page);

                    // use up any remaining bottom margin above the footer
                    final int difference = pageMetrics.getBottomMargin() - (footerSpacing + footerMargin + footerHeight);
                    if (difference > 0)
                    {
                        footerSpacing += difference;
                    }

                    ParagraphRenderer.fillRect(leftX,
                                         drawY,
                                         pageMetrics.getPageWidth(),
                                         footerSpacing + footerHeight + footerMargin,
                                         canvas,
                                         pageControl.getPaint(),
                                         0xFFFFFFFF);
                    final int footerY = drawY + footerSpacing;
                    drawFooter(canvas, pageMetrics.getLeftMargin() + leftX, footerY, page);

                    startY = footerY + (footerHeight + footerMargin);

                    // gap between pages
                    ParagraphRenderer.fillRect(leftX, startY, pageMetrics.getPageWidth(), 50, canvas, pageControl.getPaint(), color);

                    // The height is stored unzoomed, and only the first time a page is finished.
                    // For example, pageTop 100 and startY 1300 at zoom 1.5 store 800.
                    if (!pageHeights.containsKey(page) && pageTop != -1)
                    {
                        pageHeights.put(page, (int) ((startY - pageTop) / zoomScale));
                    }
                    page++;
                }
                else
                {
                    startY = drawY;
                }

            }

            // The header text is posted with a 10 ms delay, and only when the visible page differs
            // from pageControl's page offset. That offset is then updated, so repeated paints of
            // the same page do not repost it.
            if (headerView != null && pageControl.getPageOffset() != visiblePage && layout.getIndexCount() > 0)
            {
                String msg = visiblePage + "/" + layout.getIndexCount();
                headerView.postDelayed(new SetTextRunnable(this, msg), 10L);
                pageControl.setPageOffset(visiblePage);
            }

        }
    }

    public void addPart(Section newPage)
    {
        layout.addPart(newPage);
    }

    public int getIndexedPageCount()
    {
        return layout.getIndexCount();
    }

    public int getPageHeight(int page)
    {
        return layout.getIndexAt(page);
    }

    /**
     * Works like drawHeader but takes its element from layout.getElement, the lookup layoutFooter
     * also uses.
     */
    protected int drawFooter(Canvas canvas, int x, int y, int pageIdx)
    {
        int depth = 0;
        try
        {
            AbstractLayoutElement element = layout.getElement(pageIdx);
            depth = drawHeaderPart(canvas, x, y, 0, element);
        }
        catch (Throwable t)
        {
            Log.error("Exception in drawHeader", t);
        }
        return depth;
    }

    public void layoutFooter(int pageOffset, PageMetrics pageMetrics, float zoom)
    {
        final AbstractLayoutElement block = layout.getElement(pageOffset);

        layoutPage(block, pageMetrics, zoom, 0, 0, false, true);
    }

    /**
     * Each field span in the block's subdocument whose field text contains "PAGE " has its text
     * replaced by the page number. Fields with null text are skipped, and a block without a
     * subdocument is left as it is.
     */
    public void replacePageNumber(AbstractLayoutElement block, int pageNumber)

    {
        if ((block.getSubdocument()) != null)
        {
            final SpanRange[] fieldSpanRange = block.getSubdocument().getSpans(FieldSpan.class);
            for (int index = 0; index < fieldSpanRange.length; index++)
            {
                int fieldCode = ((FieldSpan) fieldSpanRange[index].getSpan()).getFieldId();
                String field = document.getDocumentModel().getFonts().getField(fieldCode).getText();
                if (field == null)
                    continue;

                if (field.contains("PAGE "))
                {
                    block.getSubdocument().replace(fieldSpanRange[index].getStart(), fieldSpanRange[index].getEnd(),
                                                   String.valueOf(pageNumber));
                }

            }
        }
    }

    public int getZoomLevel()
    {
        return layout.getPartCount();
    }

    public Container getPageModel()
    {
        return layout;
    }
}
