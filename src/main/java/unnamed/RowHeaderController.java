package unnamed;

import android.view.MotionEvent;

public class RowHeaderController extends HeaderView
{
    private TextMeasurer textMeasurer = new TextMeasurer();

    public RowHeaderController(SheetEditorController controller)
    {
        super(controller);
    }

    private void clampScroll()
    {
        // The bottom of the last row on screen, compared with the visible height of the header.
        int bottom = getOffsetAt(getItemCount()) - getScrollOffset();
        int available = getVisibleSize();
        if (bottom < available)
        {
            // The last row ends above the bottom, so this scrolls up. For example, bottom 300 and
            // available 500 scroll by -200.
            controller.getSheetView().scrollBy(0, bottom - available);
        }
    }

    private void dispatchTouchAction(int x, int action)
    {
        switch (action)
        {
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
            case MotionEvent.ACTION_DOWN:
                onPress(x);
                break;
            case MotionEvent.ACTION_MOVE:
                onDrag(x);
                break;
            case MotionEvent.ACTION_UP:
                onRelease(x);
                break;
        }
    }

    /**
     * Returns a sample label as wide as the label of the given row index.
     * @param rowindex the largest row index
     * @return the sample label
     */
    private String sampleLabel(int rowindex)
    {
        // Only the digit count matters: indices 0 to 999 give "999", and any other index,
        // including a negative one, gives at least "9999", with one nine per digit of the index.
        int count = (rowindex >= 0 && rowindex < 1000) ? 3 : Math.max(4, Integer.toString(rowindex).length());
        String textIn = "";
        for (int i = 0; i < count; i++)
        {
            textIn += "9";
        }
        return textIn;
    }

    /**
     * @return the text size used for the labels
     */
    private float getItemSize()
    {
        return getHeaderTextSize();
    }

    @Override
    protected ShapePainter createHelper()
    {
        return new RowHeaderPainter(this);
    }

    @Override
    public void handleTouchEvent(MotionEvent motionEvent)
    {
        // A hidden header ignores all touches.
        if (!isHidden())
        {
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            // The row header is vertical, so the y coordinate is what is passed as the position.
            dispatchTouchAction(y, motionEvent.getAction());
        }
    }

    /**
     * Check if the specified point is within the edge zone of the specified span.
     * The edge zone is the outer quarter at each end of the span. Only touches that are done within this zone
     * may do moves.
     *
     * @param poz position
     * @param start start of the span
     * @param stop end of the span
     * @return true, when the point is within the edge zone, false otherwise.
     */
    public boolean isInEdgeZone(int poz, int start, int stop)
    {
        // calculate a quarter of the span, touches in the middle part are ignored
        int tolerance = (stop - start) / 4;

        return ((poz < start + tolerance) || (poz > start + (tolerance * 3)));
    }

    /**
     * Return the width or height of the header, in pixels.
     * @return the size, in pixels, that this header wants to be on the screen.
     */
    @Override
    public int getContentSize()
    {
        return measureExtent();
    }

    /**
     * Return the visible height in pixels
     */
    @Override
    public int getVisibleSize()
    {
        return getViewHeight();
    }

    /**
     * Return the text to draw for the given index.
     * @return the text
     */
    @Override
    protected String formatLabel(int y)
    {
        // Row labels are one-based: index 0 is shown as "1".
        return Integer.toString(y + 1);
    }

    /**
     * Called when finger or mouse touches down on the header
     *
     * @param y y coordinate of the touch
     */
    protected void onPress(int y)
    {
        int rowIndex = findIndexAtOffset(getScrollOffset() + y);

        // Touches below the last row are ignored.
        if (rowIndex >= 0 && rowIndex < getItemCount())
        {
            int itemPositionInScreenBefore = getOffsetAt(rowIndex) - getScrollOffset();
            int itemPositionInScreenAfter = getOffsetAt(rowIndex + 1) - getScrollOffset();

            if (isInEdgeZone(y, itemPositionInScreenBefore, itemPositionInScreenAfter))
            {
                // In the edge zone, the lower half drags this row and the upper half drags the row
                // above. Row 0 has no row above, so its upper half does nothing.
                if (y < itemPositionInScreenBefore + ((itemPositionInScreenAfter - itemPositionInScreenBefore) / 2))
                {
                    // A touch in the upper half resizes the previous row
                    if (rowIndex == 0)
                    {
                        return;
                    }
                    else
                    {
                        rowIndex -= 1;
                    }
                }

                // Save which row indicator is being dragged right now.
                dragStart = y;
                // onDrag and onRelease measure their movement from dragStart.
                setDragging(true);
                dragRow = rowIndex;

                controller.refresh();
            }
        }
    }

    /**
     * Called when finger or mouse drags on this header
     *
     * @param y y coordinate of the touch
     */
    protected void onDrag(int y)
    {
        if (isDragging())
        {
            // Calculate the distance the finger has moved.
            int dy = y - dragStart;

            // the current row size
            int rowsize = getOffsetAt(dragRow + 1) - getOffsetAt(dragRow);

            // keep the row at least one pixel high
            if (rowsize + dy <= 0)
            {
                dy = -rowsize + 1;
            }

            // Only dragDelta changes while dragging; the model's row height is updated on release.
            dragDelta = dy;

            controller.refresh();
        }
    }

    /**
     * Called when the user has ended the drag; resizes the dragged row.
     *
     * @param y y coordinate of the touch
     */
    protected void onRelease(int y)
    {
        if (isDragging())
        {
            // Resize the row with appropriate height
            int dy = y - dragStart;

            // if the row was actually dragged at least 1 pixel in any direction.
            if (dy != 0)
            {
                // the current row size
                int rowsize = getOffsetAt(dragRow + 1) - getOffsetAt(dragRow);

                // keep the row at least one pixel high
                if (rowsize + dy <= 0)
                {
                    dy = -rowsize + 1;
                }

                setItemSize(dragRow, rowsize + dy);
                controller.getSheetView().resetAll();

                // if the row got smaller, scroll back if needed
                if (dy < 0)
                {
                    clampScroll();
                }

                controller.getSheetView().computeVisibleCells();

                controller.getSheetView().updateScrollLimits();
            }

            // The drag is over
            setDragging(false);

            controller.refresh();
        }
    }

    /**
     * Calculate and return the width of the header view, in pixels.
     */
    public int measureExtent()
    {
        // A hidden header takes up no width.
        if (isHidden())
        {
            return 0;
        }
        else
        {
            String textIn = sampleLabel(Math.max(getItemCount(), getLastVisibleIndex()));
            float charHeight = getItemSize();

            // The result is stored in extent as well as returned.
            extent = textMeasurer.measureText(textIn, charHeight) + padding * 2;
            return extent;
        }
    }
}
