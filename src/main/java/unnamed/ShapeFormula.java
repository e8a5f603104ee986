/*
 * Decodes an 8-byte formula record into a flag word and three operands. The low byte of the flags
 * indexes operationNames, and bits 0x2000, 0x4000 and 0x8000 mark operands 1 to 3 for decoding. A
 * marked operand from 0x147 to 0x150 is reported as its distance from 0x147 and counts as special,
 * one with high byte 0x04 is reported as its low byte and counts as a literal, and any other is
 * returned as stored.
 */
package unnamed;

final public class ShapeFormula
{
    /* flag bits for the operation */
    private short flags;
    /* up to three arguments */
    private short operand1;
    private short operand2;
    private short operand3;
    /* list of operation names */
    public static String[] operationNames =
    { "sum", "prod", "mid", "abs", "min", "max", "if", "mod", "atan2",
        "sin", "cos", "cosatan2", "sinatan2", "sqrt", "sumangle", "ellipse", "tan" };

    /**
     * data needs at least 8 bytes, read as four shorts at offsets 0, 2, 4 and 6.
     */
    public ShapeFormula(byte[] data)
    {
        flags = ByteUtils.readShort(data, 0);
        operand1 = ByteUtils.readShort(data, 2);
        operand2 = ByteUtils.readShort(data, 4);
        operand3 = ByteUtils.readShort(data, 6);
    }

    private static boolean isSpecialRange(short value)
    {
        // The range is inclusive, so decoded special values run from 0 to 9.
        return value >= 0x147 && value <= 0x150;
    }

    private static boolean isByteLiteral(short value)
    {
        // The two tests never overlap: every value in the special range has high byte 0x01.
        return (value & 0xff00) == 0x400;
    }

    private boolean usesFirstFlag()
    {
        return (flags & 0x2000) != 0;
    }

    private boolean usesSecondFlag()
    {
        return (flags & 0x4000) != 0;
    }

    private boolean usesThirdFlag()
    {
        return (flags & 0x8000) != 0;
    }

    public short getOperation()
    {
        // Only 17 names exist, so toString throws ArrayIndexOutOfBoundsException for an operation
        // of 17 or more.
        return (short) (flags & 0xff);
    }

    public short getOperand1()
    {
        // With flag 0x2000 set, 0x149 decodes to 2 and 0x040A to 10; with it clear, both come back
        // unchanged.
        return usesFirstFlag() ? isSpecialRange(operand1) ? (short) (operand1 - 0x147) : isByteLiteral(operand1) ? (short) (operand1 &
                                                                                                                            0xff) : operand1 : operand1;
    }

    public boolean isOperand1Special()
    {
        return usesFirstFlag() && isSpecialRange(operand1);
    }

    public boolean isOperand1Literal()
    {
        return usesFirstFlag() && isByteLiteral(operand1);
    }

    public short getOperand2()
    {
        return usesSecondFlag() ? isSpecialRange(operand2) ? (short) (operand2 - 0x147) : isByteLiteral(operand2) ? (short) (operand2 &
                                                                                                                            0xff) : operand2 : operand2;
    }

    public boolean isOperand2Special()
    {
        return usesSecondFlag() && isSpecialRange(operand2);
    }

    public boolean isOperand2Literal()
    {
        return usesSecondFlag() && isByteLiteral(operand2);
    }

    public short getOperand3()
    {
        return usesThirdFlag() ? isSpecialRange(operand3) ? (short) (operand3 - 0x147) : isByteLiteral(operand3) ? (short) (operand3 &
                                                                                                                            0xff) : operand3 : operand3;
    }

    public boolean isOperand3Special()
    {
        return usesThirdFlag() && isSpecialRange(operand3);
    }

    public boolean isOperand3Literal()
    {
        return usesThirdFlag() && isByteLiteral(operand3);
    }

    public String toString()
    {
        return operationNames[getOperation()] + " " + getOperand1() + " " + getOperand2() + " " + getOperand3();
    }
}
