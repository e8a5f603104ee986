package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qo.android.multitouch.QOMultitouchGestureDetector.OnMultitouchGestureListener;

import java.util.Timer;

public class MultitouchGestureState
{
    boolean active;

    /**
     * The listener that is going to be notified about events.
     */
    OnMultitouchGestureListener listener;

    /**
     * The first of the two motion events passed to setEvents.
     */
    MotionEvent downEvent;

    /**
     * The second of the two motion events passed to setEvents.
     */
    MotionEvent lastEvent;

    /**
     * View used to post the scale callbacks
     */
    private View view;


    /**
     * Flag: true, the user is in the middle of pinch gesture
     */
    private boolean pinching;

    /**
     * Zoom Control Manager target
     */
    private ZoomControlManager target;

    /**
     * Timer used to run the pinch end tasks
     */
    private Timer pinchTimer;

    public ZoomControlManager getTarget()
    {
        return target;
    }

    public void dispatchScale(float spread)
    {
        // The scale callback runs on the view's thread; it is dropped when the view or the
        // listener is unset.
        if (view != null && listener != null)
        {
            view.post(new ScaleRunnable(this, spread));
        }
    }

    public void setEvents(MotionEvent downEvent, MotionEvent lastEvent)
    {
        this.downEvent = downEvent;
        this.lastEvent = lastEvent;
    }

    public void setView(View view)
    {
        this.view = view;
    }

    public void setPinching(boolean pinching)
    {
        this.pinching = pinching;
        // Ending a pinch does not clear active here; a PinchEndTask runs 500 ms later on a shared
        // Timer's background thread.
        if (pinching)
        {
            active = true;
        }
        else
        {
            if (pinchTimer == null)
            {
                pinchTimer = new Timer(true);
            }
            pinchTimer.schedule(new PinchEndTask(this), 500);
        }
    }
}
