package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A sector allocation table being built: each entry holds the next sector of its chain, and the
 * last sector of a chain holds -2. The finished table is cut into FatSector blocks.
 */
public class IndexTable implements Countable, StreamWritable {
    private int[] entries = new int[16];
    private int size;
    private FatSector[] blocks = new FatSector[0];
    private int startBlock = -2;

    /**
     * Chains count new entries together and returns the first one's index (the current size when
     * count is 0).
     */
    public int allocateBlocks(int count) {
        int start = size;
        for (int i = 1; i < count; i++) {
            add(start + i);
        }
        if (count > 0) {
            add(-2);
        }
        return start;
    }

    private void add(int value) {
        if (size == entries.length) {
            int[] grown = new int[size * 2];
            System.arraycopy(entries, 0, grown, 0, size);
            entries = grown;
        }
        entries[size++] = value;
    }

    int getEntryCount() {
        return size;
    }

    public void finishAllocation() {
        int[] all = new int[size];
        System.arraycopy(entries, 0, all, 0, size);
        blocks = FatSector.split(all);
    }

    public int getStartBlock() {
        return startBlock;
    }

    /** The number of table sectors. */
    @Override
    public int getIndex() {
        return blocks.length;
    }

    /** Where the table's own sectors start. */
    @Override
    public void setIndex(int index) {
        startBlock = index;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        for (int i = 0; i < blocks.length; i++) {
            blocks[i].writeTo(out);
        }
    }
}
