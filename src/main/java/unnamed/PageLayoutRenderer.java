/*
 * drawPage fixes a width through drawPageRegion, lays the element out at that width and returns
 * its height; renderItem also applies its style. drawObject and scrollPage walk element indexes,
 * adding those heights against a height budget and registering each laid-out index with the
 * selection model. drawObject stores the resulting range with updateRange. draw reads visibleRange
 * under lock and paints elements top to bottom, with row borders, selections and search
 * highlights. zoomScale, visibleRange and pageState are shared between these steps.
 */
package unnamed;

import android.graphics.Canvas;

import com.qo.android.quickword.PageControl;
import com.qo.android.quickword.Quickword;

/**
 * Lays out and draws the elements of a word document in page layout.
 */

public class PageLayoutRenderer extends AbstractPageRenderer
{


	public PageLayoutRenderer(Quickword composer, ElementList layout, PageControl pageControl, LayoutController pageManager, AbstractPagination pagination)
	{
		super(composer, layout, pageControl, pageManager, pagination);
		
	}

	/**
	 * Lays out the element at the width available for it and returns its height.
	 */
	@Override
	public int drawPage(AbstractLayoutElement table, float zoomScale)
	{
		int tableHeight = 0;
		// A null element measures as height 0.
		if (table != null)
		{
			int tableWidth = drawPageRegion(table, null, zoomScale);
			updateSpans(table, tableWidth);
			table.setVisibleFlag(false);
			table.setZoom(zoomScale);
			tableHeight = table.layoutWidth(tableWidth, false);
			return tableHeight;
		}
		return tableHeight;
	}

	/**
	 * Lays out the element and applies its style; returns its height.
	 */
	public int renderItem(AbstractLayoutElement element, int topCv, int bottomCv, float zoomScale, boolean highlight) 
	{
		int heightMeasurement = drawPage(element, zoomScale);
		// A null element gets 0 from drawPage, so applyStyle is never called on null or on empty
		// elements.
		if (heightMeasurement != 0)
		{
			element.applyStyle(element.getWidthToFit(), false, false, topCv, bottomCv, highlight, true);
		}
		return heightMeasurement;
	}
	
	/**
	 * This method is used to get Region width
	 */
	@Override
	public int drawPageRegion(AbstractLayoutElement element, SectionPropertiesElement props, float zoomScale)
	{
		int viewportWidth = document.getViewWidth();
		// Indents are scaled by zoom and taken from the viewport width. The result is raised to at
		// least viewportWidth minus SpanStyles.percentOf(viewportWidth, 75), so deep indents
		// cannot shrink the element below that floor.
		int tableWidth = viewportWidth - (int) ((element.getRightIndent() + element.getLeftIndent()) * zoomScale);
		int minimumWidth = viewportWidth - SpanStyles.percentOf(viewportWidth, 75);
		tableWidth = (tableWidth >= minimumWidth) ? tableWidth : minimumWidth;
		return tableWidth;
	}
	
	/**
	 * Lays out the elements from sourceIdx towards stopIdx until the height or time budget is used up.
	 */
	@Override
	protected void scrollPage(final int paintHeight, final float scale, int sourceIdx, final int stopIdx, int delta, long startTime)
	{
		// Nothing is laid out when sourceIdx lies outside the first-to-last range of marked
		// positions.
		if (sourceIdx < ((Integer)pageState.getMarkedPositions().first()).intValue() || sourceIdx > ((Integer)pageState.getMarkedPositions().last()).intValue())
		{
			return;
		}
		
		int measuredHeight = 0;
		// The loop ends only when idx equals stopIdx, so stopIdx must be reachable from sourceIdx
		// in steps of delta unless a check below breaks first.
		for (int idx = sourceIdx; idx != stopIdx; idx += delta)
		{
			// There are three exits: exceeding the height lowers the depth, passing startTime
			// (used as a deadline) raises it, and an element taller than the whole budget raises
			// it too.
			if (measuredHeight > paintHeight)
			{
				decrementDepth();
				break;
			}
			else if (System.currentTimeMillis() > startTime)
			{
				incrementDepth();
				break;
			}
			else
			{
				AbstractLayoutElement element = layout.loadElement(idx);
				if (element != null)
				{
					int elementHeight = element.getHeightForZoom(scale);
					if (elementHeight > paintHeight)
					{
						incrementDepth();
						break;
					}
					else
					{
						boolean highlight = false;
						if (Quickword.getInstance().getPageControl().hasHighlightRects())
						{
							// The highlight flag is set only for the index that matches the page
							// control's highlight index, and only while highlight rectangles
							// exist.
							highlight = (idx == Quickword.getInstance().getPageControl().getHighlightPageIndex());
						}
						measuredHeight += renderItem(layout.loadElement(idx), 0, 0, zoomScale, highlight);
						document.getSelectionModel().addSpanPosition(idx);
					}
				}
			}
		}
	}

