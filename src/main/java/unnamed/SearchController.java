/*
 * Drives text search over the page control's draw array. findMatches fills parallel start and end
 * lists for one paragraph, searchAt and searchParagraph test single elements and table rows while
 * setting the position, cell and match indexes, and searchFrom and searchBackward scan across
 * elements. scrollToMatch turns those indexes into a scroll block and offset, using
 * computeHighlightRect in flow mode and computeScrollRect in page-layout mode; both also recenter
 * the view horizontally. The indexes and lists are shared mutable state, read back through the
 * getters and reset by setSearching(false).
 */
package unnamed;

import android.graphics.Rect;

import com.qo.android.quickword.PageControl;
import com.qo.logger.Log;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds matches of pattern across the draw array, one element at a time, and scrolls to the
 * current one. An element is either a paragraph or a table row. In a table row, elementIndex
 * selects the cell in tr.getContent() and cellIndex selects the element inside that cell. -1 in any
 * index means "not set".
 */
public class SearchController {
    int position;     // index in draw array
    int elementIndex; // index of the cell in a table row
    int cellIndex;    // index of the element inside the cell
    /**
     * Index into matchStarts and matchEnds of the current match; -1 when unset.
     */
    int matchIndex;
    /**
     * Lowest allowed top edge of the match rectangle in scrollToMatch; -1 until setTopBound is
     * called.
     */
    private int topBound;
    /**
     * Offset within the caret's element from which a caret-started search accepts matches; only
     * searchAt reads it.
     */
    int startOffset;
    /**
     * Draw-array index of the caret's element, compared with each scanned index in searchAt.
     */
    int caretPosition;

    ArrayList matchStarts; // start offsets of the matches in the current paragraph
    /**
     * End offsets, parallel to matchStarts.
     */
    private ArrayList matchEnds;

    private DocumentHost view;
    private boolean searching;
    Pattern pattern;
    PageControl control;

    public SearchController(DocumentHost view, PageControl pageControl) {
        super();
        matchStarts = new ArrayList();
        matchEnds = new ArrayList();
        searching = false;
        elementIndex = -1;
        cellIndex = -1;
        matchIndex = -1;
        topBound = -1;
        startOffset = 0;
        caretPosition = 0;
        control = pageControl;
        this.view = view;
    }

    /**
     * Fills bounds with the line holding the current match inside cell elementIndex, element
     * cellIndex, and returns the match's horizontal center. The bounds are shifted right by the
     * widths of the earlier cells and down by the values layoutWidth gives for earlier elements in
     * the cell. For example, earlier cells of width 200 and 300, a line left of 0, a start x of 40
     * and an end x of 120 give 500 + 80 = 580.
     */
    private int computeCellCenter(int width, ItemTableRow tr, Rect bounds, boolean resetScroll) {
        int result;
        AbstractLayoutElement te = (AbstractLayoutElement) tr.getContent().get(elementIndex);
        int start = ((Integer) matchStarts.get(matchIndex)).intValue();
        int end = ((Integer) matchEnds.get(matchIndex)).intValue();
        // Widths are distributed before getCellWidth is read, so the cell width used below
        // reflects the width passed in.
        tr.distributeWidths(width, resetScroll);
        int cellWidth = te.getCellWidth();
        final ArrayList cells = ((TableCell) te).getContent();
        HighlightedParagraph par = null;
        if (cells.get(cellIndex) instanceof HighlightedParagraph) {
            par = (HighlightedParagraph) cells.get(cellIndex);
        }
        // Without a paragraph at cellIndex, bounds keep what the caller passed and only their left
        // edge is returned.
        if (null != par) {
            TextLayout layout = par.getLayoutForZoom(cellWidth, control.getZoom());
            // A null layout leaves the line bounds unset, but the cell offset is still added and
            // both horizontals count as 0.
            if (layout != null) {
                int line = layout.getLineForOffset(start);
                layout.getLineBounds(line, bounds);
            }
            int offset = 0;
            for (int i = 0; i < elementIndex; i++) {
                offset += ((AbstractLayoutElement) tr.getContent().get(i)).getCellWidth();
            }
            bounds.right += offset;
            bounds.left += offset;

            // primary is the x of the match start and secondary the x of its end, both within the
            // paragraph's own layout.
            int primary = layout != null ? (int) layout.getPrimaryHorizontal(start) : 0;
            int secondary = layout != null ? (int) layout.getSecondaryHorizontal(end) : 0;
            for (int i = 0; i < cellIndex; i++) {
                int intendedHeight = ((AbstractLayoutElement) cells.get(i)).layoutWidth(cellWidth, false);
                bounds.top += intendedHeight;
                bounds.bottom += intendedHeight;
            }
            // bounds.left already includes the cell offset, so the center is measured from the
            // row's left edge.
            result = bounds.left + (primary + secondary) / 2;
        } else {
            Log.error("failed to get highlight center in table cell!!!");
            result = bounds.left;
        }
        return result;


    }


