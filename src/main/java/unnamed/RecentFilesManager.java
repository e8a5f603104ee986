package unnamed;

import android.content.Context;

import com.qo.android.filesystem.StorageHelper;

import java.util.LinkedList;
import java.util.Vector;

/**
 * Keeps at most MAX_RECENTS paths, newest at index 0, persisted in recentFiles.txt.
 */
public class RecentFilesManager {
	// singleton instance
	private static RecentFilesManager instance = null;

	private LinkedList<String> recentFiles;

	private static final int MAX_RECENTS = 20;

	private RecentFilesManager() {
		recentFiles = new LinkedList<String>();
	}

	public static synchronized RecentFilesManager getInstance() {
		if (instance == null) {
			instance = new RecentFilesManager();
		}
		return instance;
	}

	/**
	 * Cleans up the recent files list It checks the existence of each file and
	 * removes it from the list if the file is missing
	 * 
	 */
	private void pruneMissingFiles(Context context) {
		// Removals are collected first, because removing from recentFiles while iterating it with
		// for-each throws ConcurrentModificationException.
		Vector<String> toBeRemoved = new Vector<String>();
		for (String path : recentFiles) {
			String partOfPath = FileUtils.toMediaPath(path);
			String absolutePath = FileUtils.toMediaPath(partOfPath);
			VirtualFile file = new VirtualFile(absolutePath);
			if (!file.exists()) {
				toBeRemoved.add(path);
			}
		}
		if (toBeRemoved.size() != 0) {
			recentFiles.removeAll(toBeRemoved);
			// With a null context, the list is pruned in memory only and is not saved.
			if (context != null) {
				saveRecentFiles(context);
			}
		}
	}

	/**
	 * Loads the list of recent files
	 * 
	 */
	public void loadRecentFiles(Context context) {
		recentFiles.clear();
		try {
			// This replaces the list object. If the read throws, the list cleared above stays
			// empty.
			recentFiles = (LinkedList<String>) StorageHelper.readObjectFile("recentFiles.txt", context);
			if (recentFiles == null) {
				recentFiles = new LinkedList<String>();
			}
			pruneMissingFiles(context);
		} catch (Exception e) {
		}
	}

	/**
	 * erases a file reference from the recents list, saves the recentFilesList
	 * 
	 * @return true if the file was found in the list
	 */
	public boolean removeRecentFile(String path, Context context) {
		// Entries are stored without a leading slash, so one is stripped before matching.
		if (path.startsWith("/")) {
			path = path.substring(1);
		}
		boolean toBeReturned = false;
		if (recentFiles.contains(path)) {
			recentFiles.remove(path);
			saveRecentFiles(context);
			toBeReturned = true;
		}
		return toBeReturned;
	}

	/**
	 * Puts newPath in the place of path, if path is listed, and saves the list.
	 */
	public void replaceRecentFile(String path, String newPath, Context context) {
		int place = recentFiles.indexOf(path.startsWith("/") ? path.substring(1) : path);
		String storagePath = FileUtils.toStoragePath(newPath);
		if (place != -1) {
			recentFiles.set(place, storagePath.startsWith("/") ? storagePath.substring(1) : storagePath);
			saveRecentFiles(context);
		}
	}

	public LinkedList<String> getRecentFiles(Context context) {
		pruneMissingFiles(context);
		// Returns the live internal list; changes made by callers alter what is saved next.
		return recentFiles;
	}

	public void addRecentFile(String fullPath, Context context) {
		String storagePath = FileUtils.toStoragePath(fullPath);
		if (storagePath.startsWith("/")) {
			storagePath = storagePath.substring(1);
		}
		// The latest added is at 0
		if (recentFiles.contains(storagePath)) {
			// An existing entry is moved to the front and nothing is evicted, so the list never
			// holds duplicates.
			recentFiles.remove(storagePath);
		} else if (recentFiles.size() >= MAX_RECENTS) {
			// Only a new path at full capacity drops the oldest, last entry.
			recentFiles.remove(recentFiles.getLast());
		}
		recentFiles.add(0, storagePath);
		saveRecentFiles(context);
	}

	/* saves current list of recent files */
	public void saveRecentFiles(Context context) {
		StorageHelper.writeObjectFile("recentFiles.txt", context, recentFiles);
	}
}
