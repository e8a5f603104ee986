package unnamed;

import android.content.Context;

class ArchiveFileNames extends FileTypeProvider 
{
	public ArchiveFileNames(final FileActionDialog dialog, Context context, VirtualFile file, String name) {
		super(context, file, name);
	}

	@Override
	public String[] getNames(VirtualFile targetDir, boolean addingFolder)
	{
		if(addingFolder)
			return new String[]{sharedName};

		// Inside an archive, but not the archive file itself
		if(!targetDir.getPath().endsWith(".zip") && targetDir.getPath().contains(".zip"))
			return new String[]{sharedName, archiveName};
		else
			return new String[]{primaryName, secondaryName, sharedName, extraName, archiveName};
	}
}
