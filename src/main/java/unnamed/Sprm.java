package unnamed;

/**
 * Holds information about the byte structure of an SPRM. Usually, SPRMs are
 * accompanied by an operand of a specific size. Knowledge of this size is
 * crucial for further processing (i.e. to locate the next SPRM).
 *
 */
public class Sprm
{
    private static final BitField ISPMD_MASK = ObjectCache.getBitField( 0x01FF );
    
    private static final BitField SPEC_FLAG = ObjectCache.getBitField( 0x0200 );
    
    private static final BitField SGC_MASK = ObjectCache.getBitField( 0x1C00 );

    private static final BitField SPRA_MASK = ObjectCache.getBitField( 0xE000 );
    
    /**
     * Data containing the SPRM opcode and operand.
     */
    private byte[] data;

    /**
     * The SPRM's opcode.
     */
    private short opcode;
    
    /**
     * Byte offset to the SPRM's operand.
     */
    private int offset;
    
    /**
     * The SPRM's index. Identifies one property. (see ISPMD MASK)
     */
    private int index;
    
    /**
     * The type of the operand. (see SGC MASK)
     */
    private int operandType;
    
    /**
     * The size code of the operand.(see SPRA MASK)
     */
    private int sizeCode;
    
    /**
     * The size of the operand, in bytes. Includes the SPRM's opcode.
     */
    private int operandSize;

    /**
     * Creates a new SPRM. Attempts to read and decode the opcode.
     *
     * @param data  the data containing the SPRM's opcode and operand
     * @param idx   position of the opcode relative to the beginning of
     *              <code>data</code>
     */
    public Sprm( byte[] data, int idx )
    {
        this.data = data;
        this.opcode = ByteUtils.readShort( data, idx );
        this.offset = idx + 2;

        this.index = ISPMD_MASK.getValue( opcode );
        operandType = SGC_MASK.getValue( opcode );
        sizeCode = SPRA_MASK.getValue( opcode );
        operandSize = computeOperandSize( opcode );
    }
    
    public static int getIndex( short opcode )
    {
        return ISPMD_MASK.getValue( opcode );
    }
    
    public static int getOperandType( short opcode )
    {
        return SGC_MASK.getValue( opcode );
    }
    
    private int computeOperandSize( short opcode )
    {
        int operandSize;
        switch( sizeCode )
        {
            case 0:;
            case 1:
                operandSize = 3;
                break;
            case 2:;
            case 4:;
            case 5:
                operandSize = 4;
                break;
            case 3:
                operandSize = 6;
                break;
            case 6:
                // These opcodes carry a two-byte length; all others a one-byte length.
                if(
                    opcode == (short)0xD608 ||
                    opcode == (short)0xC615 ||
                    opcode == (short)0xD606 
                )
                {
                    operandSize = 3 + (0xFFFF & ByteUtils.readShort( data, offset ));
                    offset += 2;
                    break;
                }
                operandSize = 3 + (data[ offset++ ] & 0xFF);
                break;
            case 7:
                operandSize = 5;
                break;
            default:
                throw new IllegalArgumentException(
                "SPRM contains an invalid size code" );
        }
        return operandSize;
    }

    /**
     * Retrieves the type of the operand.
     *
     * @return  the type of the operand, as expected by the SPRM.
     */
    public int getOperandType()
    {
        return operandType;
    }

    /**
     * Retrieves the index describing the property.
     *
     * @return  the index describing the property that is changed by the SPRM.
     */
    public int getIndex()
    {
        return index;
    }

    /**
     * Retrieves the offset to the operand.
     *
     * @return  the offset to the operand, measured from the start of the data
     *          that was used to initiate this SPRM.
     */
    public int getOffset()
    {
        return offset;
    }

    /**
     * Retrieves the operand.
     *
     * @return  the operand.
     */
    public int readOperand()
    {
        int res;
        switch( sizeCode )
        {
            case 0:
                ;
            case 1:
                res = data[ offset ];
                break;
            case 2:
                ;
            case 4:
                ;
            case 5:
                res = ByteUtils.readShort( data, offset );
                break;

            case 3:
                res = ByteUtils.readInt( data, offset );
                break;

            case 6:
                int size = operandSize - 3;
                byte[] temp = new byte[4];
                for (int i = 0; i < size && i < temp.length; i++)
                {
                    if (offset + i < data.length)
                    {
                        temp[i] = data[offset + i];
                    }                  
                }
                res = ByteUtils.readInt( temp, 0 );
                break;

            case 7:
                temp = new byte[]
                { data[ offset ],
                  data[ offset + 1 ],
                  data[ offset + 2 ],
                  0 };
                res = ByteUtils.readInt( temp, 0 );
                break;

            default:
                throw new IllegalArgumentException(
                "SPRM contains an invalid size code" );
        }

        return res;
    }

    /**
     * Retrieves the operand size.
     *
     * @return  the size of the SPRM including opcode and operand. The size is
     *          measured in bytes.
     * @see     #getData
     */
    public int getOperandSize()
    {
        return operandSize;
    }

    /**
     * Retrieves the data arrays containing the SPRM's opcode and operand.
     *
     * @return  the data.
     * @see     #getOperandSize
     */
    public byte[] getData()
    {
        return data;
    }

    /**
     * Retrieves a string representation of this object. The opcode is
     * represented in hexadecimal form.
     *
     * @return  string representation of this object.
     */
    @Override
    public String toString()
    {
        return "0x" + Integer.toHexString( opcode );
    }
}
