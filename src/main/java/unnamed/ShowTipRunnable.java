/*
 * Creates and shows a progress dialog on the activity, but only while AbstractPageRenderer reports
 * that invalidation is in progress.
 */
package unnamed;

import com.qo.android.quickword.Quickword;

public class ShowTipRunnable
  implements Runnable
{
  final Quickword activity;
  
  public ShowTipRunnable(Quickword activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    if (AbstractPageRenderer.isInvalidating())
    {
      activity.createProgressDialog().show();
    }
  }
}
