package unnamed;

/**
 * Walks the sprms of a grpprl, from an offset to the end of the array.
 */
public class SprmIterator
{
    private final byte[] grpprl;
    private int offset;

    public SprmIterator(byte[] grpprl, int offset)
    {
        this.grpprl = grpprl;
        this.offset = offset;
    }

    /** True while an opcode (two bytes) is left to read. */
    public boolean hasNext()
    {
        return offset < grpprl.length - 1;
    }

    /** The next sprm; its size counts the opcode, any length prefix and the operand. */
    public Sprm next()
    {
        Sprm sprm = new Sprm(grpprl, offset);
        offset += sprm.getOperandSize();
        return sprm;
    }
}
