/*
 * Tracks a scroll position over a run of indexed items, kept in columnInfo as a block index plus
 * an offset into that block, and moves it by pixel-free deltas. Subclasses report item sizes
 * through getSize, and adjustBy walks those sizes to turn a delta into a new index and offset,
 * using computeExtent to stop forward moves once the content no longer reaches past half the
 * width. getStartIndex, getCount and updateSpacing compare the layout controller's top and bottom
 * positions with the document's key count. All three treat "at index 0 with the bottom on the last
 * key" as the case with nothing to page.
 */
package unnamed;

import com.qo.android.quickword.PageControl;

public abstract class AbstractPagination
{
    /**
     * Added once at the start of every sum made by computeExtent; the static block sets it to 10.
     */
    protected static int defaultSpacing;
    protected final BlockPosition columnInfo;
    protected LayoutController sectionModel;
    protected PageControl pageControl;
    private int spacing;
    protected int width;
    /**
     * Upper limit for a positive offset at block 0 when moving backward; set through setGap.
     */
    private int indent;
    
    public AbstractPagination(final PageControl pageControl, final int width, final BlockPosition columnInfo, final LayoutController sectionModel) {
        this.spacing = 0;
        this.pageControl = pageControl;
        this.width = width;
        this.columnInfo = columnInfo;
        this.sectionModel = sectionModel;
    }
    
    /**
     * Sums item sizes from the current block onward, starting from defaultSpacing plus the current
     * offset. It stops once the sum exceeds half the width by more than amount, after a negative
     * size, or past getLastIndex. Example: spacing 10, offset -5, width 200, amount 30, sizes 60
     * and 80 give 65, then 145; 145 - 100 > 30, so 145 is returned.
     */
    private int computeExtent(final int amount) {
        int extent = AbstractPagination.defaultSpacing + this.columnInfo.getBlockOffset();
        for (int index = this.columnInfo.getBlockIdx(); index <= this.sectionModel.getLastIndex(); ++index) {
            final int size = this.getSize(index);
            extent += size;
            if (extent - this.halfWidth() > amount) {
                break;
            }
            if (size < 0) {
                break;
            }
        }
        return extent;
    }
    
    private int halfWidth() {
        return this.width / 2;
    }
    
    public int getStartIndex() {
        // Returns 0 when there is no document or everything fits (index 0 and the bottom block is
        // the last key); otherwise it returns the key count.
        return (this.getDocument() == null || (this.columnInfo.getBlockIdx() == 0 && this.sectionModel.getBottomPosition().getBlockIdx() + 1 == this.getDocument().getKeyCount())) ? 0 : this.getDocument().getKeyCount();
    }
    
    public abstract int getSize(final int index);
    
    public abstract int getSizeFor(final boolean flag, final int index);
    
    public int getCount() {
        // Uses the same fit test as getStartIndex, but returns the current block index instead of
        // the key count.
        return (this.getDocument().getKeyCount() == 0 || (this.columnInfo.getBlockIdx() == 0 && this.sectionModel.getBottomPosition().getBlockIdx() + 1 == this.getDocument().getKeyCount())) ? 0 : this.columnInfo.getBlockIdx();
    }
    
    public void setWidth(final int width) {
        this.width = width;
    }
    
    public int getSpacing() {
        return this.spacing;
    }
    
    public void adjustBy(final int delta) {
        final int blockOffset = this.columnInfo.getBlockOffset();
        final int blockIdx = this.columnInfo.getBlockIdx();
        // A zero or negative delta moves backward: the offset grows by -delta and earlier sizes
        // are subtracted until it is zero or below. Example: block 3, offset -10, delta -30 gives
        // 20, and subtracting a size of 50 for block 2 gives block 2 at offset -30.
        if (delta <= 0) {
            int offset = blockOffset - delta;
            for (int i = blockIdx; i > 0; --i) {
                if (offset <= 0) {
                    this.columnInfo.setBlockIdx(i);
                    this.columnInfo.setBlockOffset(offset);
                    return;
                }
                offset -= this.getSize(i - 1);
            }
            // Running out of earlier blocks leaves a positive offset at block 0, which is capped
            // at the gap from setGap.
            if (offset > this.indent) {
                offset = this.indent;
            }
            this.columnInfo.setBlockIdx(0);
            this.columnInfo.setBlockOffset(offset);
            return;
        }
        final int computeExtent = this.computeExtent(delta);
        // If the content from here on reaches no further than half the width, the position stays
        // where it is.
        if (computeExtent <= this.halfWidth()) {
            return;
        }
        // The move is delta, but no more than the overrun past half the width. Example: block 0,
        // offset 0, move 30, sizes 20 and 50: -30 is not inside 20, so the offset becomes -10,
        // which lies inside 50, giving block 1 at offset -10.
        int offset = blockOffset - Math.min(Math.abs(computeExtent - this.halfWidth()), delta);
        for (int j = blockIdx; j <= this.sectionModel.getLastIndex(); ++j) {
            final int size = this.getSize(j);
            if (-offset < size) {
                this.columnInfo.setBlockIdx(j);
                this.columnInfo.setBlockOffset(offset);
                break;
            }
            offset += size;
        }
    }
    
    public void updateSpacing() {
        // Spacing is 0 without a model or document, or when everything fits.
        if (this.sectionModel == null || this.getDocument() == null || (this.columnInfo.getBlockIdx() == 0 && this.sectionModel.getBottomPosition().getBlockIdx() + 1 == this.getDocument().getKeyCount())) {
            this.spacing = 0;
        }
        else {
            // Block span between top and bottom, raised to 1 when they coincide; for example, top
            // 4 and bottom 9 give 5.
            final int range = this.sectionModel.getBottomPosition().getBlockIdx() - this.sectionModel.getTopPosition().getBlockIdx();
            this.spacing = ((range == 0) ? 1 : range);
        }
    }
    
    public void setGap(final int gap) {
        this.indent = gap;
    }
    
    /**
     * Loads the element at index from the document and measures it through the page control; each
     * call fetches the document again.
     */
    protected int getItemDimension(final int index) {
        return this.pageControl.measureElement(this.getDocument().loadElement(index));
    }
    
    public ElementList getDocument() {
        return this.pageControl.getDrawArray();
    }
    
    public SheetContext getSheet() {
        return this.pageControl.getZoomManager();
    }
    
    static {
        AbstractPagination.defaultSpacing = 10;
    }
}
