/*
 * Confirms a replace prompt: it closes the dialog, then has the owning SaveDialog start saving to
 * the context, uri and file captured when this listener was created.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import java.io.File;

/**
 * OK on "replace the existing file?": saves over it.
 */
class ReplaceFileClickListener implements DialogInterface.OnClickListener
{
    final SaveDialog owner;
    final Context context;
    final Uri uri;
    final File file;

    ReplaceFileClickListener(SaveDialog owner, Context context, Uri uri, File file)
    {
        this.owner = owner;
        this.context = context;
        this.uri = uri;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        owner.startSave(context, uri, file);
    }
}
