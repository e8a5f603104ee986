package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.qo.android.quickpoint.Quickpoint;

/**
 * Gestures on the presentation viewer's film strip: a double tap zooms in one level, or back to
 * the width of the screen from the top level.
 */
public class DoubleTapZoomListener extends GestureDetector.SimpleOnGestureListener
{
    final Quickpoint quickpoint;

    public DoubleTapZoomListener(Quickpoint quickpoint, QuickpointAccessTag accessTag)
    {
        this.quickpoint = quickpoint;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event)
    {
        if (Quickpoint.isSlideshowRunning(quickpoint))
            return false;
        ZoomManager zoom = Quickpoint.getZoomManager(quickpoint);
        float next = zoom.getNextZoom();
        zoom.setZoom(next > zoom.getZoom() ? next : 1.0f);
        return true;
    }
}