    /**
     * Flow-mode rectangle. For a paragraph it returns the match's line bounds, laid out at the
     * view width and current zoom, with left moved by the start's x and right set to the end's x.
     * For a table row it takes the rectangle from computeCellCenter and scrolls horizontally so
     * the match center lands mid-view, allowing for the row's own shift.
     */
    private Rect computeHighlightRect(AbstractLayoutElement te) {
        Rect result = new Rect();
        int center = 0;
        if (te instanceof HighlightedParagraph) {
            int start = ((Integer) matchStarts.get(matchIndex)).intValue();
            int end = ((Integer) matchEnds.get(matchIndex)).intValue();
            int pWidth = view.getViewWidth();
            HighlightedParagraph highlightedParaRun = (HighlightedParagraph) te;
            TextLayout layout = highlightedParaRun.getLayoutForZoom(pWidth, control.getZoom());
            if (layout != null) {
                int line = layout.getLineForOffset(start);
                layout.getLineBounds(line, result);
                result.left += ((int) layout.getPrimaryHorizontal(start));
                result.right = (int) layout.getSecondaryHorizontal(end);
            }
        } else {
            ItemTableRow tr = (ItemTableRow) te;
            int width = te.getWidthToFit();
            center = computeCellCenter(width, tr, result, false);
            int pWidth = view.getViewWidth();
            // For example, a view 1000 wide and a center of 700 give a shift of -200; with a row
            // shift of 0, 200 is sent.
            int shift = center != pWidth / 2 ? pWidth / 2 - center : 0;
            shift -= tr.getShift();
            control.resetScrollAndSend(-shift);
        }
        return result;
    }


    /**
     * Scans from derivedI to the last key and stops at the first element searchAt accepts, leaving
     * its indexes set; a negative start returns false without scanning.
     */
    final boolean searchFrom(int derivedI, boolean fromCaret) {
        boolean result = false;
        int size = control.getDrawArray().getKeyCount();

        if (derivedI >= 0) {
            for (int i = derivedI; i < size; i++) {
                if (searchAt(i, false, fromCaret)) {
                    result = true;
                    break;
                }

            }
        }
        return result;
    }

    /**
     * Searches one table row cell by cell, resuming at elementIndex and cellIndex when they are
     * set. A hit records the row, cell and element, selects the first match going forward or the
     * last going backward, and moves the vertical scroll to the row.
     */
    private boolean searchParagraph(int derivedI, boolean backward, ItemTableRow tr) {
        boolean result = false;
        ArrayList lStack = tr.getContent();
        if (!backward) {
            int derivedStartElement = elementIndex == -1 ? 0 : elementIndex;
            for (int i = derivedStartElement; i < lStack.size(); i++) {
                ArrayList elements = ((TableCell) lStack.get(i)).getContent();
                // A resumed cellIndex at or beyond this cell's element count skips the cell; -1
                // always passes.
                if (cellIndex < elements.size()) {
                    int derivedStartKid = cellIndex >= 0 ? cellIndex : 0;
                    for (int k = derivedStartKid; k < elements.size(); k++) {
                        AbstractLayoutElement te = (AbstractLayoutElement) elements.get(k);
                        if (te != null && te instanceof HighlightedParagraph && findMatches(((HighlightedParagraph) te).getSubdocument())) {
                            position = derivedI;
                            elementIndex = i;
                            matchIndex = 0;
                            cellIndex = k;
                            result = true;
                            this.control.assignScrollY(this.position);
                            return result;
                        }
                    }
                    // Resetting to 0 makes every cell after the resumed one start at its first
                    // element.
                    cellIndex = 0;
                } else {
                    cellIndex = 0;
                }
            }
            cellIndex = 0;
        } else {
            int derivedStartElement = elementIndex == -1 ? lStack.size() - 1 : elementIndex;
            for (int i = derivedStartElement; i >= 0; i--) {
                ArrayList elements = ((TableCell) lStack.get(i)).getContent();
                int derivedStartKid = cellIndex == -1 ? elements.size() - 1 : cellIndex;
                for (int k = derivedStartKid; k >= 0; k--) {
                    AbstractLayoutElement te = (AbstractLayoutElement) elements.get(k);
                    if (te != null && te instanceof HighlightedParagraph && findMatches(((HighlightedParagraph) te).getSubdocument())) {
                        position = derivedI;
                        elementIndex = i;
                        cellIndex = k;
                        matchIndex = matchStarts.size() - 1;
                        result = true;
                        this.control.assignScrollY(this.position);
                        return result;
                    }
                }
                // -1 makes the next cell to the left start from its last element.
                cellIndex = -1;
            }
        }
        // With no match in the row, elementIndex is cleared, while cellIndex is left at 0 going
        // forward and -1 going backward.
        elementIndex = -1;
        return result;
    }

