/*
 * Dismisses the activity's progress dialog if one exists, then clears the stored reference so
 * later checks find null.
 */
package unnamed;

import com.qo.android.quickword.Quickword;

public class DismissTipRunnable
  implements Runnable
{
  final Quickword activity;
  
  public DismissTipRunnable(Quickword activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    if (Quickword.getProgressDialog(activity) != null) {
      Quickword.getProgressDialog(activity).dismiss();
      Quickword.setProgressDialog(activity, null);
    }
  }
}
