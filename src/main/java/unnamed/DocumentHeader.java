package unnamed;

import java.util.Iterator;

/**
 * The root entry of a compound file's directory: the top storage, whose stream holds the small
 * blocks of all small streams.
 */
public class DocumentHeader extends StorageDirectoryEntry {

    public DocumentHeader() {
        super("Root Entry");
        setTypeField((byte) 5);
        // No small-block store until the writer places one: -2 ends an empty chain.
        setStartBlock(-2);
    }

    /** Reads the root entry at offset of a directory block; index is its place in the directory. */
    public DocumentHeader(int index, byte[] data, int offset) {
        super(index, data, offset);
    }

    public Iterator getChildren() {
        return entryIterator();
    }

    /** The first block of the small block stream. */
    public int getDrawingIndex() {
        return getValueField();
    }

    public void setStartBlock(int block) {
        setValueField(block);
    }

    /** Sets the size of the small block stream from its count of 64-byte small blocks. */
    public void setSize(int smallBlocks) {
        setFlagsField(smallBlocks * 64);
    }
}
