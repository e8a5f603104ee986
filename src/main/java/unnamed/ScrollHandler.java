/*
 * Handles touch on the column header: a press near a column edge starts a drag, a move updates a
 * preview delta, and a release writes the new size to the model and refreshes the sheet view.
 * Positions come from the model, shifted by the sheet view's horizontal scroll, and the drag state
 * is inherited and cleared by cancelDrag.
 */
package unnamed;

import android.view.MotionEvent;

/**
 * The column header: the letters above the grid; dragging the edge of a column resizes it.
 */
public class ScrollHandler extends HeaderView
{
    public ScrollHandler(SheetEditorController controller)
    {
        super(controller);
    }

    @Override
    protected ShapePainter createHelper()
    {
        return new HeaderPainter(this);
    }

    @Override
    public void handleTouchEvent(MotionEvent motionEvent)
    {
        // A hidden header takes no touches and, in getContentSize, no space.
        if (isHidden())
            return;
        int x = (int) motionEvent.getX();
        switch (motionEvent.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                int index = findIndexAtOffset(getScrollOffset() + x);
                // A touch past the last column picks nothing.
                if (index < 0 || index >= getItemCount())
                    return;
                int start = getOffsetAt(index) - getScrollOffset();
                int end = getOffsetAt(index + 1) - getScrollOffset();
                // Only the outer quarters of a column pick an edge; the left one resizes the column before.
                if (x > start + (end - start) / 4 && x < end - (end - start) / 4)
                    return;
                // Example: start 100 and end 180 give a quarter of 20; x 110 lies left of the
                // centre 140, so the edge between the previous column and this one is dragged.
                if (x < start + (end - start) / 2)
                {
                    // Column 0's left edge has no column before it to resize.
                    if (index == 0)
                        return;
                    index--;
                }
                dragStart = x;
                setDragging(true);
                dragRow = index;
                controller.refresh();
                break;
            case MotionEvent.ACTION_MOVE:
                if (isDragging())
                {
                    int size = getOffsetAt(dragRow + 1) - getOffsetAt(dragRow);
                    // The delta is clamped to 1 - size so the column keeps at least 1 pixel; with
                    // size 40, a drag of -60 becomes -39.
                    dragDelta = Math.max(x - dragStart, 1 - size);
                    controller.refresh();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isDragging())
                {
                    int size = getOffsetAt(dragRow + 1) - getOffsetAt(dragRow);
                    int dx = Math.max(x - dragStart, 1 - size);
                    if (dx != 0)
                    {
                        // The model changes only on release; the sheet view then resets and
                        // recomputes its visible cells and scroll limits from the new width.
                        setItemSize(dragRow, size + dx);
                        controller.getSheetView().resetAll();
                        controller.getSheetView().computeVisibleCells();
                        controller.getSheetView().updateScrollLimits();
                    }
                    cancelDrag();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
        }
    }

    @Override
    public int getContentSize()
    {
        if (isHidden())
            return 0;
        // Height is one and a half text sizes plus padding on both sides, also stored in extent;
        // text 20 and padding 4 give 38.
        extent = (int) (getHeaderTextSize() * 1.5f) + padding * 2;
        return extent;
    }

    @Override
    public int getVisibleSize()
    {
        return getViewWidth();
    }

    /** Column letters: 0 is "A", 25 "Z", 26 "AA". */
    @Override
    protected String formatLabel(int index)
    {
        String label = "";
        // For index 27, i=28 yields 'B', then i=1 yields 'A', giving "AB".
        for (int i = index + 1; i > 0; i = (i - 1) / 26)
            label = (char) ('A' + (i - 1) % 26) + label;
        return label;
    }

    @Override
    public int getScrollOffset()
    {
        return controller.getSheetView().getLeft();
    }

    @Override
    public int getOffsetAt(int index)
    {
        return getModel().getRowTop(index);
    }

    @Override
    public int findIndexAtOffset(int offset)
    {
        return getModel().findRowIndex(offset);
    }

    @Override
    public int getItemCount()
    {
        return getModel().getMaxColumn();
    }

    @Override
    public void setItemSize(int index, int size)
    {
        getModel().setRowHeight(index, size);
    }

    @Override
    public int getActiveIndex()
    {
        return controller.getSheetView().getActiveColumn();
    }

    @Override
    public int getViewWidth()
    {
        // The width left beside the row header: the grid width less the row header's content size.
        return controller.getGridWidth() - controller.getRowHeaders().getContentSize();
    }

    @Override
    public int getViewHeight()
    {
        return getContentSize();
    }
}
