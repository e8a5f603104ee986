/*
 * Runs one save of the exporter's document. It writes the document to the target path plus "~",
 * checks the result, then swaps it into place while keeping the old target as "~~" until the swap
 * succeeds. Results reach the sink activity's handler only as Message objects: what 29 with the
 * path on success, and what 35 with a string id on each failure. The finally block dismisses the
 * progress dialog on every exit, including the early return and exceptions.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Message;

import com.qo.android.base.ResourceHelper;
import com.qo.android.quickword.Quickword;
import com.qo.logger.Log;

import java.io.File;
import java.io.IOException;

class SaveTask extends NamedTask
{
    final DocumentExporter owner;
    final int fileType;
    final String filePath;
    final Context context;
    final String tempFilePath;

    SaveTask(final DocumentExporter owner,
             final int fileType,
             final String filePath,
             final Context context,
            final String tempFilePath)
    {
        super();
        this.owner = owner;
        this.fileType = fileType;
        this.filePath = filePath;
        this.context = context;
        this.tempFilePath = tempFilePath;
    }

    @Override
    public void execute()  {
        try
        {
            final int tfileType = this.fileType;
            final String tfilePath = this.filePath;
            // The written file's path comes from filePath. The tempFilePath field is used only in
            // the catch block.
            VirtualFile tempFile = new VirtualFile(tfilePath + "~");
            this.owner.writeToFile(tfileType, tempFile);

            VirtualFile oldFile = new VirtualFile(tfilePath + "~");

            // A zero-length file is reported with save_not_enough_memory and deleted, and the
            // existing target is never touched.
            if(oldFile.length() == 0L)
            {
                Log.error(" ERROR by onSave()  file length==0");
                final Message message = new Message();
                message.what = 35;
                message.arg1 = ResourceHelper.getStringId("save_not_enough_memory");
                ((Quickword)this.owner.sink).getMessageHandler().sendMessage(message);
                oldFile.deleteAndNotify(context);
            }
            else if ((this.owner.charsetWarned))
            {
                // The flag is set when the exporter's warning dialog is cancelled. The written
                // file is dropped and no message is sent.
                oldFile.deleteAndNotify(context);
            }
            else
            {
                ((Quickword)this.owner.sink).setDocumentUri(Uri.fromFile(new File(tfilePath)));
                VirtualFile fileToSave = new VirtualFile(tfilePath);
                VirtualFile backupFile = new VirtualFile(tfilePath + "~~");
                // The old target is moved aside first, so the rename can take its path.
                if(fileToSave.exists())
                {
                    fileToSave.renameTo(backupFile);
                }
                oldFile.renameTo(new VirtualFile(tfilePath));
                // Whether renameTo worked is judged by whether the "~" file still exists.
                if(oldFile.exists())
                {
                    Log.error(" ERROR by onSave()  rename failed");
                    // The backup is moved back only if nothing occupies the target path, so a
                    // target that already exists there is never replaced.
                    if(backupFile.exists() && !new VirtualFile(tfilePath).exists())
                    {
                        backupFile.renameTo(new VirtualFile(tfilePath));
                    }
                    final Message failMessage = new Message();
                    failMessage.what = 35;
                    failMessage.arg1 = ResourceHelper.getStringId("file_wasnt_saved");
                    ((Quickword)this.owner.sink).getMessageHandler().sendMessage(failMessage);
                    return;
                }
                // The backup is deleted only after the new file has taken the target path.
                if(backupFile.exists())
                {
                    backupFile.deleteAndNotify(context);
                }
                Message message = new Message();
                message.what = 29;
                message.obj = tfilePath;
                ((Quickword)this.owner.sink).getMessageHandler().sendMessage(message);
            }
        }
        catch (final Throwable ex)
        {
            Log.error("onSave:", ex);
            VirtualFile temp = new VirtualFile(this.tempFilePath);
            if(temp != null)
            {
                temp.deleteAndNotify(context);
            }
            final Message message = new Message();
            message.what = 35;
            // The exception type picks the message: IOException or WrappedRuntimeException gives
            // save_not_enough_memory, and anything else gives file_wasnt_saved.
            if(ex instanceof WrappedRuntimeException || ex instanceof IOException)
            {
                message.arg1 = ResourceHelper.getStringId("save_not_enough_memory");
            }
            else
            {
                message.arg1 = ResourceHelper.getStringId("file_wasnt_saved");
            }
            ((Quickword)this.owner.sink).getMessageHandler().sendMessage(message);
        }
        finally
        {
            // This also runs after the return in the rename-failure branch.
            this.owner.progressDialog.dismissDialog();
        }
    }
}
