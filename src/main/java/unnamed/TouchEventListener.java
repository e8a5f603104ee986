package unnamed;

import android.view.MotionEvent;

/**
* Listener for touch events.
*/
public interface TouchEventListener {
    
    /**
     * Handles a touch event.
     */
    boolean handleTouchEvent(final MotionEvent motionEvent);
    
    /**
     * Clears the state of the listener.
     */
    void reset();
}
