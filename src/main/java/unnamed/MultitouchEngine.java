package unnamed;

import android.view.MotionEvent;

/**
 * Source of multi-touch gestures that gets the screen's touch events first.
 */
public interface MultitouchEngine {

    /** Returns true when the event was taken as part of a gesture. */
    boolean onTouchEvent(MotionEvent ev);

    void stop();
}
