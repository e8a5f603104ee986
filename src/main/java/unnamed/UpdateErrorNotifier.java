/*
 * Runnable that shows an info dialog saying the update server could not be contacted, handing the
 * dialog, dismissAfter and the context to UpdateChecker.showDialog.
 */
package unnamed;

import android.content.Context;

import com.qo.android.base.ResourceHelper;

final class UpdateErrorNotifier implements Runnable
{

    final Context context;
    final boolean dismissAfter;

    UpdateErrorNotifier(Context context, boolean dismissAfter)
    {
        this.context = context;
        this.dismissAfter = dismissAfter;
    }

    @Override
    public void run()
    {
        UpdateChecker.showDialog(UpdateChecker.createInfoDialog(context, ResourceHelper.getStringId("can_not_contact_server_for_updates")), dismissAfter, context);
    }
}
