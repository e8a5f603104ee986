package unnamed;

import android.view.MotionEvent;

/**
 * A row or column header of the sheet grid: lays out the labels of one axis, draws them through its
 * painter and lets a drag on an item's edge resize that item. The base works on the row axis;
 * ScrollHandler turns it to the column axis.
 */
public abstract class HeaderView
{
    protected SheetEditorController controller;
    protected int dragStart;
    protected int dragRow = -1;
    protected int dragDelta;
    protected int extent;
    protected int padding = 4;
    private boolean dragging;
    private ShapePainter renderer;

    public HeaderView(SheetEditorController controller)
    {
        this.controller = controller;
    }

    protected abstract ShapePainter createHelper();

    public abstract void handleTouchEvent(MotionEvent motionEvent);

    /** Width of a row header, height of a column header, in pixels. */
    public abstract int getContentSize();

    public abstract int getVisibleSize();

    protected abstract String formatLabel(int index);

    public ShapePainter getRenderer()
    {
        if (renderer == null)
            renderer = createHelper();
        return renderer;
    }

    public TextLayoutManager getModel()
    {
        return controller.getModel();
    }

    public boolean isHidden()
    {
        return controller.isEditorReadOnly();
    }

    public boolean isDragging()
    {
        return dragging;
    }

    public void setDragging(boolean dragging)
    {
        this.dragging = dragging;
        if (!dragging)
        {
            dragRow = -1;
            dragDelta = 0;
        }
    }

    public void cancelDrag()
    {
        setDragging(false);
        controller.refresh();
    }

    /** The item being resized, -1 when none. */
    public int getDragIndex()
    {
        return dragging ? dragRow : -1;
    }

    public int getDragDelta()
    {
        return dragDelta;
    }

    public int getScrollOffset()
    {
        return controller.getSheetView().getTop();
    }

    /** Pixel offset of an item on this axis, from the sheet's origin. */
    public int getOffsetAt(int index)
    {
        return getModel().getColumnLeft(index);
    }

    public int findIndexAtOffset(int offset)
    {
        return getModel().findColumnIndex(offset);
    }

    public int getItemCount()
    {
        return getModel().getMaxRow();
    }

    public void setItemSize(int index, int size)
    {
        getModel().setColumnWidth(index, size);
    }

    public int getLastVisibleIndex()
    {
        return Math.min(findIndexAtOffset(getScrollOffset() + getVisibleSize()) + 1, getItemCount());
    }

    public int getActiveIndex()
    {
        return controller.getSheetView().getActiveRow();
    }

    /** The grid view draws each header already shifted past the corner cell, so no room is kept for it. */
    public int getHeaderSize()
    {
        return 0;
    }

    public int getViewWidth()
    {
        return getContentSize();
    }

    public int getViewHeight()
    {
        return controller.getGridHeight() - controller.getColumnHeaders().getContentSize();
    }

    public float getHeaderTextSize()
    {
        return getModel().getScaleProvider().getZoom() * 13f;
    }

    public boolean isFrozenEnabled()
    {
        return getModel().isFrozen();
    }

    public int getFrozenIndex()
    {
        return getModel().getFreezeRows() - 1;
    }

    public int getFrozenOffset()
    {
        return getScrollOffset();
    }

    public boolean isSelectionMode()
    {
        return controller.getSheetView().hasSelection();
    }

    public HeaderView getSelection()
    {
        return this;
    }

    public boolean isIndexSelected(int index)
    {
        return isHighlighted(index);
    }

    public boolean isHighlighted(int index)
    {
        return index == getActiveIndex();
    }

    public void reset()
    {
        setDragging(false);
    }
}
