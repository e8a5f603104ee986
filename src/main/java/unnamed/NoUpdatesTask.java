/*
 * Runnable that, when run, asks UpdateChecker for an info dialog built on the "no_updates" string
 * resource. It passes that dialog to UpdateChecker.showDialog together with the stored flag and
 * context.
 */
package unnamed;

import android.content.Context;

import com.qo.android.base.ResourceHelper;

final class NoUpdatesTask
    implements Runnable
{
    final Context context;

    final boolean showDialog;

    NoUpdatesTask( Context context, boolean showDialog )
    {
        super();
        this.context = context;
        this.showDialog = showDialog;
    }

    @Override
    public final void run()
    {
        UpdateChecker.showDialog(
            UpdateChecker.createInfoDialog( context, ResourceHelper.getStringId( "no_updates" ) ),
            showDialog, context );
    }
}
