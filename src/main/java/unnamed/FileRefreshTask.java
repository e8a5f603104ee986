package unnamed;

import com.qo.android.filemanager.QuickofficeFileManager;

/**
 * Runs on the UI thread after a folder has been listed: ends the load, updates the title and
 * toolbar, scrolls back to the saved position when asked, hides the progress indicator and lets
 * keys through again.
 */
final class FileRefreshTask implements Runnable
{
    final QuickofficeFileManager fileManager;
    final boolean restorePosition;
    final boolean trackSelection;

    FileRefreshTask(QuickofficeFileManager fileManager, boolean restorePosition, boolean trackSelection)
    {
        this.fileManager = fileManager;
        this.restorePosition = restorePosition;
        this.trackSelection = trackSelection;
    }

    @Override
    public void run()
    {
        // The listing is shown: the next load may start.
        QuickofficeFileManager.getFileListAdapterOf(fileManager).setUpdating(false);
        QuickofficeFileManager.refreshTitleAndToolbarOf(fileManager);
        if (restorePosition || trackSelection)
        {
            QuickofficeFileManager.selectListItemOf(fileManager, fileManager.getSavedItemPosition());
        }
        fileManager.setProgressBarIndeterminateVisibility(false);
        // The folder the back key asked for is shown: keys are let through again.
        QuickofficeFileManager.setBackKeyHandled(fileManager, false);
    }
}
