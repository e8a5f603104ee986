/*
 * Turns gesture callbacks on a page into PageControl actions. A double tap scrolls to a line in
 * page layout, or otherwise starts a text selection. Flings and scrolls move the page, or shift
 * only the table row under the finger. Long press and single tap go to the selection controller
 * first and then to the editor cursor. Every callback first records user activity, and each action
 * is skipped while touch is locked or the UI blocks touch.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.qo.android.quickword.PageControl;
import com.qo.android.quickword.Quickword;

public class PageGestureListener extends GestureDetector.SimpleOnGestureListener
	{
	private PageControl pageControl;
	/**
	 * Fling velocities whose smaller-to-larger magnitude ratio is below this are locked to the
	 * dominant axis. For example, vx=300 and vy=150 give 0.5, so vy becomes 0.
	 */
	public static float axisLockRatio = 2f / 3f;

	public PageGestureListener(PageControl pageControl)
		{
		super();
		this.pageControl = pageControl;
		}

	/**
	 * Hides the soft keyboard when a fling or scroll starts moving content.
	 */
	private void beginGesture()
		{
		pageControl.hideSoftInput();
		}

	/**
	 * Stamps the current time as the page control's last layout time and adds a PerfTrace mark.
	 * Each gesture callback calls this first.
	 */
	private void markUserActivity()
		{
		pageControl.setLastLayoutTime(System.currentTimeMillis());
		PerfTrace.mark();
		}

	@Override
	public boolean onDoubleTap(MotionEvent e)
		{
		boolean result = true;
		markUserActivity();
		if (!pageControl.touchLocked && !pageControl.uiViewInterface.shouldBlockTouch())
			{
			if (Quickword.getInstance().documentLoaded && pageControl.pageLayoutEnabled
					&& pageControl.pageLayoutMode)
				{
				int line = (int) e.getY();
				pageControl.scrollToLine(line);
				}
			else
				{
				SelectionController selectionManager = pageControl.getSelectedAreaManager();
				if (selectionManager.canSelectText())
					{
					selectionManager = pageControl.getSelectedAreaManager();
					// When no text position lies under the tap, the method returns false and
					// leaves the event unconsumed.
					CursorPosition cursorPosition = SelectionController.getPositionAt(e);
					if (cursorPosition != null)
						{
						pageControl.getSelectedAreaManager().startSelectionAt(cursorPosition);
						}
					else
						{
						result = false;
						}
					}
				else
					{
					result = false;
					}
				}
			}
		return result;
		}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
		{
		markUserActivity();
		boolean b = true;
		if (!pageControl.touchLocked && !pageControl.uiViewInterface.shouldBlockTouch()
				&& !AbstractPageRenderer.isInvalidating())
			{
			beginGesture();
			int drawitem = -1;
			int startY = (int) e1.getY();
			// This is the index of the drawn item under the fling's start point. A value of -1
			// means there is none, which forces a whole-page fling below.
			drawitem = pageControl.locatePoint(startY).getIndex();

			// Axis locking needs both components nonzero, which also keeps the ratio's divisor
			// from being zero.
			if (velocityX != 0 && velocityY != 0)
				{
				float absX = Math.abs(velocityX);
				float absY = Math.abs(velocityY);
				float minRatio;
				minRatio = Math.min(absX, absY) / Math.max(absX, absY);
				if (minRatio < axisLockRatio)
					{
					if (absX > absY)
						{
						velocityY = 0;
						}
					else
						{
						velocityX = 0;
						}
					}
				}

			// The whole page flings in page layout mode, when the start is not on an item or a
			// table, or when vertical speed is at least 100. Otherwise only the table row under
			// the finger flings horizontally, starting from its current shift.
			if (pageControl.pageLayoutMode || drawitem == -1
					|| pageControl.pointOnTable(startY) == -1 || Math.abs(velocityY) >= 100)
				{
				pageControl.fling((int) velocityX, (int) velocityY, pageControl.maxScrollX, false, -1);
				}
			else
				{
				int currentOffset = ((ItemTableRow) pageControl.drawArray.loadElement(drawitem)).getShift();

				pageControl.fling((int) velocityX, 0, currentOffset, true, drawitem);

				}
			}
		// Always reports the fling as handled.
		return b;
		}

	@Override
	public void onLongPress(MotionEvent e)
		{
		markUserActivity();
		if (!pageControl.touchLocked && !pageControl.uiViewInterface.shouldBlockTouch()
				&& !pageControl.uiViewInterface.getContextMenu().isShowing())
			{
			if (!(pageControl.getZoomManager().isZooming()))
				{
				SelectionController selectionManager = pageControl.getSelectedAreaManager();
				// Give precedence to selection manager.
				if (!selectionManager.onSelectionTouch(e))
					{
					// Reached only when the selection controller did not take the long press.
					QuickwordEditorController cursorManager = pageControl.getEditorCursor();
					if (cursorManager.handleLongPress(e))
						{
						;
						}
					}
				}
			}

		}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
		{
		markUserActivity();
		boolean b = true;
		if (!pageControl.touchLocked && !pageControl.uiViewInterface.shouldBlockTouch()
				&& !AbstractPageRenderer.isInvalidating())
			{
			beginGesture();

			int drawitem = -1;
			int startY = (int) e1.getY();

			drawitem = pageControl.locatePoint(startY).getIndex();

			// Over a table row, moves with |distanceX| of 2 or less still scroll the page; larger
			// ones shift only that row.
			if (pageControl.pageLayoutMode || drawitem == -1
					|| pageControl.pointOnTable(startY) == -1 || Math.abs(distanceX) <= 2)
				{
				if (pageControl.pageLayoutMode)
					{
					// In page layout mode, a step that would put the offset at or beyond
					// -maxScrollX is dropped entirely rather than clamped.
					if (pageControl.mScrollX - (int) distanceX > -pageControl.maxScrollX)
						{
						pageControl.mScrollX -= (int) distanceX;
						}
					}

				if (!pageControl.pageLayoutMode)
					{
					pageControl.mScrollX -= (int) distanceX;
					}

				// limit how far the content can be pulled past its left edge
				if (pageControl.mScrollX > 10)
					{
					pageControl.mScrollX = 10;
					}

				pageControl.scrollVertically((int) distanceY);
				}
			else
				{
				// Shifts only this row sideways by the finger's movement, then redraws.
				pageControl.drawArray.updateSpan(drawitem, (int) -distanceX);
				pageControl.invalidate();
				}
			}
		return b;
		}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e)
		{
		markUserActivity();
		boolean b = true;

		if (!pageControl.touchLocked && !pageControl.uiViewInterface.shouldBlockTouch())
			{
			if (!pageControl.getZoomManager().isZooming())
				{
				// Give precedence to selection manager.
				if (!pageControl.getSelectedAreaManager().handleTouch(e))
					{
					// Taps above the sheet view's screen start y are ignored.
					final int SHEETVIEWSTARTPOSITION = pageControl.uiViewInterface.getViewScreenY();
					int toplimit = SHEETVIEWSTARTPOSITION;
					int startY = (int) e.getY();
					if (toplimit <= startY)
						{
						pageControl.highlightTable(e.getY(), e.getX());
						// When the tap highlighted no table, pending message 11 is removed and the
						// table toolbar is hidden.
						if (!pageControl.hasHighlightRects())
							{
							pageControl.ensureHandler.removeMessages(11);
							WordShowTableToolBarHandler showTableBarHandler = pageControl.uiViewInterface.getTableToolBarHandler();
							showTableBarHandler.hideTableToolBar();
							}

						QuickwordEditorController cursorManager = pageControl.getEditorCursor();
						cursorManager.handleTouch(e);
						}
					}
				}
			}
		return b;
		}

	@Override
	public boolean onSingleTapUp(MotionEvent e)
		{
		markUserActivity();
		// Only records activity; the default handling decides the return value.
		return super.onSingleTapUp(e);
		}
	}
