package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A sector allocation table read from a file: for each sector, the next sector of its chain (-2
 * ends a chain, -1 marks a free sector). It binds itself to the sector list it reads for.
 */
public class OutputSink {
    private int[] entries = new int[0];
    private int size;

    /**
     * Reads the main table: count table sectors, the first of which the header lists; the rest
     * are listed in chained sectors starting at chainStart.
     */
    public OutputSink(int count, int[] listed, int chainCount, int chainStart, RecordSource sectors) throws IOException {
        BinaryBlock[] tableSectors = new BinaryBlock[count];
        int n = Math.min(count, listed.length);
        int index;
        for (index = 0; index < n; index++) {
            tableSectors[index] = sectors.getRecord(listed[index]);
        }
        int chain = chainStart;
        for (int j = 0; index < count && j < chainCount && chain >= 0; j++) {
            byte[] data = new byte[512];
            sectors.getRecord(chain).writeBytes(data);
            int limit = Math.min(count - index, 127);
            for (int k = 0; k < limit; k++) {
                tableSectors[index++] = sectors.getRecord(ByteUtils.readInt(data, k * 4));
            }
            chain = ByteUtils.readInt(data, 508);
        }
        if (index != count) {
            throw new IOException("Could not find all allocation table sectors");
        }
        readEntries(tableSectors, sectors);
    }

    /** Reads the small-sector table from its sectors. */
    public OutputSink(BinaryBlock[] tableSectors, RecordSource sectors) throws IOException {
        readEntries(tableSectors, sectors);
    }

    private void readEntries(BinaryBlock[] tableSectors, RecordSource sectors) throws IOException {
        entries = new int[tableSectors.length * 128];
        byte[] data = new byte[512];
        for (int i = 0; i < tableSectors.length; i++) {
            tableSectors[i].writeBytes(data);
            for (int k = 0; k < 128; k++) {
                int entry = ByteUtils.readInt(data, k * 4);
                if (entry == -1) {
                    sectors.remove(size);
                }
                entries[size++] = entry;
            }
        }
        sectors.save(this);
    }

    BinaryBlock[] fetchChain(int start, RecordSource sectors) throws IOException {
        List chain = new ArrayList();
        int current = start;
        while (current != -2) {
            if (current < 0 || current >= size) {
                throw new IOException("Sector index " + current + " is out of range");
            }
            chain.add(sectors.getRecord(current));
            current = entries[current];
        }
        return (BinaryBlock[]) chain.toArray(new BinaryBlock[chain.size()]);
    }
}