    /**
     * Tests one draw-array element. A plain paragraph clears the cell indexes and selects its
     * first or last match; a row goes to searchParagraph; any other element returns false.
     */
    private boolean searchAt(int derivedI, boolean backward, boolean fromCaret) {
        boolean result = false;
        AbstractLayoutElement te = control.getDrawArray().loadElement(derivedI);
        if (te instanceof HighlightedParagraph) {
            elementIndex = -1;
            cellIndex = -1;
            if (findMatches(te.getSubdocument())) {
                position = derivedI;
                if (backward) {
                    matchIndex = matchStarts.size() - 1;
                } else {
                    matchIndex = 0;
                }
                if (!control.isPageLayoutMode()) {
                    // Only in flow mode and at the caret's element are matches before startOffset
                    // skipped. With matches at 3, 15 and 40 and a startOffset of 10, matchIndex
                    // becomes 1. With a startOffset of 50, none qualifies: matchIndex stays 0, the
                    // check below fails and the scan moves on, though position already points
                    // here.
                    if (fromCaret && derivedI == caretPosition) {
                        // skip the matches that lie before the caret
                        for (int i = 0; i < matchStarts.size(); i++) {
                            if (((Integer) matchStarts.get(i)).intValue() >= startOffset) {
                                matchIndex = i;
                                break;
                            }
                        }
                        result = ((Integer) matchStarts.get(matchIndex)).intValue() >= startOffset;
                    } else {
                        result = true;
                    }
                } else {
                    result = true;
                }
            }
        } else if (te instanceof ItemTableRow) {
            result = searchParagraph(derivedI, backward, (ItemTableRow) te);
        }
        return result;
    }

    /**
     * Replaces both lists with every match of pattern in the text, found left to right. pattern
     * must be set; a null text leaves the lists empty and returns false.
     */
    private boolean findMatches(SpannableText par) {
        boolean result = false;
        matchStarts.clear();
        matchEnds.clear();
        if (null != par) {
            Matcher m = pattern.matcher(par);
            while (true == m.find()) {
                matchStarts.add(Integer.valueOf(m.start()));
                matchEnds.add(Integer.valueOf(m.end()));
            }
            if (matchStarts.size() > 0) {
                result = true;
            }
        }
        return result;
    }


    /**
     * Page-layout counterpart of computeHighlightRect. It measures the match at the page's draw
     * width and adds the page's left margin to the center. When the draw array contains the
     * position, it moves the rectangle down by the holding page's top height plus 6. The center is
     * then converted to view coordinates and the view scrolled so the center sits mid-width.
     */
    private Rect computeScrollRect(AbstractLayoutElement te) {
        int center;
        Rect result = new Rect();
        int pWidth = view.getViewWidth();
        PageMetrics pm = new PageMetrics(control.getPageInfo(position), control.getZoom(), control.getDrawArray());

        if (te instanceof HighlightedParagraph) {
            int start = ((Integer) matchStarts.get(matchIndex)).intValue();
            int end = ((Integer) matchEnds.get(matchIndex)).intValue();
            int width = pm.getDrawWidth();
            HighlightedParagraph highlightedParaRun = (HighlightedParagraph) te;
            TextLayout layout = highlightedParaRun.getLayoutForZoom(width, control.getZoom());
            if (layout != null) {
                int line = layout.getLineForOffset(start);
                layout.getLineBounds(line, result);
                result.left += ((int) layout.getPrimaryHorizontal(start));
                result.right = (int) layout.getSecondaryHorizontal(end);
            }
            center = (result.left + result.right) / 2;
        } else {
            ItemTableRow tr = (ItemTableRow) te;
            int width = pm.getDrawWidth();
            center = computeCellCenter(width, tr, result, true);
        }
        center += pm.getLeftMargin();
        int absCenter;
        // Positions not in the draw array keep top and bottom relative to the element itself.
        if (control.getDrawArray().containsIndex(position)) {
            int page = ((ParagraphLayout) control.m_transporter).findLineIndex(position);
            result.top += pm.computeTopHeight(page) + 6;
            result.bottom += pm.computeTopHeight(page) + 6;

        }
        absCenter = center + pm.computeContentOffset(view.getViewWidth(), control.getBaseOffset(), control.getPaddingLeft(), control.getPaddingRight(), control.getScrollX());

        int shift = 0;
        if (absCenter != pWidth / 2) {
            // For example, a view 1080 wide and an absolute center of 700 give a shift of -160, so
            // 160 is sent.
            shift = pWidth / 2 - absCenter;
        }
        control.resetScrollAndSend(-shift);
        return result;
    }

