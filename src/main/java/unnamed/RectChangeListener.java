package unnamed;

import android.graphics.Rect;

/**
 * Callback for bounding rect changes, with a plain variant and an animated variant.
 */
public interface RectChangeListener {

	/**
	 * Called when the bounding rect changes.
	 */
	void onBoundsChanged(Rect rect);
	
	/**
	 * Called when the bounding rect changes.
	 * 
	 * @param animate indicates if this change should be animated
	 */
	void onBoundsChangedAnimated(Rect rect, boolean animate);	
}
