/*
 * Builds one record-index sector of paragraph property entries, in either direction. The parsing
 * constructor reads each entry's start, end, property bytes and 13-byte descriptor from the record
 * data and then drops that data. buildSectorBytes does the reverse: it works out how many entries
 * fit, keeps the rest in overflow, and lays out a pointer table, descriptors and property bytes
 * packed from the end of the sector.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds ParagraphPropertyEntry entries parsed from an OffsetRecord and writes them back as one 512-byte
 * sector; entries that do not fit go to the overflow list.
 */
public class RecordIndex extends OffsetRecord
{

    /**
     * Ordered entries. They are filled by the parsing constructor or by addEntries and read by
     * index when the sector is built.
     */
    private ArrayList entries = new ArrayList();
    /**
     * Stays null until buildSectorBytes leaves entries out. It is not reset when every entry fits.
     */
    private ArrayList overflow;
    private DocumentStorage storage;

    public RecordIndex(DocumentStorage storage)
    {
        this.storage = storage;
    }

    /**
     * Layout read here: (count + 1) four-byte values from offset, then count 13-byte descriptors,
     * with property bytes found through each descriptor's first byte.
     */
    public RecordIndex(byte data[], DocumentStorage storage, int userType,
                       int formulaIndex, TextPieceTable pieceTable)
    {
        super(data, userType);
        int i = 0;
        for(int total = count; i < total; i++)
        {
            int entryStart = readStart(i);
            int entryEnd = readEnd(i);
            entries.add(new ParagraphPropertyEntry(entryStart, entryEnd, pieceTable,
                                           readEntryBytes(i), getEntryReader(i), storage));
        }

        // The raw bytes are released, so readEntryBytes and getEntryReader work only while this
        // constructor runs.
        this.data = null;
        this.storage = storage;
    }

    private DataHeader getEntryReader(int index)
    {
        // Skips the descriptor's first byte, which holds the word offset of the property bytes.
        // With count 3 the header is 16 bytes, so descriptor 1 starts at offset + 29 and its
        // reader at offset + 30.
        int headerSize = (count + 1) * 4;
        int position = offset + 1 + headerSize + index * 13;
        return new DataHeader(data, position);
    }

    ArrayList getOverflow()
    {
        return overflow;
    }

    public ParagraphPropertyEntry getEntry(int i)
    {
        return (ParagraphPropertyEntry)entries.get(i);
    }

    public void addEntries(List list)
    {
        entries.addAll(list);
    }

    protected byte[] readEntryBytes(int index)
    {
        int arrayOffset = offset + ((count + 1) * 4) + (index * 13);
        // The descriptor byte times 2 gives the byte position relative to offset.
        int entryOffset = ByteUtils.readUnsignedByte(data, arrayOffset) * 2;
        int entryLength = ByteUtils.readUnsignedByte(data, offset + entryOffset) * 2;
        // a zero length byte means the length is stored in the following byte
        if(entryLength == 0)
        {
            entryOffset++;
            entryLength = ByteUtils.readUnsignedByte(data, offset + entryOffset) * 2;
        }
        else
        {
            // A non-zero length byte n gives 2n - 1 bytes right after it: n = 3 copies 5 bytes. In
            // the zero case a following byte of 4 gives 8 bytes, starting two bytes past the
            // position.
            entryLength--;
        }
        byte entryData[] = new byte[entryLength];
        System
        .arraycopy(data, offset + entryOffset + 1, entryData, 0,
                   entryData.length);
        return entryData;
    }

