/*
 * Selection callback that hands SelectionUpdateTask and SelectionCheckTask to the host's
 * runOnUiThread. isSelected returns Quickpoint.isDocumentLoaded for the host rather than a result
 * from its task. offsetX and offsetY are not read here.
 */
package unnamed;

import android.content.Context;

import com.qo.android.quickpoint.Quickpoint;

public class QuickpointCallback
  implements SelectionCallback
{
  float offsetX;
  float offsetY;
  final Quickpoint host;
  private Context context;

  public QuickpointCallback(Quickpoint quickpoint, Context context)
  {
    this.host = quickpoint;
    this.context = context;
  }

  @Override
  public void setSelection(int index)
  {
    this.host.runOnUiThread(new SelectionUpdateTask(this, index));
  }

  @Override
  public boolean isSelected()
  {
    this.host.runOnUiThread(new SelectionCheckTask(this));
    return Quickpoint.isDocumentLoaded(this.host);
  }
}
