/*
 * Background thread that copies or moves a list of files and folders into a destination folder,
 * reporting through the SelectionModel. It first checks free external storage against the total
 * size, then checks that the destination is writable. It then handles each source in order,
 * updating recent-file entries on moves, and stops early on cancellation or failure. After the
 * loop it sends a status message with the first pasted file's path, refreshes and dismisses
 * progress. It clears the operation only when every item was processed.
 */
package unnamed;

import android.os.Environment;
import android.os.StatFs;

import com.qo.android.base.ResourceHelper;
import com.qo.logger.Log;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;

final class FilePasteThread extends Thread {
    /**
     * Set from another thread to request a stop; volatile so this thread sees the change. It is
     * checked only between steps, so an in-flight copy finishes first.
     */
    volatile boolean cancelled;
	final SelectionModel pasteOperation;
	private File destination;

	/**
	 * Constructor.
	 * 
	 * @param pasteOperation file object paste operation
	 */
	public FilePasteThread(SelectionModel pasteOperation, File destination) {
		super("FileObjectPasteThread");
		this.pasteOperation = pasteOperation;
		
        // Lowest priority, so the copy competes less with the UI thread.
        this.setPriority(Thread.MIN_PRIORITY);
        this.destination = destination;
	}

	@Override
	public void run() {
        long copyingSize = pasteOperation.totalSize();
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        // Both factors are widened to long before multiplying so large cards do not overflow int;
        // for example, 1,000,000 blocks of 4096 bytes is about 4.1 GB, beyond the int range.
        long avail = (long) stat.getAvailableBlocks() * (long) stat.getBlockSize();
        if (copyingSize > avail) {
            pasteOperation.showError(ResourceHelper.getStringId("paste_not_enough_memory"), -1);
            return;
        }
        boolean canWrite = destination.canWrite();
        if (!canWrite) {
            // action 1 is a copy, action 2 is a move
            if (pasteOperation.mode == 2) {
                pasteOperation.showError(ResourceHelper.getStringId("error_move_file_message"),
                        -1);
            } else {
                pasteOperation.showError(ResourceHelper.getStringId("error_copy_file_message"),
                        -1);
            }
            return;
        }

        int fileCount = pasteOperation.files.size();
        PasteProgressListener progressListener = new PasteProgressListener(
        		pasteOperation, copyingSize);
        String pastedPath = "";
        boolean wereDocumentsOpeningDeleted = true;
        for (int i = 0; i < fileCount; i++) {
            File srcFile = (File) pasteOperation.files.get(i);
            String srcImage = FileUtils.toMediaPath(srcFile.getPath());
            // Appending the separator to both paths avoids prefix false matches. Pasting folder
            // /a/b into /a/bc passes, because "/a/bc/" does not start with "/a/b/". Pasting it
            // into /a/b/c is rejected.
            if(srcFile.isDirectory() && (destination.getPath() + File.separator).startsWith(srcImage + File.separator)) {
                pasteOperation.showError(ResourceHelper.getStringId("the_destination_folder_is_a_subfolder"),
                        -1);
                return;
            }

            try {
                if (srcFile.isFile()) {
                    String newPath = "";
                    if (pasteOperation.mode == 1) {
                        newPath = FileOperations.copyFile(srcFile, destination,
                                pasteOperation.context, progressListener);
                        // Thread.interrupted() also clears the interrupt flag, so the check reads
                        // it only once.
                        if (Thread.interrupted() || cancelled) {
                            wereDocumentsOpeningDeleted = false;
                            break;
                        }
                    } else if (pasteOperation.mode == 2) {
                        newPath = FileOperations.moveFile(srcFile, destination,
                                false, pasteOperation.context, progressListener);
                        // The file's path changes: its recent-file entry takes the new path in
                        // its place.
                        RecentFilesManager.getInstance().replaceRecentFile(srcFile.getPath(), newPath,
                                pasteOperation.context);
                        if (Thread.interrupted() || cancelled) {
                            wereDocumentsOpeningDeleted = false;
                            break;
                        }
                    }
                    
                    // only the first pasted file is selected afterwards
                    if (i == 0) {
                        pastedPath = newPath;
                    }
                } else if (srcFile.isDirectory()) {
                    if (pasteOperation.mode == 1) {
                        FileOperations.copyDirectory(srcFile, destination,
                                pasteOperation.context, progressListener);
                    }
                    // For folders the cancel check sits between copy and move. A move that was
                    // cancelled before starting leaves the folder untouched.
                    if (Thread.interrupted() || cancelled) {
                        wereDocumentsOpeningDeleted = false;
                        break;
                    }

                    if (pasteOperation.mode == 2) {
                        FileOperations.moveDirectory(srcFile, destination,
                                false, pasteOperation.context, progressListener);
                        // After a folder move, recent entries are not renamed; any entry whose
                        // file no longer exists is dropped instead.
                        LinkedList<String> recentFiles = RecentFilesManager.getInstance().getRecentFiles(
                                pasteOperation.context);
                        for (int j = 0, filesCount = recentFiles.size(); j < filesCount; j++) {
                            VirtualFile vf = new VirtualFile(recentFiles.get(j));
                            if (!vf.exists()) {
                                RecentFilesManager.getInstance().removeRecentFile(vf.getPath(),
                                        pasteOperation.context);
                            }
                        }
                    }
                }
            } catch (BadFormatException e) {
                wereDocumentsOpeningDeleted = false;
                break;
            } catch (IOException e) {
                Log.error("failed to paste file " + srcFile.getPath() + " to directory "
                        + destination.getPath() + ": ", e);
                // No message is shown after a cancel; otherwise the wording depends on whether one
                // file or several were being pasted.
                if (!cancelled && fileCount == 1) {
                	pasteOperation.showError(ResourceHelper.getStringId("single_readonly_file_cannot_be_moved"),
                            -1);
                } else if(!cancelled && fileCount > 1) {
                	pasteOperation.showError(ResourceHelper.getStringId("one_of_files_is_readonly_cannot_be_moved"),
                            -1);
                }
                wereDocumentsOpeningDeleted = false;
                break;
            }
        }
        
        // pastedPath stays "" when the first item was a folder or the first copy did not complete.
        pasteOperation.sendStatusMessage(FileUtils.toStoragePath(pastedPath));
        pasteOperation.sendRefresh();

        pasteOperation.dismissProgress();

        // The flag starts true and every break sets it false, so clear() runs only when the loop
        // handled all items.
        if(wereDocumentsOpeningDeleted) {
        	pasteOperation.clear();
        }
    }
}