    /**
     * The first loop counts how many entries fit. The second writes them: 4-byte pointers from
     * byte 0, 13-byte descriptor slots after the (i + 1) pointers, and property bytes from byte
     * 511 downward.
     */
    protected byte[] buildSectorBytes(int sectorOffset)
    {
        byte[] sector = new byte[512];
        // the last byte holds the number of records in the sector
        int sectorEnd = 511;
        // by number of bytes used by FormulaRecord data
        int sectorOffset_ = 4;
        byte lastFormulaBytes[] = new byte[0];

        /* find out how many records fit into one sector */
        int i = 0;

        for(int length = 0; i < entries.size(); i++)
        {
            byte[] formulaBytes = ((ParagraphPropertyEntry)entries.get(i)).getBytes();
            length = formulaBytes.length;
            // Bytes longer than 488 are counted as 8 when measuring the fit.
            if(length > 488)
            {
                length = 8;
            }

            boolean lastFormulaReused = Arrays.equals(formulaBytes, lastFormulaBytes);
            // An entry whose bytes equal the previous entry's costs only 17, because it shares
            // that data. For example, 4 + 28 = 32 for a 10-byte entry, then 2 padding gives 34,
            // and an identical next entry brings it to 34 + 17 + 2 = 53.
            sectorOffset_ += lastFormulaReused ? 17 : length + 17 + 1;
            // Entries at odd indexes are allowed one byte past 511.
            if(sectorOffset_ > sectorEnd + (i % 2))
            {
                sectorOffset_ -= (lastFormulaReused ? 17 : length + 17 + 1);
                break;
            }
            if(length % 2 > 0)
            {
                sectorOffset_++;
            }
            else
            {
                sectorOffset_ += 2;
            }
            lastFormulaBytes = formulaBytes;
        }

        // Entries from index i on are left for another sector.
        if(i != entries.size())
        {
            overflow = new ArrayList();
            overflow.addAll(entries.subList(i, entries.size()));
        }

        sector[sectorEnd] = (byte)i;

        lastFormulaBytes = new byte[0];
        int formulaDataPostion = sectorEnd - 0;
        int headerOffset = i * 4 + 4;
        int pointerOffset = 0;
        ParagraphPropertyEntry formulaRecord2 = null;
        for(int counter = 0; counter < i; counter++)
        {

            formulaRecord2 = (ParagraphPropertyEntry)entries.get(counter);
            byte[] header = formulaRecord2.getExtra().toBytes();

            byte[] formulaBytes = formulaRecord2.getBytes();
            boolean isLastFormulaReused = Arrays.equals(lastFormulaBytes, formulaBytes);
            if(!isLastFormulaReused)
            {
                formulaDataPostion = formulaDataPostion - 0;
                // Fresh bytes go below the previous block, rounded down to an even position. From
                // 511, 5 bytes give 505 and then 504; 10 bytes give 499 and then 498.
                formulaDataPostion -= formulaBytes.length + (2 - formulaBytes.length % 2);

                int remainder = formulaDataPostion % 2;
                formulaDataPostion -= remainder;
            }

            // Each pointer is the entry's getScaledWidth plus the sectorOffset argument.
            ByteUtils.writeInt(sector, pointerOffset,
                               formulaRecord2.getScaledWidth() + sectorOffset);

            int headerPosition = headerOffset;

            // The descriptor starts with the data position in 2-byte units, followed by the header
            // bytes from getExtra. A reused entry repeats the previous position.
            sector[headerPosition] = (byte)(formulaDataPostion / 2);
            System.arraycopy(header, 0, sector,
                             headerPosition + 1, header.length);

            if(!isLastFormulaReused)
            {
                int dataPosition;
                // Odd length: the count byte (length + 1) / 2 sits at the even position, with data
                // right after it (5 bytes: count 3 at 504, data 505..509). Even length: one byte
                // is skipped, the count is at position + 1 and the data at position + 2 (10 bytes:
                // count 5 at 499, data 500..509).
                if(formulaBytes.length % 2 > 0)
                {
                    sector[formulaDataPostion] =
                        (byte)((formulaBytes.length + 1) / 2);
                    dataPosition = formulaDataPostion + 1;
                }
                else
                {
                    sector[formulaDataPostion + 1] =
                        (byte)(formulaBytes.length / 2);
                    dataPosition = formulaDataPostion + 2;
                }
                System
                .arraycopy(formulaBytes, 0, sector,
                           dataPosition, formulaBytes.length);
                lastFormulaBytes = formulaBytes;
            }

            headerOffset += 3 + 10;
            pointerOffset += 4;
        }

        // The closing pointer comes from the last written entry's getScaledHeight, so at least one
        // entry has to fit.
        ByteUtils.writeInt(sector, pointerOffset,
                           formulaRecord2.getScaledHeight() + sectorOffset);
        return sector;
    }
}
