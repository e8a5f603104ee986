package unnamed;

import java.util.Arrays;

/**
 * A block record holding an id, two values, a block count and the control
 * records of its blocks.
 */
public class DataBlock {

    /**
     * Fields in serialized order: id, firstValue and lastValue (4 bytes each), blockCount (1),
     * reserved (3), for 16 bytes in total.
     */
    int id;
    /**
     * blockCount is a signed byte, so above 127 it turns negative, and a negative array size
     * throws NegativeArraySizeException.
     */
    byte blockCount;
    byte[] reserved = new byte[3];
    int firstValue;
    int lastValue;
    ControlRecord[] blocks;

    /**
     * Creates a new instance of DataBlock with a given id.
     * 
     * @param id
     *            the id of this block.
     */
    public DataBlock(int id) {
        this.id = id;
        this.blockCount = 0;
        blocks = new ControlRecord[blockCount];
    }

    /**
     * Creates a new instance of DataBlock from byte data.
     * 
     * @param data
     *            byte cache
     * @param index
     *            in bytes to the beginning of the record
     */
    public DataBlock(byte[] data, int index) {
        // Reads at offsets 0, 4, 8, 12 and 13 to 15; data needs index + 16 bytes.
        id = ByteUtils.readInt(data, index);
        firstValue = ByteUtils.readInt(data, index += 4);
        lastValue = ByteUtils.readInt(data, index += 4);
        blockCount = data[index += 4];
        System.arraycopy(data, ++index, reserved, 0, reserved.length);
        // Slots start null and must be filled via setBlock before findBlock, which dereferences
        // each slot.
        blocks = new ControlRecord[blockCount];
    }

    /**
     * Gets the number of blocks described by this record
     * 
     * @return the number of blocks that comprise this record
     */
    public int getBlockCount() {
        return blockCount;
    }

    /**
     * Gets the last block whose level equals the given value
     * 
     * @param blockIdx
     *            level to look for
     * @return the matching Control Record, or null
     */
    public ControlRecord findBlock(int blockIdx) {

        ControlRecord found = null;

        // When levels repeat, the last match wins.
        for (int i = 0; i < blocks.length; i++) {
            if (blocks[i].getLevel() == blockIdx)
                found = blocks[i];
        }
        return found;
    }

    public ControlRecord getOrAddBlock(int blockIdx, boolean computed) {
        ControlRecord ra = findBlock(blockIdx);
        if (ra == null) {
            ra = new ControlRecord(blockIdx, computed);
            // Each add copies the array, growing it by one; the 128th block wraps the count
            // negative.
            blockCount = (byte)(blocks.length + 1);
            ControlRecord[] newArray = new ControlRecord[blockCount];
            System.arraycopy(blocks, 0, newArray, 0, blocks.length);
            newArray[blockCount - 1] = ra;
            blocks = newArray;
        }
        return ra;
    }

    public void setBlock(int index, ControlRecord cr) {
        blocks[index] = cr;
    }

     /**
     * Gets the id of this block
     * 
     * @return the id associated with this block.
     */
    public int getId() {
        return id;
    }

    /**
     * Gets all the Control Records for this Data Block
     * 
     * @return an array of Control Records for this block
     */
    public ControlRecord[] getBlocks() {
        // Returns the internal array, not a copy.
        return blocks;
    }

    /**
     * A representation of this record as an array of 16 bytes: id, first
     * value, last value, the number of blocks and 3 reserved bytes.
     * 
     * @return the record as an array of bytes.
     */
    public byte[] toBytes() {
        // Only the header is written; the control records are not.
        byte[] buffer = new byte[16];
        int index = 0;
        ByteUtils.writeInt(buffer, index, id);
        ByteUtils.writeInt(buffer, index += 4, firstValue);
        ByteUtils.writeInt(buffer, index += 4, lastValue);
        buffer[index += 4] = blockCount;
        System.arraycopy(reserved, 0, buffer, ++index, 3);
        return buffer;
    }

    /**
     * Determines whether other DataBlock is logically equal to this one.
     * Two instances are logically equal id all fields are equal and the 
     * block arrays are equal.
     * 
     * @param o the DataBlock Object to compare
     * @return whether other DataBlock is logically equal to this one
     */
    @Override
    public boolean equals(Object o) {

        if (o == null) {
            return false;
        }
        if (!(o instanceof DataBlock)) {
            return false;
        }
        DataBlock other = (DataBlock) o;
        // Blocks are compared element by element with ControlRecord.equals.
        return other.blockCount == blockCount && other.id == id 
                && other.firstValue == firstValue && other.lastValue == lastValue 
                && Arrays.equals(other.reserved, reserved) && Arrays.equals(other.blocks, blocks);
    }

    /**
     * Override hashCode admissibly never called.
     * 
     * @return 42 
     */
    @Override
    public int hashCode() {

        // Fails when assertions are enabled. Otherwise every instance hashes to 42, so hashed
        // collections still work but all instances collide.
        assert false : "hashCode not designed";
        return 42; // should never be called
    }
}
