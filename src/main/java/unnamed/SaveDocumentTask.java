/*
 * Runs one save. It checks free space and has the activity write the document to a temp file in
 * the external temp directory. It then picks the destination URI and starts the save or save-as
 * activity with that URI and the temp file's URI. Any failure dismisses the progress dialog,
 * deletes the temp file and sends message 35 to the activity with an error string id in arg1.
 */
package unnamed;

import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.os.Parcelable;
import android.os.StatFs;

import com.qo.android.base.ResourceHelper;
import com.qo.android.filesystem.StorageHelper;
import com.qo.android.quickcommon.OfficeActivity;
import com.qo.logger.Log;

import java.io.File;
import java.io.IOException;

/**
 * The save document task saves the document to a temporary file
 * and then hands that file to the activity so that it is written
 * to its destination.
 */
public class SaveDocumentTask extends NamedTask {

    final OfficeActivity activity;
    final boolean saveCopy;
    
    public SaveDocumentTask(OfficeActivity activity, boolean makeCopy) {
        this.activity = activity;
        saveCopy = makeCopy;
    }
    
    @Override
    public void execute() {
        String extTemp = StorageHelper.getExtTempDir();
        // Invalid characters are replaced so the document name can serve as the temp file name.
        String safeName = FileUtils.replaceInvalidChars(activity.documentName);
        File tmpFile = new File(extTemp, safeName);
        try {
        
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
            long blocks = stat.getAvailableBlocks();
            // blocks is a long, so the product is computed in long. Under 50000 free bytes on
            // external storage, the save stops with the same exception as an empty file, which the
            // catch reports as save_not_enough_memory.
            if (blocks*stat.getBlockSize() < 50000L) {
                Log.error( "ERROR by save" );
                throw new WrappedRuntimeException("Temp file is empty.");
            }
            
            activity.resolveSaveFile(tmpFile);
            
            if (tmpFile.length() == 0) {
                Log.error( " ERROR file length==0" );
                
                throw new WrappedRuntimeException("Temp file is empty.");
            }
            
            OfficeActivity.getSaveProgressDialog(activity).dismissDialog();
            
            // With the saving flag set, the task ends here once the progress dialog is closed,
            // without starting a save activity.
            if (OfficeActivity.isSavingFlag(activity)) {
                return;
            }
            
            String string = Uri.fromFile(tmpFile).toString();
            String string2 = activity.documentUri.toString();
                        
            if (string2.startsWith("content://") && !AttachmentNameResolver.isQuickOfficeUri(activity.documentUri)) {
                File f = activity.menuItemAction
                        .getCacheFile(activity.documentName);
                string2 = Uri.fromFile(f).toString();
            } else if (!saveCopy) {
                // A plain save may be redirected by a non-empty save-to URI extra on the launching
                // intent; a copy never reads it.
                Parcelable uri = activity.getIntent().getParcelableExtra(
                            "com.quickoffice.mx.saveToUri");
                if ((uri != null) && 
                            (!uri.toString().equals(""))) {
                    string2 = uri.toString();
                }
            } 
            // Both calls get the destination (string2) first and the temp file URI second.
            if (saveCopy) {
                activity.startSaveAsActivity(string2, string);
            } else {
                activity.startSaveActivity(string2, string);
            }            
        } catch (Exception e) {

            Log.error(e);            
            if (OfficeActivity.getSaveProgressDialog(activity) != null) {
                OfficeActivity.getSaveProgressDialog(activity).dismissDialog();
            }
            if (tmpFile != null) {
                tmpFile.delete();
            }
            Message localMessage = new Message();
            localMessage.what = 35;

            /* The file may not have been saved because of insufficient free
             * space but in any case give the user some information. */
            if (e instanceof WrappedRuntimeException || e instanceof IOException) {
                localMessage.arg1 = ResourceHelper.getStringId("save_not_enough_memory");
            } else {
                localMessage.arg1 = ResourceHelper.getStringId("file_wasnt_saved");
            }

            activity.getMessageHandler().sendMessage(localMessage);
        } catch (Throwable e) {
            if (OfficeActivity.getSaveProgressDialog(activity) != null) {
                OfficeActivity.getSaveProgressDialog(activity).dismissDialog();
            }     
            if (tmpFile != null) {
                tmpFile.delete();
            }
            Message localMessage = new Message();
            localMessage.what = 35;

            localMessage.arg1 = ResourceHelper.getStringId("file_wasnt_saved");
            
            if (activity.handler != null) {
                activity.handler.sendMessage(localMessage);    
            }
            Log.error(e);
        }
    }
}
