package unnamed;

import java.io.IOException;

/**
 * The sectors of a compound file (or of its small-sector store), fetched by chain once the
 * allocation table is known. A fetched sector is taken out of the list.
 */
public class RecordBlock implements RecordSource {
    private BinaryBlock[] blocks;
    private OutputSink table;

    protected void setEntries(RecordEntry[] entries) {
        blocks = entries;
    }

    protected void setRecords(ByteBlockSlice[] records) {
        blocks = records;
    }

    public int getLastIndex() {
        return blocks.length - 1;
    }

    @Override
    public void save(OutputSink out) throws IOException {
        if (table != null) {
            throw new IOException("Attempt to replace existing allocation table");
        }
        table = out;
    }

    /** The chain of sectors that starts at index. */
    @Override
    public BinaryBlock[] getRecords(int index) throws IOException {
        if (table == null) {
            throw new IOException("No allocation table provided");
        }
        return table.fetchChain(index, this);
    }

    /** Takes the sector out of the list and returns it. */
    @Override
    public BinaryBlock getRecord(int index) throws IOException {
        if (index < 0 || index >= blocks.length) {
            throw new IOException("Sector index " + index + " is out of range");
        }
        BinaryBlock block = blocks[index];
        if (block == null) {
            throw new IOException("Sector " + index + " was already read");
        }
        blocks[index] = null;
        return block;
    }

    @Override
    public void remove(int index) {
        if (index >= 0 && index < blocks.length) {
            blocks[index] = null;
        }
    }
}
