/*
 * Holds a list of views and, when the timer fires, posts a FadeOutRunnable built from itself to
 * the host view, so the fade runs on that view's UI thread.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimerTask;

class DelayedViewRemover
  extends TimerTask
{
  final AnimationHost host;
  ArrayList views;
  
  DelayedViewRemover(AnimationHost aHost, View... removingViews)
  {
    host = aHost;
    views = new ArrayList(Arrays.asList(removingViews));
  }
  
  public void removeView(View viewToRemove)
  {
    // A view that is not in the list is ignored.
    if (views.contains(viewToRemove)) {
      views.remove(viewToRemove);
    }
  }
  
  @Override
  public void run()
  {
    host.view.post(new FadeOutRunnable(this));
  }
}
