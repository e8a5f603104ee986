/*
 * Folder-style contract that is also a SelectableOption: callers open a file or subfolder by name,
 * create a named entry from an input stream, and iterate over the entries it holds.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

public abstract interface ArchiveFolder extends SelectableOption {
	public abstract SelectableOption openFile(String name) throws FileNotFoundException;

	public abstract Sizeable createEntry(String name, InputStream entryData) throws IOException;

	public abstract ArchiveFolder openSubFolder(String name) throws IOException;

	public abstract Iterator listEntries();

}
