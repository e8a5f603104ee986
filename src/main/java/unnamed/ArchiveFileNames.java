/*
 * Chooses which file actions to offer: only open when adding a folder, open and details when the
 * target path contains ".zip" but does not end with it, otherwise the full set.
 */
package unnamed;

import android.content.Context;

class ArchiveFileNames extends FileTypeProvider 
{
	public ArchiveFileNames(final FileActionDialog dialog, Context context, VirtualFile file, String name) {
		super(context, file, name);
	}

	@Override
	public String[] getActions(VirtualFile targetDir, boolean addingFolder)
	{
		if(addingFolder)
			return new String[]{openAction};

		// Inside an archive, but not the archive file itself
		if(!targetDir.getPath().endsWith(".zip") && targetDir.getPath().contains(".zip"))
			return new String[]{openAction, detailsAction};
		else
			return new String[]{renameAction, deleteAction, openAction, shareAction, detailsAction};
	}
}
