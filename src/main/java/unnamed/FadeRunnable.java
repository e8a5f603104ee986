/*
 * Captures the view, both alpha values and the target visibility at construction so run needs no
 * other state.
 */
package unnamed;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Fades a view between two alpha values and then sets its visibility.
 */
class FadeRunnable implements Runnable {

    final AnimationHost owner;
    final float from;
    final float to;
    final View activityIndicator;
    final int nextVisibility;

    FadeRunnable(AnimationHost o, float from, float to, View activityIndicator,
                 int nextVisibility) {
        owner = o;
        this.from = from;
        this.to = to;
        this.activityIndicator = activityIndicator;
        this.nextVisibility = nextVisibility;
    }

    @Override
    public void run() {
        AlphaAnimation alpha = new AlphaAnimation(from, to);
        // Duration is in milliseconds, so each fade lasts half a second.
        alpha.setDuration(500);
        activityIndicator.startAnimation(alpha);
        // Visibility changes right after startAnimation returns, not when the animation ends.
        activityIndicator.setVisibility(nextVisibility);
    }
}
