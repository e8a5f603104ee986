package unnamed;

import com.qo.android.quickword.PageControl;

/**
 * Invalidates the page control's layout when it has grown taller than the stored value.
 */
class ShapeLayoutRunner implements Runnable {
	final PageDelayedTask holder;
	ShapeLayoutRunner(PageDelayedTask holder) {
		this.holder = holder;
	}
	@Override
	public void run() {
		// Invalidates only when the current height is strictly greater than holder.index.
		int height = holder.pageControl.getHeight();
		if (height > holder.index) {
			PageControl.requestLayoutUpdate(holder.pageControl);
		}
	}
}
