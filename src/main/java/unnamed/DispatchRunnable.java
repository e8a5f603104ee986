/*
 * Defers opening a document: when run, it passes the stored action and intent, with the fixed
 * value 2, to openDocument on the dispatcher returned by getDispatcher.
 */
package unnamed;

import android.content.Intent;

import com.qo.android.quickoffice.QuickofficeDispatcherBase;

public class DispatchRunnable implements Runnable
{
  final QuickofficeDispatcherBase dispatcher;
  final String action;
  final Intent intent;
  
  public DispatchRunnable(QuickofficeDispatcherBase dispatcher, String action, Intent intent) {
    this.dispatcher = dispatcher;
    this.action = action;
    this.intent = intent;
  }
  
  @Override
  public void run()
  {
    QuickofficeDispatcherBase.getDispatcher(dispatcher).openDocument(action, 2, intent);
  }
}
