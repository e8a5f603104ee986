package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The EntryTable class represents an array of CharacterPropertyEntry objects
 * written out to a 512-byte block.
 * 
 * The block starts with (number of entries + 1) start addresses (int), followed by one byte per
 * entry giving the position of its data in 16-bit words. The entry data (a length byte followed by
 * the bytes) is packed from the end of the block; the last byte holds the number of entries.
 */
public class EntryTable extends OffsetRecord
{
    private ArrayList entries;
    private ArrayList overflowEntries;

    public EntryTable()
    {
        entries = new ArrayList();
    }

    public EntryTable(byte[] record, int offset, int length, TextPieceTable pcd)
    {
        super(record, offset);
        entries = new ArrayList();
        for (int i = 0; i < count; i++)
        {
            int recordStart = readStart(i);
            int recordEnd = readEnd(i);
            CharacterPropertyEntry entry = new CharacterPropertyEntry(recordStart, recordEnd, pcd,
                    readEntryBytes(i));
            entries.add(entry);
        }
    }

    public CharacterPropertyEntry getEntry(int index)
    {
        return (CharacterPropertyEntry) entries.get(index);
    }

    public ArrayList getOverflowEntries()
    {
        return overflowEntries;
    }

    public void addEntries(List theEntries)
    {
        entries.addAll(theEntries);
    }

    protected byte[] readEntryBytes(int index)
    {
        byte[] bytes;

        // Offset bytes follow the (count + 1) four-byte addresses. Each holds a 16-bit word index,
        // so it is doubled: a stored 250 means byte 500.
        int position = ByteUtils.readUnsignedByte(data, offset + 4 * (count + 1) + index) * 2;

        // A zero position means the entry has no data and yields an empty array.
        if (position == 0)
        {
            bytes = new byte[0];
        }
        else
        {
            int length = ByteUtils.readUnsignedByte(data, offset + position);
            bytes = new byte[length];
            // Data starts one byte after its length byte.
            System.arraycopy(data, offset + 1 + position, bytes, 0, length);
        }
        return bytes;
    }

    /**
     * Builds the block for as many entries as fit; the rest are kept as overflow entries.
     */
    protected byte[] buildBlock(final int offset)
    {
        byte[] block = new byte[512];
        int offsetOffset;
        int nextRun = 511;
        int i = 0;
        int size = 6;
        int entriesSize = entries.size();

        for (; i < entriesSize; i++)
        {
            byte[] currentBytes = ((CharacterPropertyEntry) entries.get(i)).getBytes();
            // Each entry costs 6 bytes beyond its data: a 4-byte address, an offset byte and a
            // length byte.
            size += currentBytes.length + 6;
            // The first entry that does not fit ends the loop; it and every later entry become
            // overflow.
            if (size > (511 + i % 2))
            {
                size -= currentBytes.length + 6;
                break;
            }
            else
            {
                // Pads odd runs, because every run must start on an even byte to be addressable in
                // words.
                size += (currentBytes.length + 1) % 2 > 0 ? 1 : 0;
            }
        }

        if (i != entriesSize)
        {
            overflowEntries = new ArrayList();
            // Overflow entries are copied into a new list and also remain in entries.
            overflowEntries.addAll(entries.subList(i, entriesSize));
        }

        block[511] = (byte) i;

        CharacterPropertyEntry currentEntry = null;

        // Offset bytes start after i + 1 addresses, at 4 * i + 4.
        offsetOffset = i * 4 + 4;
        for (int j = 0; j < i; j++)
        {
            currentEntry = (CharacterPropertyEntry) entries.get(j);

            byte[] currentBytes = currentEntry.getBytes();
            ByteUtils.writeInt(block, j * 4, currentEntry.getScaledWidth() + offset);

            // Runs are packed downward from byte 511. Three data bytes give currentRun 507, padded
            // to 506, stored as word 253.
            int currentRun = nextRun - (currentBytes.length + 1);
            int padding = currentRun % 2;

            nextRun = currentRun - padding;

            int sixteenRun = nextRun / 2;

            block[offsetOffset] = (byte) sixteenRun;
            block[nextRun] = (byte) currentBytes.length;
            System.arraycopy(currentBytes, 0, block, nextRun + 1, currentBytes.length);

            offsetOffset++;
        }

        // The closing address is the last written entry's end, shifted by the same offset as the
        // starts.
        ByteUtils.writeInt(block, i * 4, currentEntry.getScaledHeight() + offset);

        return block;
    }

}
