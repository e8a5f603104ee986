/*
 * Runs one save as a Runnable; the owning SaveDialog gets hideProgress and then exactly one
 * sendResult call, however the copy ends.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.qo.android.base.ResourceHelper;
import com.qo.logger.Log;

import java.io.File;

/**
 * Copies the document behind the URI into the chosen file, then closes the progress and reports:
 * "file_saved_to" with the path, or "file_wasnt_saved" without one.
 */
class SaveFileRunnable implements Runnable
{
    final SaveDialog owner;
    final String fileName;
    final Uri uri;
    final Context context;
    final File file;

    SaveFileRunnable(SaveDialog owner, String fileName, Uri uri, Context context, File file)
    {
        this.owner = owner;
        this.fileName = fileName;
        this.uri = uri;
        this.context = context;
        this.file = file;
    }

    @Override
    public void run()
    {
        boolean saved = false;
        try
        {
            // The media scan runs only after a complete copy, and saved becomes true only if both
            // calls return without throwing.
            FileUtils.copyFromUri(file, uri, context);
            FileUtils.scanMediaFile(context, file);
            saved = true;
        }
        catch (Exception e)
        {
            Log.error("Can't save " + fileName + ": ", e);
            // A failed copy or scan deletes the target file, so a partly written file is removed;
            // the result of delete is not checked.
            file.delete();
        }
        // Progress is hidden on both paths before the result is sent, since any exception was
        // caught above.
        owner.hideProgress();
        if (saved)
        {
            owner.sendResult(ResourceHelper.getStringId("file_saved_to"), fileName);
        }
        else
        {
            owner.sendResult(ResourceHelper.getStringId("file_wasnt_saved"), null);
        }
    }
}
