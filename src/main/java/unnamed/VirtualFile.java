/*
 * Wraps a File whose underlying path is the media form of the given path, while getPath,
 * getParent, getCanonicalPath and getName report the storage form. Each instance is classified
 * once by parseType: -1 when no storage matches, i inside storage i, 1000 + i for storage i's root
 * itself. Type -1 lists the two roots, type 1000 lists recent files, and other directories list
 * their entries as new VirtualFile objects. Derived strings are cached in fields and cleared after
 * a successful rename.
 */
package unnamed;

import android.content.Context;

import com.qo.logger.Log;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * This class, which extends {@link File}, represents a file on the storage, but
 * it holds some additional information about 'pseudo-files'.
 */
public class VirtualFile extends File {
	private static final long serialVersionUID = -1124684602010297262L;
	private String parent = null;
	private String path = null;

	private String canonicalPath = null;

	private String absolutePath = null;

	private String name = null;

	private String extension = null;

	private final int type;

	/**
	 * Storages are tried in array order and the first hit wins; the root test ignores case, the
	 * prefix test does not.
	 */
	private static int parseType(String path) {
		int type = -1;

		for (int i = 0; i < FileUtils.storagePaths.length; ++i) {
			if (path.equalsIgnoreCase("/" + FileUtils.storagePaths[i])) {
				type = 1000 + i;
				break;
			} else if (path.startsWith("/" + FileUtils.storagePaths[i])) {
				type = i;
				break;
			}
		}

		return type;
	}

	public VirtualFile(File dir, String path) {
		super(dir, FileUtils.toMediaPath(path));

		// Typed from File's normalised form of the joined path.
		this.type = parseType(super.getPath());
	}

	public VirtualFile(String path) {
		super(FileUtils.toMediaPath(path));

		this.type = parseType(FileUtils.toMediaPath(path));
	}

	/**
	 * Files give their length; directories add up their contents recursively, and one that cannot
	 * be listed counts as 0.
	 */
	private long sizeOf(File file) {
		long length = 0;
		if (file.isFile()) {
			length = file.length();
		} else {
			File[] children = file.listFiles();
			if (children != null) {
				for (int i = 0; i < children.length; i++) {
					if (children[i].isFile()) {
						length += children[i].length();
					} else {
						length += sizeOf(children[i]);
					}
				}
			}
		}

		return length;
	}

	private File[] listRecentFiles(FileFilter filter) {
		final LinkedList<String> filesList = RecentFilesManager.getInstance()
				.getRecentFiles(null);

		ArrayList<VirtualFile> files = new ArrayList<VirtualFile>();

		// Each recent path becomes a VirtualFile before filtering, so the filter sees the wrapped
		// file.
		for (String filePath : filesList) {
			final VirtualFile f = new VirtualFile(filePath);

			if (filter == null || filter.accept(f))
				files.add(f);
		}

		return files.toArray(new VirtualFile[files.size()]);
	}

	private File[] listRecentFilesNamed(FilenameFilter filter) {
		final LinkedList<String> filesList = RecentFilesManager.getInstance()
				.getRecentFiles(null);

		ArrayList<VirtualFile> files = new ArrayList<VirtualFile>();

		for (String filePath : filesList) {
			// The filter gets a null directory and the whole stored path, not just a name.
			if (filter == null || filter.accept(null, filePath))
				files.add(new VirtualFile(filePath));
		}

		return files.toArray(new VirtualFile[files.size()]);
	}

	public static File[] listRoots() {
		ArrayList<VirtualFile> list = new ArrayList<VirtualFile>(2);

		// Built from storageLabels, so each root is parsed like any other path; the second label
		// comes first.
		list.add(new VirtualFile(FileUtils.storageLabels[1]));
		list.add(new VirtualFile(FileUtils.storageLabels[0]));

		return list.toArray(new VirtualFile[list.size()]);
	}

	public long getSize() {
		return sizeOf(this);
	}

	public boolean deleteAndNotify(Context context) {
		boolean ret = super.delete();

		// The media store entry is removed only when the file was actually deleted.
		if (ret) {
			FileUtils.removeFromMediaStore(context, this);
		}

		return ret;
	}

	/** @deprecated */
	@Override
	public boolean delete() {
		Log.error("Please don't use this method, use delete(context) instead.");
		return super.delete();
	}

	public int getType() {
		return type;
	}

	@Override public String getAbsolutePath() {
		String absolutePath;
		// A value is cached only for type -1; otherwise the path is rebuilt on each call.
		if (this.absolutePath != null)
		    absolutePath = this.absolutePath; 
		else if (type == -1)
			absolutePath = this.absolutePath = "";
		else
			// Built from the file's own (media) path: File.getAbsolutePath would go through the
			// overridden getPath and give the storage form.
			absolutePath = new File(super.getPath()).getAbsolutePath();
		return absolutePath;
	}

