/*
 * An animation listener that dismisses the host SplashDialog's dialog each time the animation
 * ends. Start and repeat events do nothing.
 */
package unnamed;

import android.view.animation.Animation;

class SplashAnimationEndListener implements Animation.AnimationListener
{
    final SplashDialog host;

    SplashAnimationEndListener(SplashDialog popup)
    {
        host = popup;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        host.dialog.dismiss();
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }
}
