/*
 * A click updates the viewer's zoom, dismisses its progress tracker and moves the zoom manager one
 * level up.
 */
package unnamed;

import android.view.View;

import com.qo.android.quickpoint.Quickpoint;

/**
 * The zoom-in button of the presentation viewer.
 */
public class ZoomInListener implements View.OnClickListener
{
    final Quickpoint quickpoint;

    public ZoomInListener(Quickpoint quickpoint, QuickpointAccessTag accessTag)
    {
        this.quickpoint = quickpoint;
    }

    public void onClick(View view)
    {
        Quickpoint.triggerUpdateZoom(quickpoint);
        Quickpoint.getProgressTracker(quickpoint).dismiss();
        ZoomManager zoom = Quickpoint.getZoomManager(quickpoint);
        // At the highest level getNextZoom returns the current zoom, so the click leaves it
        // unchanged.
        zoom.setZoom(zoom.getNextZoom());
    }
}