	@Override
	public String getCanonicalPath() throws IOException {
        String canonicalPath;
        if (this.canonicalPath != null)
            canonicalPath = this.canonicalPath;
        else if (type == -1)
            canonicalPath = this.canonicalPath = "";
        else {
            // An IOException from resolving the path propagates and leaves the cache empty.
            canonicalPath = FileUtils.toStoragePath(super.getCanonicalPath());
            this.canonicalPath = canonicalPath;
        }

		return canonicalPath;
	}

	@Override public String getName() {
		String name;
		if (this.name != null)
		    name = this.name; 
		else {
			// A storage root is named by its whole path, which may have several levels
			// ("storage/emulated/0"); translatePath turns that into the storage's label.
			name = FileUtils.translatePath(type >= 1000 ? super.getPath().substring(1) : super.getName(), type);
			this.name = name;
		}
		
		return name;
	}

	@Override public String getParent() {
		String parent;
		if (this.parent != null)
		    parent = this.parent; 
		else {
			if (type == -1)
				parent = this.parent = "";
			else {
				String superParent = super.getParent();
				int superParentType = parseType(superParent);

				// For storage 2, when the parent is not itself inside that storage (for example it
				// is the storage root, typed 1002), the parent is reported as / instead.
				if (this.type == 2 && superParentType != this.type)
					parent = this.parent = "/";
				else
					parent = this.parent =  FileUtils.toStoragePath(superParent);
			}
		}

		return parent;
	}

	@Override public String getPath() {
		String path;
		if (this.path != null)
		    path = this.path; 
		else if (type == -1)
			path = this.path = "";
		else {
			path = this.path = FileUtils.toStoragePath(super.getPath());
		}

		return path;
	}

	public String getExtension() {
		String extension;  
		if (this.extension != null)
		    extension = this.extension;
		else { 
		  // Taken from getName, so a storage root's extension comes from its translated label.
		  extension = this.extension = FileUtils.getExtension(getName());
		}
		
		return extension;
	}


	@Override public boolean isDirectory() {
		// The roots of storages 0 to 2 count as directories even when the file system says
		// otherwise.
		return (this.type == (1000 + 1) || this.type == (1000 + 0) || this.type == (1000 + 2)
				|| super.isDirectory());
	}

	@Override public File[] listFiles() {
		// The cast picks the FilenameFilter overload; a plain null would be ambiguous.
		return listFiles((FilenameFilter) null);
	}

	@Override public File[] listFiles(FileFilter filter) {
		File[] files;
		if (type == -1) {
			// Roots
			files = listRoots();
		} else if (type == (1000 + 0)) {
			// Recents
			files = listRecentFiles(filter);
		} else if (!isDirectory()) {
			Log.error("Requested list of a file or directory not accessible!");
			files = null;
		} else {
			final File[] filesL = super.listFiles(filter);
			if (filesL == null) {
				Log.error("Directory not accessible");
				files = null;
			} else {
				final VirtualFile[] virtualFiles = new VirtualFile[filesL.length];

				// Children are rebuilt from the media path plus each name, so every child gets its
				// own type from parseType.
				final String parentPath = super.getPath() + "/";

				for (int i = 0; i < filesL.length; i++)
					virtualFiles[i] = new VirtualFile(parentPath
							+ filesL[i].getName());
				files = virtualFiles;
			}
		}

		return files;
	}

	@Override public File[] listFiles(FilenameFilter filter) {
		File[] files;
		if (type == -1) {
			// Roots
			files = listRoots();
		} else if (type == (1000 + 0)) {
			// Recents
			files = listRecentFilesNamed(filter);
		} else if (!isDirectory()) {
			Log.error("Requested list of a file or directory not accessible!");
			files = null;
		} else {
			final String[] filesL = super.list(filter);
			if (filesL == null) {
				Log.error("Directory not accessible");
				files = null;
			} else {

				final VirtualFile[] virtualFiles = new VirtualFile[filesL.length];

				final String parentPath = super.getPath() + "/";

				for (int i = 0; i < filesL.length; i++)
					virtualFiles[i] = new VirtualFile(parentPath + filesL[i]);
				files = virtualFiles;
			}

		}

		return files;
	}

	@Override public boolean renameTo(File dst) {
		boolean ret = super.renameTo(dst);
		if (ret) {
			// Cached strings are dropped only on success, so the next getter call recomputes them.
			this.path = this.parent = this.name = this.absolutePath = this.canonicalPath = this.extension = null;
		}

		return ret;
	}
}
