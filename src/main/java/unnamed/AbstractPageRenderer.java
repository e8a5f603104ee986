/*
 * Base for page renderers, holding the document host, the element layout, the page control, the
 * layout controller and the pagination helper, all passed to the constructor; subclasses supply
 * the actual drawing and scrolling. Redraw requests are wrapped in DelayedRedrawTask or
 * ScheduledRedrawTask objects and launched, and scrollTo chooses a direction and bounds before
 * delegating to the subclass's scrollPage. The visible block range is swapped as a whole under
 * lock. A static flag shared by every renderer instance records whether an invalidation is in
 * progress.
 */
package unnamed;

import android.graphics.Canvas;

import com.qo.android.quickword.PageControl;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbstractPageRenderer {

	protected DocumentHost document = null;
	/**
	 * Starts as an empty range at block 0; updateRange replaces the object rather than mutating
	 * it.
	 */
	protected DrawBlockRange visibleRange = new DrawBlockRange(0, 0, 0);

	protected float zoomScale = 1;
	protected ElementList layout;
	/**
	 * Monitor guarding the replacement of visibleRange in updateRange.
	 */
	protected Object lock = new Object();
	
	/**
	 * depth of refreshes that should be kept for current zoom scale.
	 */
	protected int busyDepth = 0;

	/**
	 * Static, so one flag is shared by all renderers; AtomicBoolean makes a set on one thread
	 * visible to get on another.
	 */
	private static AtomicBoolean invalidating = new AtomicBoolean();

	protected PageControl pageControl;
	protected LayoutController pageState;
	protected AbstractPagination renderHelper;
	
	public AbstractPageRenderer(DocumentHost document, ElementList layout, PageControl pageControl, LayoutController pageState, AbstractPagination linkControl) {
		this.document = document;
		this.layout = layout;
		this.pageControl = pageControl;
		this.pageState = pageState;
		this.renderHelper = linkControl;
	}

	
	public static void setInvalidating(boolean b) {
		invalidating.set(b);
	}

	public static boolean isInvalidating() {
		return invalidating.get();
	}
	
	public abstract int drawPage(AbstractLayoutElement p, float zoom);

	public abstract int drawPageRegion(AbstractLayoutElement p, SectionPropertiesElement sect, float zoom);

	public void postInvalidate(float oldZoom) {
		// Only wraps the request, with the zoom in effect before the change, in a task and
		// launches it; what gets redrawn is decided by DelayedRedrawTask.
		new DelayedRedrawTask(this, "sendInvalidate()", oldZoom).launch();
	}
	
	protected abstract void scrollPage(int from, float oldZoom, int reqPage, int endPage, int diff, long delay);
	
	public void postScrollInvalidate(int reqPage, long delay) {
		new ScheduledRedrawTask(this, "sendScrollInvalidate()", delay, reqPage).launch();
	}

	protected abstract void drawObject(int reqPage, BlockPosition pos, float zoom);
	
	/**
	 * Forward (skipToEnd true) starts at the block after the last drawn one and runs to the last
	 * marked position with step 1; backward starts before the first visible block and runs to the
	 * first marked position with step -1. Example: visible blocks 4..7 and marked positions {2, 9}
	 * give forward from 8 to 9, or backward from 3 to 2.
	 */
	protected void scrollTo(int reqPage, boolean skipToEnd, long delay) {
		if (skipToEnd) {
			scrollPage(reqPage, zoomScale, visibleRange.getDrawToBlockIdx() + 1, ((Integer) pageState.getMarkedPositions().last()).intValue(), 1, delay);
		} else {
			scrollPage(reqPage, zoomScale, visibleRange.getBlockIdx() - 1, ((Integer) pageState.getMarkedPositions().first()).intValue(), -1, delay);
		}
		// Registers the range object held at this moment; a later updateRange installs a new
		// object that is not registered here.
		pageState.setListener(visibleRange);
	}
	
	protected void updateRange(BlockPosition newStart, int size) {
		synchronized (lock) {
			// The new range is built from the start position's block index and offset plus the
			// given size, and assigned under lock so readers never see a half-made range.
			this.visibleRange = new DrawBlockRange(newStart.getBlockIdx(), newStart.getBlockOffset(), size);
		}
	}
	
	public abstract void draw(Canvas canvas, int reqPage, int thumbX, int thumbY, int thumbWidth, int thumbHeight);

	/**
	 * attaches passed layout element to the layout of this renderer.
	 * @param element
	 */
    public void attachTo(AbstractLayoutElement element) {
		// Double dispatch: the element decides how it inserts itself into the layout.
		element.accept(layout);
    }
    
    
	/**
	 * Only wrapped elements are touched; every PictureSpan across the whole subdocument gets the
	 * available width, and its float value is the current zoom in landscape mode or 1.0 otherwise.
	 */
	public void updateSpans(AbstractLayoutElement e, int availWidth) {
		if (e.isWrapped()) {
			SpannableText p = e.getSubdocument();
			PictureSpan spans[] = p.getSpans(0, p.length(),
					PictureSpan.class);
			for (int i = 0; i < spans.length; ++i) {
				spans[i].setAvailWidth(availWidth);
				spans[i].setFloatValue(document.isLandscape() 
						? zoomScale : 1.0F);
			}
		}
	}
	
	public AbstractLayoutElement getPageAt(int reqPage) {
		return this.layout.copyElementAt(reqPage);
	}

	/**
	 * reset redraw counter
	 */
	public void resetDepth() {
		busyDepth = 0;
	}
	
	/**
	 * return page at passed index.
	 * @param reqPage
	 * @return
	 */
	public AbstractLayoutElement getPageAtIndex(int reqPage) {
		return this.layout.copyAt(reqPage);
	}
	
	/**
	 * increases redraw counter unless it is zero
	 */
	protected void incrementDepth() {
		// Because a zero counter stays zero, the counter only moves after something outside this
		// method has made it nonzero; in this class only resetDepth assigns it, and only to 0.
		busyDepth += (this.busyDepth == 0 ? 0 : 1); 
	}

	/**
	 * decreases redraw counter unless it is zero
	 */
	protected void decrementDepth() {
		busyDepth -= (this.busyDepth == 0 ? 0 : 1);
	}
	
	public int getPageCount() {
		// The page count is the number of keys in the layout.
		return layout.getKeyCount();
	}
}
