/*
 * Keeps one fixed 128-byte record in its own buffer and reads and writes typed fields at fixed
 * offsets in it. Up to 31 name characters sit as 16-bit values in bytes 0-63, with their byte
 * length at 64. A type byte and a code byte follow at 66 and 67, then link ints at 68, 72 and 76,
 * a 16-byte Guid at 80 and seven more ints from 96 to 123. A record is either built blank or
 * parsed from an existing array, and writeTo emits the buffer as it stands. Parent and sibling
 * links are stored as the other record's sheet index, with -1 meaning none.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

public abstract class AbstractFileRecord implements ShapeNode {
    
    /**
     * Values below 4096 count as small, negative ones included; isCompact applies this test to the
     * flags field.
     */
    public static boolean isSmall(int flags) {
        return flags < 4096;
    }
    
    private OffsetShort sizeField;
    private OffsetByteValue typeField;
    private OffsetByteValue codeField;
    private ByteBackedInt prevRef;
    private ByteBackedInt nextRef;
    private ByteBackedInt extraField;
    private Guid formula;
    
    private ByteBackedInt indexField;
    private ByteBackedInt rowField;
    private ByteBackedInt columnField;
    private ByteBackedInt levelField;
    private ByteBackedInt styleField;
    private ByteBackedInt valueField;
    private ByteBackedInt flagsField;
    
    /**
     * Every field object views this one array, so each setter that passes the buffer along changes
     * what writeTo emits.
     */
    private byte[] buffer = new byte[128];
    
    private ShapeNode parentNode;
    private ShapeNode siblingNode;
    private String name;
    private int sheetIndex;
    
    /**
     * Blank record: the three link ints start at -1 (unassigned, see isAssigned) and the other
     * ints at 0, with sheetIndex at -1. setName("") writes 32 zero slots and a size of 2, so
     * parsing the result back gives an empty name.
     */
    protected AbstractFileRecord() {
        Arrays.fill(buffer, (byte)0);
        sizeField = new OffsetShort(64);
        typeField = new OffsetByteValue(66);
        codeField = new OffsetByteValue(67);
        prevRef = new ByteBackedInt(68, -1, buffer);
        nextRef = new ByteBackedInt(72, -1, buffer);
        extraField = new ByteBackedInt(76, -1, buffer);
        formula = new Guid(buffer, 80);
        indexField = new ByteBackedInt(96, 0, buffer);
        rowField = new ByteBackedInt(100, 0, buffer);
        columnField = new ByteBackedInt(104, 0, buffer);
        levelField = new ByteBackedInt(108, 0, buffer);
        styleField = new ByteBackedInt(112, 0, buffer);
        valueField = new ByteBackedInt(116);
        flagsField = new ByteBackedInt(120, 0, buffer);
        sheetIndex = -1;
        setName("");
        setParentNode((ShapeNode)null);
        setSiblingNode(null);
    }
    
    /**
     * Copies exactly 128 bytes from data starting at offset, so data needs at least offset + 128
     * bytes or arraycopy throws.
     */
    protected AbstractFileRecord(int index, byte[] data, int offset) {
        System.arraycopy(data, offset, buffer, 0, 128);
        sizeField = new OffsetShort(64, buffer);
        typeField = new OffsetByteValue(66, buffer);
        codeField = new OffsetByteValue(67, buffer);
        prevRef = new ByteBackedInt(68, buffer);
        nextRef = new ByteBackedInt(72, buffer);
        extraField = new ByteBackedInt(76, buffer);
        formula = new Guid(buffer, 80);
        indexField = new ByteBackedInt(96, buffer);
        rowField = new ByteBackedInt(100, buffer);
        columnField = new ByteBackedInt(104, buffer);
        levelField = new ByteBackedInt(108, buffer);
        styleField = new ByteBackedInt(112, buffer);
        valueField = new ByteBackedInt(116, buffer);
        flagsField = new ByteBackedInt(120, buffer);
        sheetIndex = index;
        // The size field holds the name's byte length plus one 16-bit terminator: a size of 10
        // gives 10 / 2 - 1 = 4 characters read from bytes 0-7, and a size of 0 or 2 gives an empty
        // name.
        int i = (int)sizeField.getValue() / 2 - 1;
        if (i < 1) {
            name = "";
        } else {
            char[] chars = new char[i];
            int index2 = 0;
            for (int num = 0; num < i; num++) {
                chars[num] = (char)(new OffsetShort(index2, buffer).getValue());
                index2 += 2;
            }
            name = new String(chars, 0, chars.length);
        }
        // Node references are not resolved here, so getNextRef and getPrevRef still return the
        // parsed link values while both node fields stay null.
        parentNode = null;
        siblingNode = null;
    }
    
    public abstract boolean isEnabled();
    
    protected abstract void refresh();
    
    protected void setTypeField(byte type) {
        typeField.setValueAndWrite(type, buffer);
    }

    protected void setFlagsField(int flags) {
        flagsField.setAndWrite(flags, buffer);
    }
    
    protected void setExtraField(int index) {
        extraField.setAndWrite(index, buffer);
    }
    
    protected void setCodeField(byte code) {
        codeField.setValueAndWrite(code, buffer);
    }
    
    protected int getExtraField() {
        return extraField.getValue();
    }
    
    public int getValueField() {
        return valueField.getValue();
    }

    public void setValueField(int index) {
        valueField.setAndWrite(index, buffer);
    }
    
    protected int getSheetIndex() {
        return sheetIndex;
    }
    
    /**
     * Changes only the in-memory index; no buffer bytes are written, so records already linked to
     * this one keep the old value until they are linked again.
     */
    protected void setSheetIndex(int index) {
        sheetIndex = index;
    }

     
    public int getFlagsField() {
        return flagsField.getValue();
    }
    
    public boolean isCompact() {
        return isSmall(flagsField.getValue());
    }

    /**
     * The parent's sheet index goes into the link at offset 72 and the sibling's, below, into
     * offset 68. A non-null node must be an AbstractFileRecord or the cast throws, and a node
     * whose sheet index is still -1 is stored as unassigned.
     */
    public void setParentNode(ShapeNode node) {
        parentNode = node;
        nextRef.setAndWrite(node == null ? -1 : ((AbstractFileRecord)node).getSheetIndex(), buffer);
    }
    
    public void setSiblingNode(ShapeNode node) {
        siblingNode = node;
        prevRef.setAndWrite(node == null ? -1 : ((AbstractFileRecord)node).getSheetIndex(), buffer);
    }
    
    /**
     * A null Guid zeroes bytes 80-95; otherwise the Guid writes itself there and the reference is
     * kept for getFormula.
     */
    public void setFormula(Guid guid) {
        formula = guid;
        if (guid == null) {
            Arrays.fill(buffer, 80, 96, (byte)0);               
        } else {
            guid.writeTo(buffer, 80);
        }
    }
    
    public void writeTo(OutputStream stream) 
    throws IOException {
        stream.write(buffer);
    }
    
    /**
     * Example: "Root" has 4 chars, so slots 0-3 get the characters, slots 4-31 get zeros and the
     * size becomes (4 + 1) * 2 = 10, which the parsing constructor turns back into 4 characters.
     * Longer names are cut to 31, so slot 31 always holds a zero terminator.
     */
    protected final void setName(String name) {
        char[] chars = name.toCharArray();
        int i = chars.length;
        if (i > 31) {
            i = 31;
        }
        this.name = new String(chars, 0, i);
        int bufferLoc = 0;
        
        int numBytes;
        // Copy over up to 31 chars of text into the buffer.
        for (numBytes = 0; numBytes < i; ++numBytes) {
            new OffsetShort(bufferLoc, (short) chars[numBytes], buffer);            
            bufferLoc += 2;
            bufferLoc = (short)bufferLoc;
        }

        /* Pad out with 0's so we don't have any garbage left. */
        for (; numBytes < (31 + 1); ++numBytes) {
            new OffsetShort(bufferLoc, (short) 0, buffer);            
            bufferLoc += 2;
            bufferLoc = (short)bufferLoc;
        }
        sizeField.setValue((short) ((i + 1) * 2), buffer);
    }

    public String getName() {
        return name;
    }

    int getNextRef() {
        return nextRef.getValue();
    }
    
    int getPrevRef() {
        return prevRef.getValue();
    }
          
    /**
     * -1 marks a link with no target, as written by the blank constructor and by the link setters
     * for null.
     */
    static boolean isAssigned(int loc) {
        return (loc != -1);
    }
    
    public Guid getFormula() {
        return formula;
    }
}
