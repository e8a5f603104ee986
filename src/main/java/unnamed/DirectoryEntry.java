package unnamed;

import java.io.FileNotFoundException;

/**
 * A storage of a compound file whose entries can be looked up by name.
 */
public interface DirectoryEntry {
    /** The named storage or stream; throws when there is none. */
    Object getEntry(String name) throws FileNotFoundException;
}
