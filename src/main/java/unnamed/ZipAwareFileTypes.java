/*
 * Chooses the actions offered for a path: folders get open only, files inside a .zip path get open
 * and details, and other files get rename, delete, open, share and details.
 */
package unnamed;

import android.content.Context;

class ZipAwareFileTypes extends FileTypeProvider {

	final FileActionDialog dialog;
	
	public ZipAwareFileTypes(FileActionDialog fileActionDialog, Context context, VirtualFile vFile, String fType) {
		super(context, vFile, fType);
		dialog = fileActionDialog;
	}

	@Override
	public String[] getActions(VirtualFile pathFile, boolean isFolder) {
		return !isFolder
		    ? pathFile.getPath().contains(".zip/")
		            ? new String[]{openAction, detailsAction}
		            : new String[]{renameAction, deleteAction, openAction, shareAction, detailsAction}
		    : new String[]{openAction};
	}
}
