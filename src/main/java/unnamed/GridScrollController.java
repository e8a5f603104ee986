/*
 * Turns touch and key input on a spreadsheet grid into scroll offsets and active-cell changes,
 * delegating all sheet geometry and cell lookups to the TextLayoutManager passed to setModel.
 * Touches go through onTouchEvent to the down, move and up handlers: drags change scrollX/scrollY
 * through scrollBy, fast releases start a Scroller fling plus a repeating ScrollTask, and short
 * taps pick a cell. Arrow keys move the active cell in handleKey, after which ensureVisible
 * scrolls it into view and rebuilds the visible and content cell sets. setModel and both header
 * setters must run before the geometry and input methods, which use them without checks. Edits go
 * through setCellTextAndRecalc, which starts a background recalculation thread.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.qo.android.quickcommon.OfficeActivity;
import com.qo.android.quicksheet.Quicksheet;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Timer;

public class GridScrollController implements View.OnKeyListener, Bounds, OnItemChosenListener, LoadCallback
{
	/**
	 * Shared by every fling: onTouchUp schedules another ScrollTask on it under timerLock each
	 * time.
	 */
	Timer timer = new Timer();
	final Object timerLock = new Object();
	/**
	 * Static, so it holds the latest recalculation thread started by any controller; it is
	 * assigned under recalcLock.
	 */
	private static Thread recalcThread;
	static final Object recalcLock = new Object();

    
	/*
	 * inner call back hadler and methods
	 * */

	
    public void notifyListenersChanged()
    {
        // Listeners are called in the order they were added; each element is cast to GridListener.
        if(listeners !=null){
            for(Object listener : listeners)
            {
                ((GridListener)listener).onChanged();
            }
        }
    }

	
    public void notifyListenersScrolled()
    {
        if(listeners !=null){
            for(Object listener : listeners)
            {
                ((GridListener)listener).onScrolled();
            }
        }
    }

	
    public void notifyListenersIdle()
    {
           if(listeners !=null){
            for(Object lsn : listeners)
            {
                ((GridListener)lsn).onIdle();
            }
        }
    }
    /**
     * Created in initHelpers only when an activity was given, so it stays null otherwise;
     * refreshModel, setModel and selectCell check for that.
     */
    private CellDrawer cellDrawer;
    public SheetEditController scrollListener;
    private CellEditorKeyListener keyListener;
    public Scroller scroller;
    GridRenderer cellSizeTracker;
    private TextLayoutManager model;
    /**
     * Current scroll offset in content pixels; scrollBy keeps it within 0..maxScrollX/maxScrollY,
     * while ensureVisible only caps it from above.
     */
    int scrollX;
    int scrollY;

    /**
     * Upper scroll limits set by updateScrollLimits, never below 0; both are 0 until it runs.
     */
    private int maxScrollX;
    private int maxScrollY;
    
    private HeaderView horizontalMetrics;
    private HeaderView verticalMetrics;
    
    /**
     * Last accepted touch position; resolveVelocityX/Y return it in place of the new coordinate to
     * hold an axis still.
     */
    private float lastTouchX;
    private float lastTouchY;
    private VelocityTracker velocityTracker;
       
    /**
     * Press and release positions; a release within 10 px of the press on both axes counts as a
     * tap.
     */
    private int downX;
    private int upX;

    private int downY;
    private int upY;

    private ArrayList listeners = new ArrayList(0);
    /**
     * Rebuilt by computeVisibleCells: visibleCells receives empty cells in view and selectedCells
     * the cells with content, in row-major order of first visit.
     */
    private LinkedHashSet visibleCells = new LinkedHashSet();
    private LinkedHashSet selectedCells = new LinkedHashSet();
    
    OfficeActivity activity;
    SheetEditorController host;
    
    /**
     * Posts the message to the activity's handler only when the activity is a Quicksheet; for any
     * other activity nothing is sent.
     */
    private void sendRecalcMessage(){
    	Message message = new Message();
    	message.what = 77;
    	OfficeActivity activity = this.activity;
    	if( activity instanceof Quicksheet )
    	{
    		activity.getMessageHandler().sendMessage(message);
    	}
    	
    }

	
	/**
	 * Notifies the activity first, then runs RecalculationRunner for the edited cell on a new
	 * named thread; the thread reference is swapped under recalcLock but started outside it.
	 */
	private void startRecalculation(CellRenderer cell) {
        sendRecalcMessage();
    	synchronized(recalcLock) {
    		recalcThread = new Thread(new RecalculationRunner(this, cell));
    	}
    	recalcThread.setName("Recalculation Thread");
    	recalcThread.start();    	
    }

	
    /**
     * Without an activity, initHelpers is skipped and the renderer, drawer and scroller stay null.
     */
    public GridScrollController(SheetEditorController controller, OfficeActivity controlActivity)
    {
        activity = controlActivity;
        host = controller;
        if(activity !=null)
        {
            initHelpers(activity.getApplicationContext());
        }
    }

    /**
     * The GridRenderer is given this controller as its model before the drawer is built.
     */
    protected void initHelpers(Context ctx)
    {
        cellSizeTracker = new GridRenderer();
        cellSizeTracker.setModel(this);
        cellDrawer = new CellDrawer(this);
        scroller = new Scroller(ctx);
    }

    public CellRenderer getOrCreateCell(CellAddress addr)
    {
        return getModel().getCell(addr, true);
    }

    public CellRenderer getCellOrDefault(CellAddress addr)
    {
        // Whether a cell is created depends on whether its column has a style.
        boolean columnStyled = this.hasColumnStyle(addr);
        return getModel().getCell(addr, columnStyled);
    }
    
    /**
     * Passes false, so a missing cell is not created, unlike getOrCreateCell.
     */
    public CellRenderer findCell(int row, int column)
    {
        return getModel().getCell(row, column, false);
    }
    
    public boolean hasContent(int row, int col)
    {
        return getModel().hasContent(row, col);
    }

    public int rowEnd(int row, int col)
    {
        return getModel().findRowEnd(row, col);
    }

    public boolean hasCell(CellAddress addr)
    {
        return getModel().hasCell(addr);
    }
    
    public int getRowCount()
    {
        return getModel().getMaxRow();
    }
    
    public int getColumnCount()
    {
        return getModel().getMaxColumn();
    }
    
    public boolean isFillEnabled()
    {
        return getModel().isFilled();
    }

    public int columnEnd(int row, int col)
    {
        return getModel().findColumnEnd(row, col);
    }

    /**
     * True when the last computeVisibleCells found at least one visible cell with content.
     */
    public boolean hasSelection()
    {
        return selectedCells.size()!=0;
    }    
    
    /**
     * Lazily obtains a tracker for the gesture; onTouchEvent recycles it after ACTION_UP.
     */
    private void trackMovement(MotionEvent event)
    {
       if (velocityTracker == null)
        {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * Without a current table model, no column counts as styled.
     */
    private boolean hasColumnStyle(CellAddress address)
    {
        TableData data = getModel().getCurrentModel();
        return data != null ? data.hasColumnStyle(address.getColumn()) : false;
    }
    
    /**
     * Extends the model's bounds toward row/column according to freeze mode: mode 4 changes only
     * the last column, mode 3 only the last row, and mode 2 both, also growing to merged ranges
     * when fill is enabled; other modes write the bounds back unchanged.
     */
    private void moveSelection(int row, int column)
    {
        SheetCellRange range = getModel().getBounds();
        if(getModel().getFreezeMode() == 4)
        {
            range.setLastCol(column);
        }
        else
        if(getModel().getFreezeMode() == 3)
        {
            range.setLastRow(row);
        }
        else
        if(getModel().getFreezeMode() == 2)
        {
            range.setLastRow(row);
            range.setLastCol(column);
            if(isFillEnabled())
            {
                range = expandToMergedRanges(range);
            }
        }
        getModel().setBounds(range);
    }
    
    /**
     * Makes a single pass over the model's getRows list in order: each range is normalized and
     * shifted up and left by one, and if it overlaps the running result, the result grows to cover
     * it. E.g. result (2,2)-(4,4) with a range normalized to (5,5)-(6,6) gives (4,4)-(5,5), which
     * overlaps at (4,4), so the result becomes (2,2)-(5,5).
     */
    private SheetCellRange expandToMergedRanges(SheetCellRange bounds)
    {
        SheetCellRange result = new SheetCellRange(bounds);
        for(SheetCellRange mergeRange : (List<SheetCellRange>) getModel().getRows())
        {
            SheetCellRange normalized = mergeRange.normalized();
            SheetCellRange decrementedMergedRanges = new SheetCellRange(normalized.getFirstRow() - 1, normalized.getFirstCol() - 1, normalized.getLastRow() - 1, normalized.getLastCol() - 1);
            if(!rangesOverlap(result, decrementedMergedRanges))
            {
                continue;
            }
            // Growth keeps the result's direction: when first > last, the first edge moves with
            // max and the last edge with min, so a reversed range stays reversed.
            int firstRow = result.getFirstRow() <= result.getLastRow() ? Math.min(result.getFirstRow(), decrementedMergedRanges.getFirstRow()) : Math.max(result.getFirstRow(), decrementedMergedRanges.getLastRow());
            int firstColumn = result.getFirstCol() <= result.getLastCol() ? Math.min(result.getFirstCol(), decrementedMergedRanges.getFirstCol()) : Math.max(result.getFirstCol(), decrementedMergedRanges.getLastCol());
            int lastRow = result.getFirstRow() <= result.getLastRow() ? Math.max(result.getLastRow(), decrementedMergedRanges.getLastRow()) : Math.min(result.getLastRow(), decrementedMergedRanges.getFirstRow());
            int lastColumn = result.getFirstCol() <= result.getLastCol() ? Math.max(result.getLastCol(), decrementedMergedRanges.getLastCol()) : Math.min(result.getLastCol(), decrementedMergedRanges.getFirstCol());
            result = new SheetCellRange(firstRow, firstColumn, lastRow, lastColumn);
        }

        return result;
    }
    
    /**
     * Both ranges are normalized first. The result is true when a row edge of r1 lies in r2's rows
     * and the column spans meet either way, or when a column edge of r1 lies in r2's columns and a
     * row edge of r2 lies in r1's rows. E.g. r1 rows/cols 2-5 and r2 rows 4-8, cols 0-3 overlap
     * through row 5 and column 2.
     */
    private boolean rangesOverlap(SheetCellRange range1, SheetCellRange range2)
    {
        SheetCellRange r1 = range1.normalized();
        SheetCellRange r2 = range2.normalized();
        int r1firstRow = r1.getFirstRow();
        int r1firstCol = r1.getFirstCol();
        int r1lastRow = r1.getLastRow();
        int r1lastCol = r1.getLastCol();
        int r2firstRow = r2.getFirstRow();
        int r2firstCol = r2.getFirstCol();
        int r2lastRow = r2.getLastRow();
        int r2lastCol = r2.getLastCol();
        if((r1firstRow >= r2firstRow && r1firstRow <= r2lastRow || r1lastRow >= r2firstRow && r1lastRow <= r2lastRow) && (r1firstCol >= r2firstCol && r1firstCol <= r2lastCol || r1lastCol >= r2firstCol && r1lastCol <= r2lastCol || r2firstCol >= r1firstCol && r2firstCol <= r1lastCol || r2lastCol >= r1firstCol && r2lastCol <= r1lastCol) || (r1firstCol >= r2firstCol && r1firstCol <= r2lastCol || r1lastCol >= r2firstCol && r1lastCol <= r2lastCol) && (r2firstRow >= r1firstRow && r2firstRow <= r1lastRow || r2lastRow >= r1firstRow && r2lastRow <= r1lastRow))
        {
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Returns the tracker to the pool and clears the field so the next gesture obtains a fresh
     * one.
     */
    private void recycleVelocityTracker()
    {
        if(velocityTracker != null)
        {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }    
    
    /**
     * Stop test for the loops in computeVisibleCells: stop once the cell's offset reaches the
     * viewport size or the index passes the last valid one; e.g. offset 480 in a 480 px viewport
     * stops.
     */
    private boolean isOutOfRange(int position, int dimension, int index, int limit)
    {
        return position >= dimension || index > limit;
    }

    /**
     * Each axis is kept only if the gesture leans toward it; the Scroller then flings from the
     * current offset within 0..max.
     */
    private void startFling(int velocityX, int velocityY)
    {
        int vx = flingX(velocityX, velocityY);
        // flingY receives the already filtered x velocity, so when x was zeroed the vertical angle
        // is 90 degrees and y is always kept.
        int vy = flingY(vx, velocityY);
        scroller.fling(scrollX, scrollY, vx, vy, 0, maxScrollX, 0, maxScrollY);
    }

    /**
     * Zeroes the x velocity when the gesture is within 34 degrees of vertical. E.g. (300, 600)
     * gives asin(300/670.8), about 26.6 degrees, so x becomes 0; (600, 300) gives 63.4 degrees and
     * x stays. For zero velocity the angle is NaN, the test is false, and 0 is returned as it is.
     */
    private int flingX(int x, int velocityY)
    {
        double angle = horizontalAngle(x, velocityY);
        if(angle <= 34D)
        {
            return 0;
        } else
        {
            return x;
        }
    }

    private int flingY(int velocityX, int y)
    {
        double angle = verticalAngle(velocityX, y);
        if(angle <= 34D)
        {
            return 0;
        } else
        {
            return y;
        }
    }
    
    /**
     * Angle of the velocity from the horizontal axis, 0 to 90 degrees, computed as asin(|vy| /
     * speed); horizontalAngle is the same with |vx|.
     */
    private double verticalAngle(int velocityX, int velocityY)
    {
        return Math.toDegrees(Math.asin((double)Math.abs(velocityY) / 
                                        Math.sqrt(velocityX * velocityX + velocityY * velocityY)));
    }

    private double horizontalAngle(int velocityX, int velocityY)
    {
        return Math.toDegrees(Math.asin((double)Math.abs(velocityX) / 
                                        Math.sqrt(velocityX * velocityX + velocityY * velocityY)));
    }
    
    private CellAddress cellAt(int i, int j)
    {
        int rowEnd = rowEnd(i, j);
        int colEnd = columnEnd(i, j);
        return new CellAddress(rowEnd, colEnd);
    }


    /**
     * Requires both header views to be set; true while either one is being dragged.
     */
    public boolean isAnimating()
    {
        return horizontalMetrics.isDragging() || verticalMetrics.isDragging();
    }

    public GridRenderer getCellSizeTracker()
    {
        return cellSizeTracker;
    }
    
    public void resetAll()
    {
        cellDrawer.reset();
        horizontalMetrics.reset();
        verticalMetrics.reset();
        cellSizeTracker.invalidate();
    }
    
    public void resetRecalc()
    {
        cellDrawer.reset();
    }

    /**
     * Bounds here reports scroll state: left and top are the current offsets, right and bottom the
     * maximum offsets.
     */
    @Override
    public int getLeft()
    {
        return scrollX;
    }

    @Override
    public int getTop()
    {
        return scrollY;
    }

    @Override
    public int getRight()
    {
        return maxScrollX;
    }

    @Override
    public int getBottom()
    {
        return maxScrollY;
    }


    public float getScaleFactor()
    {
        return getModel().getScaleProvider().getScale();
    }
    
    /**
     * Column under the viewport's horizontal midpoint; e.g. scrollX 1000 with a 600 px viewport
     * looks up x = 1300.
     */
    public int getCenterColumn()
    {
        return columnIndexAt(scrollX + getViewportWidth() / 2);
    }

    public int getCenterRow()
    {
        return rowIndexAt(scrollY + getViewportHeight() / 2);
    }

    public void refreshView()
    {
        host.hideEditor();
    }
    public SheetEditorController getHost()
    {
        return host;
    }
    
    
    /**
     * Velocity is in pixels per second. Returning lastTouchX makes the x delta in onTouchMove
     * zero, so x does not scroll when the x speed is under the minimum fling velocity or the
     * motion is within 34 degrees of vertical.
     */
    public float resolveVelocityX(VelocityTracker vTracker, float eventX)
    {
        vTracker.computeCurrentVelocity(1000);
        float vX = vTracker.getXVelocity();
        int velocityX = (int)vX;
        int velocityY = (int)vTracker.getYVelocity();
        int minVel = ViewConfiguration.getMinimumFlingVelocity();
        int absVel = Math.abs(velocityX);
        if((absVel < minVel) || horizontalAngle(velocityX, velocityY) <= 34.0){
            eventX = lastTouchX;
        }
        return eventX;
    }

    /**
     * Maps an x pixel to a column through the model's findRowIndex; rowIndexAt uses
     * findColumnIndex for y.
     */
    public int columnIndexAt(int x)
    {
        return getModel().findRowIndex(x);
    }

    public int rowIndexAt(int y)
    {
        return getModel().findColumnIndex(y);
    }

    /**
     * Mutates and returns the same range: a last column or row whose position lookup gives -1 is
     * replaced by the last valid index.
     */
    public SheetCellRange clampRange(SheetCellRange range)
    {
        if(columnLeft(range.getLastCol()) == -1)
        {
            range.setLastCol(getColumnCount() - 1);
        }
        if(rowTop(range.getLastRow()) == -1)
        {
            range.setLastRow(getRowCount() - 1);
        }
        return range;
    }

    /**
     * Sizes the layout to the host view, rebuilds it and marks the model dirty, which is what lets
     * isInputBlocked return false.
     */
    public void refreshModel()
    {
        getModel().setSpacing(getHostWidth());
        getModel().setIndent(getHostHeight());
        getModel().recalculateLayout();
        if(cellDrawer !=null){
            cellDrawer.reset();
        }
        getModel().setDirty(true);
    }

    /**
     * Touching stops any running fling and resets the move baseline, so the first move delta is
     * measured from here.
     */
    protected void onTouchDown(float x, float y)
    {
        downX = (int)x;
        downY = (int)y;
        
        if(scroller != null && !scroller.isFinished()){
            scroller.abortAnimation();
        }
        
        lastTouchX = x;
        lastTouchY = y;
    }

    /**
     * Cell edges come from the model's position lookups; right and bottom are the next cell's
     * start minus 1. E.g. with scrollX 0, viewport 300 and cell 250..349, right exceeds 300, so
     * scrollX becomes 49. A cell wider than the viewport is aligned to its left edge instead.
     */
    public void ensureVisible(int row, int col)
    {
        int left = getModel().getRowTop(col);
        int top = getModel().getColumnLeft(row);
        int right = getModel().getRowTop(col + 1) - 1;
        int bottom = getModel().getColumnLeft(row + 1) - 1;
        int width = getViewportWidth();
        int height = getViewportHeight();
        if(left < scrollX)
        {
            scrollX = left;
        }
        if(top < scrollY)
        {
            scrollY = top;
        }
        if(right > scrollX + width)
        {
            scrollX -= (scrollX + width) - right;
        }
        if((right - left) > width)
        {
            scrollX = left;
        }
        if(bottom > scrollY + height)
        {
            scrollY -= (scrollY + height) - bottom;
	}
        if((bottom - top) > height)
        {
            scrollY = top;
        }
        if(scrollX > maxScrollX)
        {
            scrollX = maxScrollX;
        }
        if(scrollY > maxScrollY)
        {
            scrollY = maxScrollY;
        }
        // Recomputed because the offsets may have changed.
        computeVisibleCells();
    }

    /**
     * Order matters: the formula is set and the sheet view is shown selecting this one cell before
     * document info is cleared and recalculation starts in the background.
     */
    public void setCellTextAndRecalc(int row, int col, String text)
    {
        CellRenderer cell = getModel().getCellAt(row, col);
        cell.setFormula(text);
        HashSet selected = new HashSet();
        selected.add(new CellReference(getModel().getPage().getSheetName(getModel().getCurrentPage()), row, col, false, false));
        host.getSheetView().updateSelection(selected);
        host.refresh();
        getModel().getPage().getDocumentInfo().clear();
        startRecalculation(cell);
    }

    /**
     * Every event is fed to the tracker before dispatch, so ACTION_UP sees the final velocity.
     * Other actions, including cancel, leave the tracker in place for the next gesture to reuse.
     */
    public void onTouchEvent(MotionEvent event)
    {
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        trackMovement(event);
        switch(action)
        {
        default:
            break;

        case MotionEvent.ACTION_DOWN:
            onTouchDown(x, y);
            break;
            
        case MotionEvent.ACTION_MOVE:
            onTouchMove(x, y);
            break;

        case MotionEvent.ACTION_UP:
            onTouchUp(x, y);
            recycleVelocityTracker();
            break;
        }
    }

    /**
     * Delta is the previous position minus the new one, so dragging the finger right by 20 px
     * lowers scrollX by 20; an axis whose resolver returned the old position does not move.
     */
    protected void onTouchMove(float x, float y)
    {
        float newX = resolveVelocityX(velocityTracker, x);
        float newY = resolveVelocityY(velocityTracker, y);
        int deltaX = (int) (lastTouchX - newX);
        int deltaY = (int) (lastTouchY - newY);
        lastTouchX = newX;
        lastTouchY = newY;
        scrollBy(deltaX, deltaY);
        host.hideEditor();
    }
    

    /**
     * Offsets are clamped to 0..max; the host is redrawn only when either delta exceeds 1 px, so a
     * 1 px change moves the offset without a redraw.
     */
    public void scrollBy(int deltaX, int deltaY)
    {
        scrollX += deltaX;
        scrollY += deltaY;
        
        if(scrollX > maxScrollX)
        {
            scrollX = maxScrollX;
        }
		if (scrollY > maxScrollY) {
			scrollY = maxScrollY;
		}
        if(scrollX < 0)
        {
            scrollX = 0;
        }
        if(scrollY < 0)
        {
            scrollY = 0;
        }
        if(Math.abs(deltaX) > 1 || Math.abs(deltaY) > 1)
        {
            refreshHost();
        }	
    }

    /**
     * Same test as resolveVelocityX on the y axis, returning lastTouchY to hold y still.
     */
    public float resolveVelocityY(VelocityTracker vTracker, float eventY)
    {
        vTracker.computeCurrentVelocity(1000);
        float vY = vTracker.getYVelocity();
        int velocityX = (int)vTracker.getXVelocity();
        int velocityY = (int)vY;
        int minVel = ViewConfiguration.getMinimumFlingVelocity();
        int absVel = Math.abs(velocityY);
        if((absVel < minVel) || (verticalAngle(velocityX, velocityY) <= 34.0)){
            eventY = lastTouchY;
        }
        return eventY;
    }

    
    /**
     * A fling needs either axis above the minimum fling velocity. It is negated because scrolling
     * runs opposite to the finger. Each fling schedules another ScrollTask every 100 ms on the
     * shared timer.
     */
    protected void onTouchUp(float x, float y)
    {
        // Relies on the tracker that onTouchEvent fills; it is only non-null after an event has
        // been tracked.
        upX = (int)x;
        upY = (int)y;
        VelocityTracker v = velocityTracker;
        v.computeCurrentVelocity(1000);
        int velocityX = (int) v.getXVelocity();
        int velocityY = (int) v.getYVelocity();
        if(Math.abs(velocityX) > ViewConfiguration.getMinimumFlingVelocity() || Math.abs(velocityY) > ViewConfiguration.getMinimumFlingVelocity())
        {
            startFling(-velocityX, -velocityY);
            synchronized(timerLock)
            {
            	timer.scheduleAtFixedRate(new ScrollTask(this), 100L, 100L);
            }
        } else
        {
            // Tap path: the touch point plus the scroll offset is mapped to a cell, and a filled
            // cell with content is widened to its end.
            if (Math.abs(downX - upX) < 10 && Math.abs(downY - upY) < 10)
            {
                int row0 = getModel().findColumnIndex((int)(scrollY + y));
                int col0 = getModel().findRowIndex((int)(scrollX + x));
                int col1;
                int row1;
                // This early return in freeze mode 0 also skips the freeze row and column update
                // at the end.
                if(getModel().hasSpanAt(row0, col0) && getModel().getFreezeMode() == 0)
                {
                	return;
                } 
                if(getModel().isFilled() && getModel().hasContent(row0, col0) )
                {
                    
                    row1 = getModel().findRowEnd(row0, col0);
                    col1 = getModel().findColumnEnd(row0, col0);
                } else
                {
                    row1 = row0;
                    col1 = col0;
                }
                // Freeze mode 0, or hovering, makes the tapped cell active and starts editing;
                // otherwise, unless the host is scrolling, the frozen selection is extended to it.
                if(getModel().getFreezeMode() == 0 || host.isHovering())
                {
                    scrollListener.setEditing(true);
                    scrollListener.hideKeyboard();
                    getModel().setWidth(row1);
                    getModel().setHeight(col1);                    
                } else
                if(!host.isScrolling())
                {
                    moveSelection(row1, col1);
                }
                notifyListenersChanged();
                refreshHost();
                updateFormulaText();
                host.getEditWidget().clearFocus();
                hideInput();
            }
        }
        // Runs after flings and taps alike: the freeze columns and rows are set to the indexes at
        // the current scroll offset.
        int columnFreeze = getModel().findRowIndex(scrollX);
        int rowFreeze = getModel().findColumnIndex(scrollY);
        getModel().setFreezeColumns(columnFreeze);
        getModel().setFreezeRows(rowFreeze);
    }
    
    /**
     * Walks rows from the one at scrollY and, within each row, columns from the one at scrollX,
     * until they leave the viewport or the sheet. Cells with content are stored under the address
     * cellAt returns, so cells sharing one end address collapse into one set entry.
     */
    public void computeVisibleCells()
    {
        visibleCells.clear();
        selectedCells.clear();
        int viewportWidth = getViewportWidth();
        int viewportHeight = getViewportHeight();
        int startColumn = columnIndexAt(scrollX);
        int startRow = rowIndexAt(scrollY);
        int lastColumn = getColumnCount() - 1;
        int lastRow = getRowCount() - 1;
        for(int r = startRow; !isOutOfRange(rowTop(r) - scrollY, viewportHeight, r, lastRow); r++)
        {
            for(int c = startColumn; !isOutOfRange(columnLeft(c) - scrollX, viewportWidth, c, lastColumn); c++)
            {
                if(hasContent(r, c))
                {
                    selectedCells.add(cellAt(r, c));
                } else
                {
                    visibleCells.add(new CellAddress(r, c));
                }
            }
        }

    }
    
    /**
     * Returns the live set, which the next computeVisibleCells clears.
     */
    public HashSet getVisibleCells()
    {
        return visibleCells;
    }
    
    public HashSet getSelectedCells()
    {
        return selectedCells;
    }
    
    public CellRenderer getOrCreateCellAt(int row, int column)
    {
        return getModel().getCell(row, column, true);
    }
    
    public void setHorizontalMetrics(HeaderView hMetrics)
    {
        horizontalMetrics = hMetrics;
    }
    
    public void setVerticalMetrics(HeaderView vMetrics)
    {
        verticalMetrics = vMetrics;
    }
    /**
     * Passes the model's scale provider and the model itself to the helpers, then pushes the
     * active cell's text to the formula bar.
     */
    public void setModel(TextLayoutManager tlm)
    {
        model = tlm;
        if(cellSizeTracker !=null){
            cellSizeTracker.setContext(model.getScaleProvider());
        }
        
        if(cellDrawer !=null){
            cellDrawer.setModel(model);
        }
        updateFormulaText();
    }

    public TextLayoutManager getModel()
    {
        return model;
    }

    public int rowTop(int row)
    {
        return getModel().getColumnLeft(row);
    }

    public int columnLeft(int column)
    {
        return getModel().getRowTop(column);
    }

    public int lineCount(int row, int col)
    {
        return getModel().countLines(row, col);
    }
    
    public int spanCount(int row, int col)
    {
        return getModel().countSpans(row, col);
    }

    public int rowSpanEnd(int row, int col)
    {
        return getModel().getRowSpanEnd(row, col);
    }

    public int columnSpanEnd(int row, int col)
    {
        return getModel().getColumnSpanEnd(row, col);
    }

    public List getRowSpans()
    {
        return getModel().getRowSpans();
    }

    public List getMergedSpans()
    {
        return getModel().getMergedSpans();
    }

    public List getColumnSpans()
    {
        return getModel().getColumnSpans();
    }

    /**
     * Duplicates are ignored, so a listener is notified once per event.
     */
    public void addGridListener(GridListener lst)
    {
        if(listeners !=null && !listeners.contains(lst)){
            listeners.add(lst);
        }
    }

    /**
     * Input is blocked when there is no model or while the model is not dirty; refreshModel sets
     * it dirty.
     */
    public boolean isInputBlocked()
    {
        return (getModel() == null) || (!getModel().isDirty());
    }
    
    /**
     * The viewport excludes the headers: host width minus the vertical header's content size. Both
     * header views must be set.
     */
    public int getViewportWidth()
    {
        return getHostWidth() - verticalMetrics.getContentSize();
    }

    public int getViewportHeight()
    {
        return getHostHeight() - horizontalMetrics.getContentSize();
    }


    public HashSet getSelectedRanges()
    {
        return getModel().getPage().getDocumentInfo().getItems();
    }

    /**
     * A null argument resets the drawer. Otherwise each SheetCellAddress naming the current sheet
     * is passed to the drawer, with getCount as the first argument and getKind as the second. Any
     * Throwable, such as a cast failure, ends the loop and is dropped.
     */
    public void updateSelection(HashSet ranges)
    {
    	try {
	        if(ranges == null)
	        {
	            cellDrawer.reset();
	        } else
	        {
	            String pageId = getModel().getPage().getSheetName(getModel().getCurrentPage());
	            Iterator iter = ranges.iterator();
	
	            while(iter.hasNext())
	            {
		        SheetCellAddress namedRef = (SheetCellAddress) iter.next();
		        if(namedRef.getName().equals(pageId))
		        {
		            short row0 = namedRef.getKind();
		            int col0 = namedRef.getCount();
		            cellDrawer.updateCell(col0, row0);
		        }
	            }
	
	        }
    	} catch (Throwable e) {
    	}
    }
    
    public void selectCell(CellAddress address)
    {
        if(cellDrawer !=null){
            cellDrawer.updateCell(address.getRow(), address.getColumn());
        }
    }
    
    /** The in-cell editor's key listener: a printing key on the grid is passed on to it. */
    public void setKeyListener(CellEditorKeyListener listener)
    {
        keyListener = listener;
    }

    public void setScrollListener(SheetEditController scrollViewListener)
    {
        scrollListener = scrollViewListener;
    }
    
    /**
     * Does nothing until setScrollListener has been called.
     */
    public void updateFormulaText()
    {
        if(scrollListener !=null){
            scrollListener.setFormulaText(getCurrentCellText());
        }
    }    
    
    /**
     * Uses getBoundsLeft as the row and getBoundsRight as the column; returns empty text when
     * there is no model or no cell.
     */
    public String getCurrentCellText()
    {
        String cellText = "";
        if(getModel() !=null){
            int col = getModel().getBoundsRight();
            int row = getModel().getBoundsLeft();
            CellRenderer cell = getModel().getCellAt(row, col);
            if(cell !=null){
                cellText = cell.getDisplayText();
            }
        }

        return cellText;
    }
    
    public int getActiveRow()
    {
        return getModel() !=null?getModel().getBoundsLeft():0;
    }
    
    public int getActiveColumn()
    {
        return getModel() !=null?getModel().getBoundsRight():0;
    }

    /**
     * The editor focus request runs even when input is blocked, and in that case the key is not
     * consumed.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        hideInput();
        return isInputBlocked()?false:handleKey(v, keyCode, event.getAction(), event);
    }
    /**
     * The moving end of the selection depends on freeze mode, matching getBoundRow and
     * getBoundColumn. Arrow keys on a filled cell with content jump past its span; e.g. DOWN from
     * a span ending at row 7 targets row 8. Listeners are notified before the target is checked. A
     * target outside 0..max leaves everything unchanged but still returns true; ACTION_UP returns
     * false.
     */
    public boolean handleKey(View v, int keyCode, int action, KeyEvent event) {
        int maxCol = getModel().getMaxColumn() - 1;
        int maxRow = getModel().getMaxRow() - 1;
        int row, col;
        if (getModel().getFreezeMode() == 4) {
            col = getModel().getBounds().getLastCol();
            row = getModel().getBoundsLeft();
        }
        else if (getModel().getFreezeMode() == 3) {
            col = getModel().getBoundsRight();
            row = getModel().getBounds().getLastRow();
        }
        else if (getModel().getFreezeMode() == 2) {
            col = getModel().getBounds().getLastCol();
            row = getModel().getBounds().getLastRow();
        }
        else {
            col = getModel().getBoundsRight();
            row = getModel().getBoundsLeft();
        }
        
        new SheetCellRange(0, 0, maxRow, maxCol);
        int newRow, newCol;
        switch (action) {
            case KeyEvent.ACTION_DOWN:
            case KeyEvent.ACTION_MULTIPLE: {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP: {
                        if (getModel().isFilled() && getModel().hasContent(row, col)) {
                            newRow = getModel().findRowEnd(row, col) - 1;
                        }
                        else {
                            newRow = row - 1;
                        }
                        notifyListenersChanged();
                        newCol = col;
                        break;
                    }
                    case KeyEvent.KEYCODE_DPAD_DOWN: {
                        if (getModel().isFilled() && getModel().hasContent(row, col)) {
                            newRow = getModel().getRowSpanEnd(row, col) + 1;
                        }
                        else {
                            newRow = row + 1;
                        }
                        notifyListenersChanged();
                        newCol = col;
                        break;
                    }
                    case KeyEvent.KEYCODE_DPAD_LEFT: {
                        if (getModel().isFilled() && getModel().hasContent(row, col)) {
                            newCol = getModel().findColumnEnd(row, col) - 1;
                        }
                        else {
                            newCol = col - 1;
                        }
                        notifyListenersChanged();
                        newRow = row;
                        break;
                    }
                    case KeyEvent.KEYCODE_DPAD_RIGHT: {
                        if (getModel().isFilled() && getModel().hasContent(row, col)) {
                            newCol = getModel().getColumnSpanEnd(row, col) + 1;
                        }
                        else {
                            newCol = col + 1;
                        }
                        notifyListenersChanged();
                        newRow = row;
                        break;
                    }
                    case KeyEvent.KEYCODE_BACK: {
                        if (getModel().isFrozen()) {
                            getModel().setFreezeMode(0);
                            return true;
                        }
                    }
                    // not frozen: handled like any other key
                    default:
                        // Printing or modifier keys open the in-cell editor on the current cell,
                        // creating the cell if needed, and forward the key; keyListener must have
                        // been set.
                        if (event.isPrintingKey() || KeyEvent.isModifierKey(keyCode)) {
                            host.getEditWidget().setVisibility(View.VISIBLE);
                            host.getEditWidget().requestFocus();
                            CellRenderer cell = host.getSheetView().getOrCreateCellAt(row, col);
                            host.editCell(cell);
                            keyListener.onKey(v, keyCode, event);
                            return true;
                        }
                        return false;
                }
                break;
            }
            case KeyEvent.ACTION_UP:
                return false;
            default:
                newRow = row;
                newCol = col;
                break;
        }
        boolean result = true;
        if ((newCol >= 0) && (newRow >= 0) && (newCol <= maxCol) && (newRow <= maxRow)) {
            if ((newRow == row) && (newCol == col)) {
            }
            else {
                // A frozen model extends the selection; otherwise the active cell moves, with
                // setHeight taking the column and setWidth the row, as in onTouchUp.
                if (getModel().isFrozen()) {
                    moveSelection(newRow, newCol);
                }
                else {
                    getModel().setHeight(newCol);
                    getModel().setWidth(newRow);
                }
                ensureVisible(newRow, newCol);
                refreshHost();
                updateFormulaText();
                result = true;
            }
        }
        return result;
    }
    
    public int getHostWidth()
    {
        return host.getGridWidth();
    }
    
    public int getHostHeight()
    {
        return host.getGridHeight();
    }
    
    public void hideInput()
    {
        if(host !=null){
            host.requestEditorFocus();
        }
    }
    
    public void refreshHost()
    {
        if(host !=null){
            host.refresh();
        }
    }
    
    /**
     * The maximum offset puts the last column's right edge, plus 20 px, at the viewport's right
     * edge. E.g. last column at 5000 px, 100 px wide, viewport 800: maxScrollX = 5000 - 800 + 120
     * = 4320. Small sheets clamp to 0, and an empty sheet uses index 0.
     */
    public void updateScrollLimits()
    {
        int lastColumn = getModel().getMaxColumn() > 0?getModel().getMaxColumn() - 1:0;
        int lastRow = getModel().getMaxRow() > 0?getModel().getMaxRow() - 1:0;
        int left = getModel().getRowTop(lastColumn);
        int right = getViewportWidth();
        int width = getModel().getCellAt(0, lastColumn).getPixelWidth();
        int top = getModel().getColumnLeft(lastRow);
        int height = getViewportHeight();
        int lastRowHeight = getModel().getCellAt(lastRow,0).getPixelHeight();
        maxScrollX = (left - right) + (width + 20);
        maxScrollY = (top - height) + (lastRowHeight + 20);
        
        if(maxScrollX < 0)
        {
            maxScrollX = 0;
        }
        if(maxScrollY < 0)
        {
            maxScrollY = 0;
        }
    }
    
    /**
     * Limits are refreshed first, so ensureVisible clamps against the current sheet size.
     */
    public void scrollToActive()
    {
        updateScrollLimits();
        int col1 = getModel().getBoundsRight();
        int row1 = getModel().getBoundsLeft();
        ensureVisible(row1, col1);
    }

    public int getHorizontalViewport()
    {
        return horizontalMetrics.getDragDelta();
    }
    
    public int getVerticalViewport()
    {
        return verticalMetrics.getDragDelta();
    }
    
    public int getHorizontalVisible(){
        return horizontalMetrics.getDragIndex();
    }
    
    public int getVerticalVisible(){
        return verticalMetrics.getDragIndex();
    }

    public Drawable getCellDrawable(CellAddress address)
    {
        return cellDrawer.getDrawable(address);
    }

    /**
     * A chosen item is written into the cell as a formula and triggers recalculation.
     */
    @Override
    public void onItemChosen(int row, int col, String text)
    {
        setCellTextAndRecalc(row, col, text);
    }

    /**
     * Row of the moving selection end: modes 3 and 2 use the range's last row, all others
     * getBoundsLeft.
     */
    public int getBoundRow()
    {
        if(getModel().getFreezeMode() == 4)
        {
            return getModel().getBoundsLeft();
        }
        else if(getModel().getFreezeMode() == 3)
        {
            return getModel().getBounds().getLastRow();
        }
        else if(getModel().getFreezeMode() == 2)
        {
            return getModel().getBounds().getLastRow();
        }
        else
        {
            return getModel().getBoundsLeft();
        }
    }

    /**
     * Column counterpart: modes 4 and 2 use the range's last column, all others getBoundsRight.
     */
    public int getBoundColumn()
    {
        if(getModel().getFreezeMode() == 4){
            return getModel().getBounds().getLastCol();
        }
        else if(getModel().getFreezeMode() == 3)
        {
            return getModel().getBoundsRight();
        }
        else if(getModel().getFreezeMode() == 2)
        {
            return getModel().getBounds().getLastCol();
        }
        else
        {
            return getModel().getBoundsRight();
        }
            
    }

    public int getLastRowIndex()
    {
        return getModel().getMaxRow() - 1;
    }

    public int getLastColumnIndex()
    {
        return getModel().getMaxColumn() - 1;
    }
}
