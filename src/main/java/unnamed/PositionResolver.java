/*
 * Finds the hyperlink under a point in a laid-out paragraph or table row. It returns a
 * CellRegionHolder with the link's highlight rectangles and span, or an empty holder when no link
 * is hit. resolve converts x into the item's own space. With headerLayout set, it uses page
 * metrics and scroll, and otherwise only left padding and indent. It then dispatches on the item
 * type. Table rows are walked cell by cell and child by child to reach a paragraph.
 */
package unnamed;

import com.qo.android.quickword.PageControl;
import com.qo.android.quickword.Quickword;

import java.util.ArrayList;

public class PositionResolver {
    /**
     * Picks the cell whose running width first exceeds x, then the child whose running height
     * first exceeds y. For example, cells 100, 150 and 80 wide with x 180 reach acc 250 at index
     * 1, which gives rx = 180 - 100 = 80.
     */
    private static CellRegionHolder resolveContainer(PageControl ctrl, ItemTableRow block, int x, int y, int w, boolean headerLayout) {
        CellRegionHolder result = new CellRegionHolder();
        if (!headerLayout) {
            // The row's shift is removed only outside header layout.
            x -= block.getShift();
        }
        int n = block.getContent().size();
        int acc = 0;
        int idx = -1;
        for (int i = 0; i < n; ++i) {
            acc += ((AbstractLayoutElement) block.getContent().get(i)).getCellWidth();
            if (acc > x) {
                idx = i;
                break;
            }
        }
        // When x is past the total width, or the row is empty, idx stays -1 and the empty holder
        // is returned. The same happens for a y below the last child.
        if (idx == -1) return result;
        int rx = x - (acc - ((AbstractLayoutElement) block.getContent().get(idx)).getCellWidth());
        ArrayList<AbstractLayoutElement> cellChildren = ((TableCell) block.getContent().get(idx)).getContent();
        int childAcc = 0;
        int childIdx = -1;
        for (int i = 0; i < cellChildren.size(); ++i) {
            childAcc += cellChildren.get(i).getHeight();
            if (childAcc > y) {
                childIdx = i;
                break;
            }
        }
        if (childIdx == -1) return result;

        // Only paragraph children are resolved, so a point in any other child returns the empty
        // holder.
        if (cellChildren.get(childIdx) instanceof HighlightedParagraph) {
            result = resolveTextBlock(ctrl, (HighlightedParagraph) cellChildren.get(childIdx), rx,
                    y - (childAcc - cellChildren.get(childIdx).getHeight()), w, headerLayout);
            // offsetRects is given the cell's left edge plus 2 and the child's top edge, so the
            // paragraph's rectangles are placed relative to the row.
            result.setRegions(HighlightPainter.offsetRects(result.getRegions(),
                    acc - ((AbstractLayoutElement) block.getContent().get(idx)).getCellWidth() + 2,
                    childAcc - cellChildren.get(childIdx).getHeight()));
        }
        return result;
    }

    /**
     * Only x is adjusted, and y is passed on unchanged. An item that is not a HighlightedParagraph
     * is cast to ItemTableRow, so any other type throws ClassCastException.
     */
    public static CellRegionHolder resolve(PageControl ctrl, AbstractLayoutElement item, int x, int y, int w, boolean headerLayout) {
        CellRegionHolder stub = new CellRegionHolder();
        int relX;
        if (headerLayout) {
            SectionPropertiesElement pageInfo = ctrl.getPageInfo(ctrl.getCurrentPageIndex());
            PageMetrics pageMetrics = ctrl.createPageMetrics(pageInfo, ctrl.getZoom());

            relX = (int) (x - pageMetrics.computeContentOffset(Quickword.getInstance().getVisibleWidth(), ctrl.getBaseOffset(),
                    ctrl.getPaddingLeft(), ctrl.getPaddingRight(),
                    ctrl.getHorizontalScroll()) - (pageMetrics.getLeftMargin() + (item.getLeftIndent() * ctrl.getZoom())));
        } else {
            // For example, x 300, left padding 20, indent 40 and zoom 1.5 give 300 - (20 + 60) =
            // 220.
            relX = (int) (x - (ctrl.getPaddingLeft() + (item.getLeftIndent() * ctrl.getZoom())));
        }
        return item instanceof HighlightedParagraph ?
                resolveTextBlock(ctrl, (HighlightedParagraph) item, relX, y, w, headerLayout) :
                resolveContainer(ctrl, (ItemTableRow) item, relX, y, w, headerLayout);
    }

    /**
     * Maps y to a line and x to a character offset in the zoomed layout, then takes the first
     * hyperlink span covering that offset. If there is none, the holder stays empty.
     */
    private static CellRegionHolder resolveTextBlock(PageControl ctrl, HighlightedParagraph node, int x, int y, int w, boolean headerLayout) {
        CellRegionHolder result = new CellRegionHolder();
        SpannableText doc = node.getSubdocument();
        TextLayout layout = node.getLayoutForZoom(ctrl.getViewportWidth(), ctrl.getZoom());
        int line = layout.getLineForVertical(y);
        int pos = layout.getOffsetForHorizontal(line, x);
        HyperlinkSpan[] links = doc.getSpans(pos, pos, HyperlinkSpan.class);

        if (links.length != 0) {
            result.setRegions(HighlightPainter.computeSelectionRects(layout, doc, links[0]));
            result.setStyle(links[0]);
        }
        return result;
    }
}
