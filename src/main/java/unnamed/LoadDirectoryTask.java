/*
 * Refreshes a FileListAdapter's listing. It waits until the adapter's updating flag is clear, sets
 * the flag, lists and sorts the current directory into the adapter, records the index of the
 * wanted path as the saved item position, and then posts update and refresh calls. If listing
 * throws or yields null, the adapter's directory is replaced by a VirtualFile with an empty path
 * and listed again. This task sets updating but never clears it.
 */
package unnamed;

import com.qo.logger.Log;

/** Reloads the contents of the current directory and restores the selection.
  */
final class LoadDirectoryTask implements Runnable {
    final FileListAdapter owner;
    /** If set to a non-null value, then this variable is used to determine which
     * file in the new content to select. */
    private String selectedPath = null;
    private boolean resetSelection = true;
    private boolean highlight = false;

    public LoadDirectoryTask(FileListAdapter owner, String selectedPath, boolean resetSelection,
            boolean highlight) {
        this.owner = owner;
        this.resetSelection = true;
        this.highlight = false;

        this.selectedPath = selectedPath;
        this.resetSelection = resetSelection;
        this.highlight = highlight;
    }

    private boolean refreshFiles() {
        long t0 = System.currentTimeMillis();

        try {
            // Any exception while listing counts as failure; it is logged and run falls back to
            // the empty-path directory.
            owner.files = owner.currentDir.listFiles(owner.fileManager.fileFilter);
        } catch (Exception e) {
            Log.error("Error in refresh: ", e);
            return false;
        }

        if (owner.files == null)
            return false;

        long t1 = System.currentTimeMillis();
        
        int sortAction = owner.getSortMode();
        FileUtils.sortFiles(sortAction, owner.files, owner.loading, owner.currentDir);
        
        long t2 = System.currentTimeMillis();
        // Matches on the exact path string and the first match wins. With no match, the saved
        // position is left as it was.
        if (selectedPath != null) {
            for (int i = 0; i < owner.files.length; i++) {
                if (owner.files[i].getPath().equals(selectedPath)) {
                    owner.fileManager.setSavedItemPosition(i);
                    break;
                }
            }
        }
        long t3 = System.currentTimeMillis();
        
        return true;
    }

    public void run() {
        // Polls every 10 ms; an interrupt is ignored and polling goes on.
        while (owner.updating) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException ignore) {
            }
        }

        owner.updating = true;
        long t0 = System.currentTimeMillis();

        if (!refreshFiles()) {
            owner.currentDir = new VirtualFile("");
            // The second attempt's result is not checked, so files may still be null after it.
            refreshFiles();
        }

        if (owner.handler != null && owner.fileManager != null ) {
            // The update is flagged when a highlight was asked for or a path was to be selected.
            boolean shouldTellTheFacebook = highlight || selectedPath != null;
            owner.postUpdate(shouldTellTheFacebook);
            owner.postRefresh(resetSelection, highlight);
        }
    }
}
