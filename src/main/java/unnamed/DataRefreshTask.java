/*
 * A Runnable that installs a freshly listed folder into a FileListAdapter. It sorts the files,
 * swaps them in as the filtered list under a lock, and clears placeholder mode. It then optionally
 * refreshes the file manager's title and toolbar, and redraws the list view.
 */
package unnamed;

import com.qo.android.filemanager.QuickofficeFileManager;

import java.io.File;

final class DataRefreshTask implements Runnable
{
	final FileListAdapter owner;
	final File[] files;
	boolean needsReload;

	public DataRefreshTask(FileListAdapter model, File[] files, boolean reload)
	{
		owner = model;
		this.files = files;
		this.needsReload = reload;
	}

	@Override
	public void run()
	{
		// The sort order may have changed while the folder was listed on the loader's thread.
		FileUtils.sortFiles(owner.getSortMode(), files, owner.loading, owner.currentDir);
		synchronized(owner.filteredFiles)
		{
			owner.empty = files.length == 0;
			owner.filteredFiles = files;
			owner.placeholderMode = false;
		}

		// needsReload only controls the title and toolbar refresh; the list view is redrawn either
		// way.
		if(needsReload)
			QuickofficeFileManager.refreshTitleAndToolbarOf(owner.fileManager);

		owner.fileManager.getFileListView().invalidateViews();
	}
}
