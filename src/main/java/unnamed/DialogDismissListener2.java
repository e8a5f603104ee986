package unnamed;

import android.view.animation.Animation;

/**
 * Dismisses the host's dialog only when the animation ends, so the dialog stays up while it plays.
 */
class DialogDismissListener2 implements Animation.AnimationListener
{
    final SplashDialog host;

    DialogDismissListener2(SplashDialog popup)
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
