package unnamed;

import java.util.TimerTask;

/**
 * Counts the about dialog delay down, dismisses the dialog when it runs out
 * and posts a window update to the dialog's decor view.
 */
class CountdownTask extends TimerTask
{
    final AboutDialog owner;

    CountdownTask(AboutDialog owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void run()
    {
        // The counter is static, so it is shared by all AboutDialog instances.
        AboutDialog.defaultDelay--;
        if (AboutDialog.defaultDelay <= 0)
        {
            owner.animationTimer.cancel();
            owner.dialog.dismiss();
        }

        // Posted on every tick, including the one that dismisses the dialog.
        owner.dialog.getWindow().getDecorView().post(new WindowAlphaRunnable(this));
    }
    
}
