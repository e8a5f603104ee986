/*
 * Drives the on-screen zoom buttons of a sheet view and passes zoom requests to the SheetContext
 * model. The zoom listeners are given this manager. postZoomMessage, also reachable through the
 * static accessor, cancels the hide timer, lets the model prepare, and posts a delayed Message to
 * the Handler. handleMessage then zooms the model if allowed, refreshes it and restarts the hide
 * timer. Two Timers run separate three-second countdowns, one for hiding and one for fading. A tap
 * with no movement posts message 11. Only the three-argument constructor sets the model, handler
 * and controls that most methods use.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;
import android.widget.ZoomControls;

import com.qo.logger.Log;

import java.util.Timer;

public class ZoomControlManager
{
    // # The model
    final SheetContext model;

    private Handler handler;
    private ZoomControls zoomControls;

    private final View.OnClickListener zoomInListener;
    private final View.OnClickListener zoomOutListener;

    // # Timers.
    private Timer hideTimer = new Timer();
    private Timer fadeTimer = new Timer();

    // # Touch position at ACTION_DOWN and whether the finger moved since.
    private float downX;
    private float downY;
    boolean moved = false;

    Thread worker = new Thread();

    /**
     * Set by showAndKeep so that hiding the buttons leaves the model's visibility on. It is
     * cleared whenever applyVisibility turns visibility off.
     */
    private boolean keepVisible = false;

    /**
     * Leaves model, handler and controls null, so any method that uses them throws
     * NullPointerException on an instance made this way.
     */
    public ZoomControlManager()
    {
        model = null;
        zoomInListener = null;
        zoomOutListener = null;
    }


    public ZoomControlManager(SheetContext model, Handler handler, ZoomControls zoomControls)
    {
        this.model = model;
        this.handler = handler;
        this.zoomControls = zoomControls;
        this.zoomInListener = new StepForwardListener(this);
        this.zoomOutListener = new StepBackwardListener(this);

        // The controls start hidden, and each button is enabled or disabled to match the model's
        // current zoom index.
        this.zoomControls.hide();
        this.zoomControls.setOnZoomInClickListener(zoomInListener);
        this.zoomControls.setOnZoomOutClickListener(zoomOutListener);

        updateZoomButtons(this.model.getZoomIndex());
    }

    /**
     * Turns fit-to-width on for ZoomController models and cancels the pending hide without
     * rescheduling it. handleMessage restarts it when the message arrives 200 ms later.
     */
    void postZoomMessage(int what, int arg1)
    {
        if (model instanceof ZoomController)
        {
            ((ZoomController) model).setFitToWidth(true);
        }

        if (hideTimer != null)
        {
            hideTimer.cancel();
        }

        model.prepareZoom();

        Message message = new Message();
        message.what = what;
        message.arg1 = arg1;

        handler.sendMessageDelayed(message, 200);
    }

    /**
     * Static accessor that forwards both arguments unchanged to postZoomMessage.
     */
    static void access$3500(ZoomControlManager manager, int what, int arg1)
    {
        manager.postZoomMessage(what, arg1);
    }

    /**
     * Any pending fade is cancelled first. Showing restarts the fade countdown. Hiding clears
     * keepVisible and sets the model's controls visibility to INVISIBLE.
     */
    private void applyVisibility(boolean visible)
    {
        if (fadeTimer != null)
        {
            fadeTimer.cancel();
        }

        if (visible)
        {
            model.setZoomControlsVisibility(View.VISIBLE);
            scheduleFade();
        }
        else
        {
            keepVisible = false;
            model.setZoomControlsVisibility(View.INVISIBLE);
        }
    }

    public void cancelHideTimer()
    {
        if (hideTimer != null)
        {
            hideTimer.cancel();
        }

        // With the timer nulled, later cancels are skipped until scheduleAutoHide creates a new
        // one.
        hideTimer = null;
    }

    public void updateZoomButtons(int zoom)
    {
        // When the zoom index is 100, the index used below is the one that selectZoom returns for
        // model.customZoom.
        if (model.getZoomIndex() == 100)
        {
            zoom = model.selectZoom(model.customZoom);
        }

        // -1 marks that no explicit zoom factor is in use
        if (model.zoomFactor != -1.0f)
        {
            // Below the first listed factor only zoom in stays enabled, above the last only zoom
            // out, and in between both. For example, if the factors ran from 0.5 to 4.0, a factor
            // of 0.25 would disable zoom out.
            int zoomLevelsLength = model.zoomFactors.length;

            if (model.zoomFactor < model.zoomFactors[0])
            {
                zoomControls.setIsZoomOutEnabled(false);
                zoomControls.setIsZoomInEnabled(true);
            }
            else if (model.zoomFactor > model.zoomFactors[zoomLevelsLength - 1])
            {
                zoomControls.setIsZoomOutEnabled(true);
                zoomControls.setIsZoomInEnabled(false);
            }
            else
            {
                zoomControls.setIsZoomOutEnabled(true);
                zoomControls.setIsZoomInEnabled(true);
            }
        }
        else
        {

            // Without an explicit factor, the buttons follow the index: the last index disables
            // zoom in and index 0 disables zoom out. With 5 levels, index 4 leaves only zoom out
            // enabled.
            if (zoom == model.getZoomLevelCount() - 1)
            {
                zoomControls.setIsZoomInEnabled(false);
            }
            else
            {
                zoomControls.setIsZoomInEnabled(true);
            }

            if (zoom == 0)
            {
                zoomControls.setIsZoomOutEnabled(false);
            }
            else
            {
                zoomControls.setIsZoomOutEnabled(true);
            }
        }
    }

    public void handleMessage(Message message)
    {
        // Any Throwable from the model is logged with the message code and then swallowed, so it
        // does not propagate out of the Handler callback.
        try
        {
            if (model != null)
            {
                // what 9 (the zoom in button, arg1 +1) zooms in and what 10 (arg1 -1) zooms out,
                // each only if the model allows it. Any other what just refreshes and restarts the
                // hide timer.
                if (message.what == 9)
                {
                    // For index 100, selectZoom is applied twice: first to the custom value, then
                    // to the index it returns. zoomTo then receives arg1 unchanged.
                    if (model.getZoomIndex() == 100)
                    {
                        model.selectZoom(model.selectZoom(model.customZoom));
                    }

                    if (model.canZoomIn())
                    {
                        model.zoomTo(message.arg1);
                    }
                }
                else
                {
                    if (message.what == 10)
                    {
                        if (model.getZoomIndex() == 100)
                        {
                            model.selectZoom(model.selectZoom(model.customZoom));
                        }

                        if (model.canZoomOut())
                        {
                            model.zoomTo(message.arg1);
                        }
                    }
                }

                model.refresh();
                scheduleAutoHide();
            }
        }
        catch (Throwable exc)
        {
            Log.error("handleMessage failed for what=" + message.what, exc);
        }
    }

    public void forwardTouchEvent(MotionEvent event)
    {
        zoomControls.onTouchEvent(event);
    }

    public void setVisibility(boolean visible)
    {
        applyVisibility(visible);
    }

    /**
     * Every event is first handed to the zoom controls. The method always returns false, so the
     * caller goes on handling the event.
     */
    public boolean onTouch(MotionEvent event, Scroller scroller)
    {
        float eventX = event.getX();
        float eventY = event.getY();
        forwardTouchEvent(event);

        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            {
                // A new press cancels any message 11 still queued from an earlier tap.
                handler.removeMessages(11);

                moved = false;

                downX = eventX;
                downY = eventY;
                break;
            }
            case MotionEvent.ACTION_UP:
            {
                // A release with no movement past the threshold counts as a tap. It posts message
                // 11, which handleMessage treats as a refresh plus a hide-timer restart.
                if (!moved)
                {
                    postUpdate();
                }

                moved = false;
                break;
            }
            case MotionEvent.ACTION_MOVE:
            {
                // Movement is the larger of the x and y distances from the press point, truncated
                // to int. For example, 8 px across and 12 px down gives 12, which exceeds 10 and
                // marks the gesture as moved.
                int devX = (int) Math.abs(downX - eventX);
                int devY = (int) Math.abs(downY - eventY);

                int maxDev = Math.max(devX, devY);

                if (maxDev > 10)
                {
                    moved = true;
                }

                break;
            }
        }
        return false;
    }

    public void cancelFadeTimer()
    {
        if (fadeTimer != null)
        {
            fadeTimer.cancel();
        }

        fadeTimer = null;
    }

    /**
     * Showing restarts the hide countdown every time. If the buttons are not already shown, it
     * shows them when zoom is not disabled, and it turns visibility on even when zoom is disabled.
     */
    public void toggleZoomControls(boolean visible)
    {
        if (zoomControls != null)
        {
            if (visible)
            {
                scheduleAutoHide();

                if (!zoomControls.isShown())
                {
                    if (!getModel().isZoomDisabled())
                    {
                        zoomControls.show();
                        zoomControls.setFocusableInTouchMode(true);
                        zoomControls.bringToFront();
                    }

                    setVisibility(true);
                }
            }
            else
            {
                // Hiding turns fit-to-width off for ZoomController models. The model's visibility
                // stays on while keepVisible is set.
                if (model instanceof ZoomController)
                {
                    ((ZoomController) model).setFitToWidth(false);
                }

                if (zoomControls.isShown())
                {
                    zoomControls.setFocusableInTouchMode(false);
                    zoomControls.hide();
                }

                if (!keepVisible)
                {
                    setVisibility(false);
                }
            }
        }
    }

    public void showAndKeep()
    {
        // keepVisible is set before applyVisibility because a later toggleZoomControls(false)
        // reads it to decide whether to hide.
        keepVisible = true;
        applyVisibility(true);
    }

    public void scheduleAutoHide()
    {
        if (hideTimer != null)
        {
            hideTimer.cancel();
        }

        // A cancelled java.util.Timer cannot take new tasks, so a fresh Timer is created for each
        // countdown.
        hideTimer = new Timer();

        // RefreshTask runs after three seconds on the Timer's own background thread, not on the
        // Handler's thread.
        hideTimer.schedule(new RefreshTask(this), 3000L);
    }

    public void scheduleFade()
    {
        if (fadeTimer != null)
        {
            fadeTimer.cancel();
        }

        fadeTimer = new Timer();

        // As with the hide timer, the fade countdown restarts from three seconds on each call.
        fadeTimer.schedule(new BlinkTask(this), 3000L);
    }

    public void postUpdate()
    {
        int entryType = 11;

        Message message = new Message();
        message.what = entryType;

        // A zero delay still passes through the Handler's queue, so the next ACTION_DOWN can
        // remove a pending 11 before it runs.
        handler.sendMessageDelayed(message, 0);
    }

    public SheetContext getModel()
    {
        return this.model;
    }


}