	/**
	 * Lays out the elements visible from the anchor position and updates the visible range.
	 */
	@Override
	protected void drawObject(final int maximumHeight, final BlockPosition anchor, float zoomFactor)
	{
		zoomScale = zoomFactor;
		BlockPosition scrollStart = new BlockPosition(anchor.getBlockIdx(), anchor.getBlockOffset());
		// usedSpace starts at a fixed 15 plus the anchor's offset into its block, the same 15 that
		// draw adds to its starting y.
		int usedSpace = 15 + scrollStart.getBlockOffset();
		// A negative anchor index resets the vertical scroll to 0.
		if (scrollStart.getBlockIdx() < 0)
		{
			pageControl.assignScrollY(0);
		}
		pageState.setPosition(scrollStart, visibleRange);
		// Before the first element is loaded nothing is marked, and nothing is laid out.
		int last = pageState.getMarkedPositions().isEmpty() ? -1 : ((Integer)pageState.getMarkedPositions().last()).intValue();
		for (int idx = scrollStart.getBlockIdx(); idx <= last; idx++)
		{
			// When the budget runs out, last becomes the final index laid out. With the anchor at
			// 3 and overflow at 7, updateRange receives 6.
			if (usedSpace > maximumHeight)
			{
				last = idx - 1;
				break;
			}
			int cellY = 0;
			int cellHeight = 0;
			// Only the elements at the top and bottom positions get non-zero offsets passed to
			// applyStyle; all others get 0.
			if (pageState.getTopPosition().getBlockIdx() == idx)
			{
				cellY = pageState.getTopPosition().getBlockOffset();
			}
			if (pageState.getBottomPosition().getBlockIdx() == idx)
			{
				cellHeight = pageState.getBottomPosition().getBlockOffset();
			}
			boolean highlight = false;
			if (Quickword.getInstance().getPageControl().hasHighlightRects())
			{
				highlight = (idx == Quickword.getInstance().getPageControl().getHighlightPageIndex());
			}
			usedSpace += renderItem(layout.loadElement(idx), cellY, cellHeight, zoomScale, highlight);
			document.getSelectionModel().addSpanPosition(idx);
		}
		updateRange(scrollStart, last);
	}

	/**
	 * Draws the content of the current page
	 */
	@Override
	public void draw(Canvas canvas, int width, int height, int top, int left, int bottom)
	{
		synchronized (lock)
		{
			// y starts at the visible block offset plus 15 and grows by each drawn height.
			// Painting stops once y passes the canvas height or idx passes the last visible index.
			int y = visibleRange.getBlockOffset() + 15;
			int idx = visibleRange.getBlockIdx();
			if (idx < 0)
			{
				pageControl.assignScrollY(0);
			}
			AbstractLayoutElement element;
			while (idx <= visibleRange.getDrawToBlockIdx())
			{
				if (y > height)
				{
					break;
				}
				element = layout.loadElement(idx);
				if (element != null)
				{
					element.setVisibleFlag(false);
					int cellWidth = element.getCellWidth();
					if (element instanceof ItemTableRow)
					{
						ItemTableRow row = (ItemTableRow) element;
						int shX = row.getShift();
						if (cellWidth > width && (shX + cellWidth) < width)
						{
							int temp = width - cellWidth;
						}
					}
					// x is computed from the full width and the same 75-percent-based bound used
					// for layout width, and the left padding is then added.
					int x = element.adjustXFrom(width, width - SpanStyles.percentOf(width, 75), zoomScale);
					int cellX = x + pageControl.getPaddingLeft();
					int cellHeight = element.draw(cellX, y, canvas, pageControl.getPaint());
					if (element instanceof ItemTableRow)
					{
						ItemTableRow row = (ItemTableRow) element;
						// A table row's bottom border is drawn when the row is the last element or
						// the next element is a HighlightedParagraph.
						if(((idx+1) == layout.getKeyCount()) || (layout.loadElement(idx+1) instanceof HighlightedParagraph))
						{
							row.drawBottomBorder(y, canvas, pageControl.getPaint(), cellX);
						}
					}
					
					pageControl.getSelectedAreaManager().drawSelection(element, idx, canvas, cellX, y, pageControl.getPaint());
					// Search highlight rectangles are shifted to the element's drawn position, and
					// only for the highlighted index.
					if (idx == pageControl.getHighlightPageIndex() && pageControl.getHighlightRects() != null)
					{
						HighlightPainter.drawSelection(HighlightPainter.offsetRects(
								pageControl.getHighlightRects(), cellX, y), canvas, cellX, y);
					}
					// A null element is skipped without moving y.
					y += cellHeight;
				}
				idx++;	
			}
		}
	}

	
}
