/*
 * Backs a file browser list with the filteredFiles array, which getCount, getItem, getItemId and
 * the index lookups read while holding a lock on that array. Directory loads run as
 * LoadDirectoryTask jobs on one background thread, while refresh, data and view-invalidate tasks
 * are posted to a Handler that setHandler must supply first. Sorting saves the checked positions
 * as files in the file manager's selection, reorders filteredFiles, then checks those files again
 * at their new positions. While empty is true the items are hidden, and placeholderMode makes the
 * list report exactly one row.
 */
package unnamed;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.qo.android.filemanager.QuickofficeFileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FileListAdapter extends BaseAdapter implements ListAdapter{
	
	QuickofficeFileManager fileManager;
	
	
	File[] files;
	
	File[] filteredFiles = new File[0];
	
	VirtualFile currentDir;
	
	boolean loading = false;
	/**
	 * Volatile so that a value written through setUpdating is seen by isUpdating on another
	 * thread.
	 */
	volatile boolean updating = false;
	
	/**
	 * While true, getCount reports a single row, whatever filteredFiles or empty hold.
	 */
	boolean placeholderMode = true;

    /**
     * Has one worker thread, so directory loads queued by loadDirectoryAsync run one after another
     * in submission order.
     */
    private Executor executor = Executors.newSingleThreadExecutor();
	
	Handler handler = null;
	
	/** While true, the adapter reports no items. */
	boolean empty = true;

	
	/** The current sort mode. */
	private int sortMode = 0;
	
	public FileListAdapter(Context context) {
	}
	
	/** Posts a task to update the file list. **/
    void postRefresh(boolean forceReload, boolean trackSelection) {
        // Throws NullPointerException if setFileManager has not been called; handler must also
        // have been set through setHandler.
        handler.post(new FileRefreshTask(Objects.requireNonNull(fileManager), forceReload, trackSelection));
    }

    /** Posts a task to update the data. */
    void postUpdate(boolean trackSelection) {
        handler.post(new DataRefreshTask(this, files, trackSelection));
    }

    /** Posts a task to update the view. */
    private void postNotify() {
        handler.post(new ViewInvalidateRunnable(this));
    }
	
	
	/**
	 * Linear search by equals over the visible files; returns -1 when the adapter is empty or no
	 * file matches.
	 */
	public int indexOfFile(File fileToFind){
	    synchronized( filteredFiles ){
	        if( empty )
	            return -1;
	        
	        int length = filteredFiles.length;
    		
    		for(int i = 0; i < length; ++i){
    			if(filteredFiles[i].equals(fileToFind)){
    				return i;
    			}
    		}
	    }
		return -1;
	}
	
	/**
	 * Compares names ignoring case, so with files Report.doc and b.txt listed, the name report.DOC
	 * yields 0.
	 */
	public int indexOfName(String nameToFind){
	    synchronized( filteredFiles ){
	        if( empty )
	            return -1;
    		
	        int length = filteredFiles.length;
    		
    		for(int i = 0; i < length; ++i){
    			if(filteredFiles[i].getName().equalsIgnoreCase(nameToFind)){
    				return i;
    			}
    		}
	    }
		return -1;
	}
	
	public File getCurrentDir(){
		return currentDir;
	}
	
	
	/**
	 * The order matters: applySelection turns checked positions into files before the sort moves
	 * them, and restoreSelection maps those files back afterwards. For example, if position 2 held
	 * b.txt and was checked, and the sort moves b.txt to 0, then row 0 ends up checked.
	 */
	public void applySort(int indexColumn, boolean isHierarchyBeingBuilt){
	    
		sortMode = indexColumn;
		loading = isHierarchyBeingBuilt;
		
		applySelection();
		
		synchronized( filteredFiles ){
			FileUtils.sortFiles(getSortMode(), filteredFiles, isHierarchyBeingBuilt, currentDir);
		}
		
		restoreSelection();

		postNotify();
	}

	
	@Override
	public boolean areAllItemsEnabled(){return true;}

	
	@Override
	public File getItem(int position)
    {

		synchronized(filteredFiles){
	        if(empty || position >= filteredFiles.length)
	            return null;
	        else
	            return this.filteredFiles[position];
		}
    }
	
	@Override
	public int getCount()
    {
    	// The placeholder check comes before the empty check, so the single placeholder row is
    	// reported even while the list is empty.
    	if(placeholderMode)
    		return 1;
    	else
    	    
    		synchronized( filteredFiles ){
		        if( empty )
		            return 0;
	    		return filteredFiles.length;
    		}
    }

	
	@Override
	public long getItemId(int position)
    {
		synchronized(filteredFiles){
        if(empty || position >= filteredFiles.length)
            return 0L;
        else
        {
            return filteredFiles[position].hashCode();
        }
		}
    }

	
	@Override
	public int getItemViewType(int position)
    {
        return 0;
    }

	
	@Override
	public View getView(int position, View view, ViewGroup viewgroup)
    {
        // getItem returns null when the adapter is empty or the position is past the end, for
        // example the placeholder row, and that null is handed to FileItemViews.
        view = FileItemViews.getView(viewgroup.getContext(),
                view,
                viewgroup,
                getItem(position),
                fileManager.selectionManager,
                position);
        view.setOnTouchListener(new FileTouchListener(this, position));
        return view;
    }

	
	@Override
	public int getViewTypeCount()
    {
    		return 1;
    }

	
	@Override
	public boolean hasStableIds()
    {
        return false;
    }

	
	@Override
	public boolean isEmpty()
    {
		return empty;
    }

	
	@Override
	public boolean isEnabled(int position)
    {
        return true;
    }

	
	public boolean isLoading()
    {
        return loading;
    }

	
	public boolean isUpdating()
    {
        return updating;
    }

	
	@Override
	public void registerDataSetObserver(DataSetObserver datasetobserver)
    {
    }

	
	public void setDirectory(String dirPath)
    {
    	// currentDir changes at once, while the listing itself is loaded on the executor thread,
    	// with a null path, refresh on and no selection tracking.
    	currentDir = FileFactory.resolvePath(dirPath);
        loadDirectory(null, true);
    }
	
	public void setFileManager(QuickofficeFileManager fileManager){
		this.fileManager = fileManager;
	}
	
	
	public void setHandler(Handler handler){
		this.handler = handler;
	}
	
	
	public void setUpdating(boolean updating){
	    this.updating  = updating;
	}
	
	
	@Override
	public void unregisterDataSetObserver(DataSetObserver datasetobserver)
    {
    }

	
	public int getSortMode(){
		return sortMode;
	}
	
	/**
	 * Stops at the first selected file whose storage-path name equals that of file, ignoring case,
	 * then removes file and puts modFile at the front of the selection; if no name matches,
	 * nothing changes.
	 */
	public void replaceItem(VirtualFile file, VirtualFile modFile) {
        final ArrayList selectedFiles = fileManager.selectionManager.getFiles();
        if (selectedFiles.size() != 0) {
            for (int i = 0; i < selectedFiles.size(); ++i) {
                if (FileUtils.toStoragePath(((File) selectedFiles.get(i)).getName()).equalsIgnoreCase(
                        FileUtils.toStoragePath(file.getName()))) {
                    fileManager.selectionManager.removeFile(file);
                    fileManager.selectionManager.addFile(modFile, 0);
                    break;
                }
            }
        }
    }
	
	
	public void loadDirectory(String path, boolean refresh){
	    loadDirectoryAsync(path, refresh, false);
	}
	
	

	public void loadDirectoryAsync(String path, boolean refresh, boolean trackSelection) {
        LoadDirectoryTask task = new LoadDirectoryTask(this, path, refresh, trackSelection);
        executor.execute(task);
    }
	
	/**
	 * Clears every checked state first, then checks each selected file at its current position,
	 * looking it up by storage-path name before falling back to equals. Files that are no longer
	 * listed stay unchecked, and commitSelection runs only when the selection is non-empty.
	 */
	public void restoreSelection() {
        fileManager.selectionManager.getCheckedStates().clear();
        final ArrayList selectedFiles = fileManager.selectionManager.getFiles();
        if (selectedFiles.size() != 0) {
            for (int i = 0; i < selectedFiles.size(); ++i) {
                final File file = (File) selectedFiles.get(i);
                int indexName = indexOfName(FileUtils.toStoragePath(file.getName()));
                if (indexName == -1) {
                    indexName = indexOfFile(file);
                }
                if (indexName != -1) {
                    fileManager.selectionManager.setChecked(indexName, true);
                }
            }
            fileManager.selectionManager.commitSelection();
        }
    }
	
	/**
	 * Adds the file at each checked position to the front of the selection and skips entries
	 * stored as false; the listed items must be VirtualFile instances for the cast to succeed.
	 */
	public void applySelection() {
        final SparseBooleanArray selectedStates = fileManager.selectionManager.getCheckedStates();
        if (selectedStates.size() != 0) {
            for (int i = 0; i < selectedStates.size(); ++i) {
                if (selectedStates.get(selectedStates.keyAt(i))) {
                    final VirtualFile file = (VirtualFile) getItem(selectedStates.keyAt(i));
                    fileManager.selectionManager.addFile(file, 0);
                }
            }
        }
    }
	
}
