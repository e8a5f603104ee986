/*
 * Deletes each VirtualFile in a list and reports failure through the SelectionModel. For each file
 * it drops the path from the recent-files list, deletes a directory through FileDeleter or a plain
 * file through deleteAndNotify, and removes it from the SelectionModel. On success the adapter
 * reloads the directory asynchronously. If any step throws, the remaining files are skipped, an
 * error is shown and the directory is reloaded synchronously. The host dialog is dismissed either
 * way.
 */
package unnamed;

import android.content.Context;

import com.qo.android.base.ResourceHelper;
import com.qo.logger.Log;

import java.util.ArrayList;

/**
 * Runnable that does the actual delete operation.
 * 
 */
class DeleteFilesTask implements Runnable {

    final DeleteConfirmDialog host;

    final ArrayList files;

    final FileListAdapter progress;

    final Context context;

    final SelectionModel listener;

    /**
     * @param savedFiles
     */
    DeleteFilesTask(DeleteConfirmDialog host, ArrayList savedFiles, FileListAdapter model,
            Context context, SelectionModel listener) {
        this.host = host;
        this.files = savedFiles;
        this.progress = model;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            int size = files.size();

            progress.applySelection();

            VirtualFile vf;
            String path;
            for (int i = 0; i < size; i++) {
                vf = (VirtualFile) files.get(i);
                path = vf.getPath();

                // Remove the path from the recent list
                RecentFilesManager.getInstance().removeRecentFile(path, context);

                if (vf.isDirectory()) {
                    FileDeleter.deleteDirectory(vf, context);
                } else {
                    vf.deleteAndNotify(context);
                }

                // Runs only after the delete call returned, so a failed file stays in the
                // selection model.
                listener.removeFile(vf);
            }
            progress.loadDirectoryAsync(null, false, true);

        } catch (Exception ex) {
            // The title is the app name; the message is the singular read-only text for a one-item
            // list and the plural text for any other size.
            int msg = ResourceHelper.getStringId("app_name1");
            int message;
            message = files.size() == 1 ? ResourceHelper
                    .getStringId("cannot_delete_single_read_only_file") : ResourceHelper
                    .getStringId("cannot_delete_files_as_one_is_readonly");

            listener.showError(message, msg);
            progress.loadDirectory(null, false);
            Log.error(ex);
        }

        host.dialog.dismiss();
    }
}
