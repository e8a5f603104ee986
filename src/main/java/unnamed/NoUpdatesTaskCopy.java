/*
 * When run, builds an UpdateChecker info dialog from the "no_updates" string resource. It hands
 * that dialog, with the stored showDialog flag and context, to UpdateChecker.showDialog, the same
 * body as NoUpdatesTask.
 */
package unnamed;

import android.content.Context;

import com.qo.android.base.ResourceHelper;

final class NoUpdatesTaskCopy
    implements Runnable
{
    final Context context;

    final boolean showDialog;

    NoUpdatesTaskCopy( Context context, boolean showDialog )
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
