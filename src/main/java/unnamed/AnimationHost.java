package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.Timer;

/**
 * Shows and fades the on-screen controls of the presentation viewer (slide number, zoom buttons,
 * slideshow controls) and its full-screen progress indicator.
 */
public class AnimationHost
{
    /** How long shown controls stay before they fade out. */
    private static final long CONTROLS_DELAY = 3000;

    /** The view tasks are posted to (the last control added). */
    View view;

    /** The progress indicator. */
    View animatedView;

    private final ArrayList controls = new ArrayList();
    private Timer timer;
    private DelayedViewRemover pendingFade;

    public void setProgressBar(ProgressBar progressBar)
    {
        animatedView = progressBar;
    }

    public void addControl(View control)
    {
        if (!controls.contains(control))
            controls.add(control);
        view = control;
    }

    public void showProgress()
    {
        if (animatedView != null)
            animatedView.post(new ShowViewRunnable(this));
    }

    public void hideProgress()
    {
        if (animatedView != null)
            animatedView.post(new HideViewRunnable(this));
    }

    /** Fades view in or out, ending with the given visibility. */
    public void animateVisibility(View target, int visibility, float from, float to)
    {
        target.post(new FadeRunnable(this, from, to, target, visibility));
    }

    /** Shows the controls and lets them fade out after a while. */
    public void scheduleFinish()
    {
        for (int i = 0; i < controls.size(); i++)
        {
            View control = (View) controls.get(i);
            if (control.getVisibility() != View.VISIBLE)
                animateVisibility(control, View.VISIBLE, 0.0F, 1.0F);
        }
        getProgress();
    }

    /** (Re)starts the delay after which the visible controls fade out. */
    public void getProgress()
    {
        dismiss();
        ArrayList visible = new ArrayList();
        for (int i = 0; i < controls.size(); i++)
            if (((View) controls.get(i)).getVisibility() == View.VISIBLE)
                visible.add(controls.get(i));
        if (visible.isEmpty() || view == null)
            return;
        pendingFade = new DelayedViewRemover(this, (View[]) visible.toArray(new View[visible.size()]));
        if (timer == null)
            timer = new Timer(true);
        timer.schedule(pendingFade, CONTROLS_DELAY);
    }

    /** Cancels a pending fade-out. */
    public void dismiss()
    {
        if (pendingFade != null)
            pendingFade.cancel();
        pendingFade = null;
    }

    /** Hides the controls at once. */
    public void hideControls()
    {
        dismiss();
        for (int i = 0; i < controls.size(); i++)
        {
            View control = (View) controls.get(i);
            if (control.getVisibility() == View.VISIBLE)
                animateVisibility(control, View.GONE, 1.0F, 0.0F);
        }
    }
}