    private boolean searchForward(int derivedI) {
        return searchFrom(derivedI, false);
    }

    /**
     * Scans from derivedI down to 0 with backward match selection and no caret filtering, stopping
     * at the first hit; a negative start returns false.
     */
    final boolean searchBackward(int derivedI) {
        boolean result = false;
        for (int i = derivedI; i >= 0; i--) {
            if (searchAt(i, true, false)) {
                result = true;
                break;
            }

        }
        return result;
    }

    /**
     * Sets the vertical block offset that brings the current match into view, with half of
     * getVisibleHeight as the lower limit. For example, a topBound of 100 and a top of 60 give +40;
     * a bottom of 700 with a view height of 1000 gives -200.
     */
    final void scrollToMatch() {
        int viewHeight;
        int delta = 0;
        // The block starts as the match's own element at offset 0; page-layout mode rebases it to
        // the page's first element below.
        control.getScrollPosition().setBlockIdx(position);
        control.getScrollPosition().setBlockOffset(0);
        AbstractLayoutElement te = control.getDrawArray().loadElement(position);
        viewHeight = view.getVisibleHeight();
        if (!control.isPageLayoutMode()) {
            Rect bounds = computeHighlightRect(te);
            // In flow mode the bottom edge is checked against mid-view first, so a match that is
            // too low is never also corrected against topBound.
            if (bounds.bottom > viewHeight / 2) {
                delta = viewHeight / 2 - bounds.bottom;
            } else if (bounds.top < this.topBound) {
                delta = this.topBound - bounds.top;
            }
        } else {
            Rect bounds = computeScrollRect(te);
            // In page-layout mode topBound is checked first, and the mid-view limit applies to the
            // top edge instead of the bottom.
            if (bounds.top < this.topBound) {
                delta = this.topBound - bounds.top;
            } else if (bounds.top > viewHeight / 2) {
                delta = viewHeight / 2 - bounds.top;
            }
            // The block is the page that holds the match, so the offset also passes the page's
            // top and the elements above the match, laid out at the zoom as the page draws them.
            int page = ((ParagraphLayout) control.m_transporter).findLineIndex(position);
            int start = control.getDrawArray().getIndexAt(page);
            control.getScrollPosition().setBlockIdx(start);
            // When the match's element is the first on its page, the page-top height is not
            // subtracted.
            if (position > start)
                delta -= control.getPageMetrics(start).computeTopHeight(page) + 6;
            // For example, two earlier elements on the page with heights 300 and 200 lower delta
            // by a further 500.
            for (int i = start; i < position; i++) {
                control.getDrawArray().loadElement(i).setZoom(control.getZoom());
                delta -= control.getPageHeight(i);
            }
        }
        this.control.getScrollPosition().setBlockOffset(delta);
    }

    public void findNext() {
        new NextSearchTask(this, "nextSearch").launch();
        control.updateRenderer();
    }

    /**
     * The value becomes the top limit that scrollToMatch enforces.
     */
    public void setTopBound(int top) {
        topBound = top;
    }

    public void newSearch(String searchString) {
        new NewSearchTask(this, "newSearch", searchString).launch();
        control.updateRenderer();
    }

    /**
     * Turning search off clears the pattern, the position, element and match indexes and both
     * lists, and switches editor mode off; turning it on only switches editor mode on.
     */
    public void setSearching(boolean value) {
        searching = value;
        if (!value) {
            control.onEditorModeChanged(false);
            pattern = null;
            elementIndex = -1;
            position = -1;
            matchIndex = -1;
            pattern = null;
            matchStarts.clear();
            matchEnds.clear();
        } else {
            control.onEditorModeChanged(true);
        }
    }

    public void findPrevious() {
        new PreviousSearchTask(this, "previousSearch").launch();
    }

    public boolean isSearching() {
        return searching;
    }

    public int getPosition() {
        return position;
    }

    public int getElementIndex() {
        return elementIndex;
    }

    public int getMatchIndex() {
        return matchIndex;
    }

    public int getCellIndex() {
        return cellIndex;
    }

    /**
     * Returns the live list, which each findMatches call clears and refills.
     */
    public ArrayList getMatchStarts() {
        return matchStarts;
    }

    public Pattern getPattern() {
        return pattern;
    }
}
