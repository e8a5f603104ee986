/*
 * Fades out each view held by a DelayedViewRemover through the animateVisibility method of that
 * remover's own host.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

class FadeOutRunnable
    implements Runnable
{

    /**
     * Fades every view in host.views, passing View.GONE with 1.0 and 0.0 to animateVisibility.
     */
    @Override
    public void run()
    {
        Iterator iterator = host.views.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            View view = (View)iterator.next();
            host.host.animateVisibility(view, View.GONE, 1.0F, 0.0F);
        } while(true);
    }

    /**
     * Supplies both the views to fade and, through its host field, the object that runs the
     * animation.
     */
    final DelayedViewRemover host;

    FadeOutRunnable(DelayedViewRemover host)
    {
        this.host = host;
    }
}
