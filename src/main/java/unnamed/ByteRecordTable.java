package unnamed;

import java.util.ArrayList;

/**
 * <p>
 * Encapsulates a table of fixed-size ByteArrayBuffer records without knowing what they carry inside.
 * </p>
 * <p>
 * Contains a list of <code>ByteArrayBuffer</code>s. Supports retrieving by given index, adding to the list, writing
 * the list to byte[], and reading from byte[]
 * </p>
 * <p>
 * structure of <code>ByteRecordTable</code>: (count + 1) 4-byte header values followed by count records of
 * itemSize bytes each. Record i takes header value i as its start value and header value i + 1 as its end value.
 * </p>
 * It is backed up by a ArrayList
 */
public class ByteRecordTable
{

    /**
     * Raw list of ByteArrayBuffer, so get casts on every read.
     */
    private ArrayList items;
    private int itemSize;
    private int count;

    public ByteRecordTable(int size)
    {
        items = new ArrayList();
        itemSize = size;
    }

    /**
     * Constructor to read data from byte array
     * 
     * @param bytes
     *            byte array from which the content is read
     * @param offset
     *            the start index of the bytearray to read content
     * @param size
     *            the byte length of the target byte array
     * @param itemSize
     *            the length of single content item
     */
    public ByteRecordTable(byte[] bytes, int offset, int size, int itemSize)
    {
        // Each record costs 4 header bytes plus itemSize, with one extra 4-byte header overall.
        // Example: size 16 and itemSize 2 give count 2, headers at 0, 4 and 8, and records at 12
        // and 14. Leftover bytes are ignored.
        count = (size - 4) / (4 + itemSize);
        this.itemSize = itemSize;
        items = new ArrayList(count);
        for (int i = 0; i < count; i++)
        {
            items.add(readItem(i, bytes, offset));
        }
    }

    /**
     * Reads an entry from its two header values and its record bytes
     * 
     * @param i
     *            index of the entry rather than its offset in byte[]
     * @param bytes
     *            source byte array
     * @param offset
     *            the starting index of the byte array to read
     * @return ByteArrayBuffer
     */
    private ByteArrayBuffer readItem(int i, byte[] bytes, int offset)
    {
        int c = ByteUtils.readInt(bytes, headerOffset(i) + offset);
        // A record's end value is the next record's start header.
        int d = ByteUtils.readInt(bytes, headerOffset(i + 1) + offset);

        byte[] _bytes = new byte[itemSize];
        System.arraycopy(bytes, dataOffset(i) + offset, _bytes, 0, itemSize);
        return new ByteArrayBuffer(c, d, _bytes);
    }

    /**
     * Finds the index in byte[] of the n-th 4 byte header value
     * 
     * @param i
     *            n-th entry
     * @return offset of the header value
     */
    private int headerOffset(int i)
    {
        return 4 * i;
    }

    /**
     * like headerOffset, dataOffset is to find the index in byte[] for starting of the record given the index of
     * entry
     * 
     * @param i
     * @return offset of the record bytes
     */
    private int dataOffset(int i)
    {
        // Records begin only after all count + 1 header values.
        return 4 * (count + 1) + itemSize * i;
    }

    /**
     * In ArrayList, i is normal index in ArrayList
     * 
     * @param i
     *            normal index in ArrayList
     * @return ByteArrayBuffer
     */
    public ByteArrayBuffer get(int i)
    {
        return (ByteArrayBuffer) items.get(i);
    }

    /**
     * add new ByteArrayBuffer to ArrayList
     * 
     * @param bab
     *            new ByteArrayBuffer to add
     */
    public void add(ByteArrayBuffer bab)
    {
        items.add(bab);
    }

    /**
     * convert the table to byte[] format
     */
    public byte[] toBytes()
    {
        int size = items.size();
        int offset = 4 * (size + 1);
        byte[] bytes = new byte[itemSize * size + offset];
        ByteArrayBuffer item = null;
        for (int i = 0; i < size; i++)
        {
            item = (ByteArrayBuffer) items.get(i);

            // Only start values are written per item. When read back, each item's end is the next
            // item's start, and only the last item's own end is kept.
            ByteUtils.writeInt(bytes, 4 * i, item.getStart());
            // Each item must hold at least itemSize bytes.
            System.arraycopy(item.getBytes(), 0, bytes, i * itemSize + offset, itemSize);
        }
        // an empty table keeps a zero trailing header value
        if (item != null)
        {
            ByteUtils.writeInt(bytes, 4 * size, item.getEnd());
        }
        return bytes;
    }

    public int getCount()
    {
        return items.size();
    }
}
