package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Reads the 512-byte header of a compound file and leaves the buffer after it.
 */
public class HeaderReader {
    private final byte[] data = new byte[512];

    public HeaderReader(ByteBuffer buffer) throws IOException {
        if (buffer.remaining() < 512) {
            throw new IOException("Unable to read the whole header");
        }
        buffer.get(data);
        if (ByteUtils.readLong(data, 0) != 0xe11ab1a1e011cfd0L) {
            throw new IOException("Invalid header signature");
        }
        // Only 512-byte sectors (version 3 files, as Word 97-2003 writes) are read.
        if (getBlockSize() != 512) {
            throw new IOException("Unsupported sector size " + getBlockSize());
        }
    }

    public int getBlockSize() {
        return 1 << ByteUtils.readShort(data, 30);
    }

    /** The number of allocation table sectors. */
    public int getFirstBlocks() {
        return ByteUtils.readInt(data, 44);
    }

    public int getDirectoryStart() {
        return ByteUtils.readInt(data, 48);
    }

    public int getSecondaryStart() {
        return ByteUtils.readInt(data, 60);
    }

    public int getSecondaryCount() {
        return ByteUtils.readInt(data, 64);
    }

    public int getTreeBlocks() {
        return ByteUtils.readInt(data, 68);
    }

    public int getOverflows() {
        return ByteUtils.readInt(data, 72);
    }

    /** The allocation table sectors the header itself lists (at most 109). */
    public int[] getSegments() {
        int[] segments = new int[Math.min(getFirstBlocks(), 109)];
        for (int i = 0; i < segments.length; i++) {
            segments[i] = ByteUtils.readInt(data, 76 + i * 4);
        }
        return segments;
    }
}
