/*
 * Builds an action menu for one file list entry. The constructor picks an item provider by whether
 * the entry is a file or a directory, and only when that provider is usable does it create an
 * AlertDialog whose items come from the provider and whose clicks go to a
 * FileActionChoiceListener. Building and showing are separate steps: show displays only a dialog
 * the constructor built.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class FileActionDialog {
	/** Dialog constructed for this event */
    Dialog dialog;
    /** File type entry being used to display this dialog */
    FileTypeProvider entry;

	public FileActionDialog(VirtualFile file, FileListAdapter model, String urlScheme, Context context,
			SelectionModel fsm) {
		this.entry = createEntry(file, context, urlScheme);

		if (isActionable(entry))
			showDialog(file, model, urlScheme, context, fsm);
	}

	private FileTypeProvider createEntry(VirtualFile file, Context context,
			String urlScheme) {
        // Stays null for an entry that is neither a file nor a directory, which isActionable
        // rejects, so no dialog is built.
        FileTypeProvider entry = null;
        if (file.isFile()) {
            entry = new ZipAwareFileTypes(this, context, file, urlScheme);
        } else if (file.isDirectory()) {
            entry = new ArchiveFileNames(this, context, file, urlScheme);
        }
        return entry;
	}
	
	private void showDialog(VirtualFile file,
            FileListAdapter model, String urlScheme, Context context, SelectionModel fsm) {
        String title = file.getName();

        if (RtlUtils.isRtl()) {
            // prepend a zero-width RIGHT-TO-LEFT mark
            title = "\u200f" + title;
        }

        // The recents flag changes which items the provider lists, and it is handed to the click
        // listener too.
        boolean recentFiles = FileUtils.isRecentsPath(urlScheme);
		dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(
                        entry.getItems(file, recentFiles),
                        new FileActionChoiceListener(this,
                                file, recentFiles, model, fsm,
                                context))
				.create();
	}

	private boolean isActionable(FileTypeProvider entry) {
		// A null provider or an EmptyNamesProvider has nothing to offer.
		return entry != null && !(entry instanceof EmptyNamesProvider);
	}

    /** shows the dialog if it was created */
    public void show() {
        if (isActionable(entry) && dialog != null)
            dialog.show();
    }
}
