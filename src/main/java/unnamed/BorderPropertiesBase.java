/*
 * Reads and writes a cell descriptor's flags short, an unused short and four borders at fixed byte
 * offsets in a caller's array. The flag getters decode bits of that flags short. Shading and the
 * 2000 borders are not part of the byte layout: getTextBody returns field_7_shd, which no method
 * shown here sets, while applyFill sets the 2000 shading from outside. fillFields, or some other
 * way of setting the four borders, must run before serialize.
 */
package unnamed;

import java.io.Serializable;

/**
 * Fields of a table cell descriptor (TC): 20 bytes in a table definition, flags, an unused short
 * and the four borders; the shadings and the 2000 borders come from their own properties.
 */
public abstract class BorderPropertiesBase implements Serializable, Cloneable
{
    /**
     * Masks over field_1_rgf; vertAlign covers the two bits of 0x0180.
     */
    private static final BitField fVertMerge = ObjectCache.getBitField(0x0020);
    private static final BitField fVertRestart = ObjectCache.getBitField(0x0040);
    private static final BitField vertAlign = ObjectCache.getBitField(0x0180);

    protected short field_1_rgf;
    protected short field_2_unused;
    protected PackedInfo field_3_brcTop;
    protected PackedInfo field_4_brcLeft;
    protected PackedInfo field_5_brcBottom;
    protected PackedInfo field_6_brcRight;
    protected ShadingPattern field_7_shd;
    protected PatternColor field_8_shd2000;
    protected BitFieldRecord field_9_brc2000Top;
    protected BitFieldRecord field_10_brc2000Left;
    protected BitFieldRecord field_11_brc2000Bottom;
    protected BitFieldRecord field_12_brc2000Right;

    /**
     * Layout: two shorts at 0 and 2, then four borders of 4 bytes each at 4, 8, 12 and 16. The
     * array must hold at least offset + 20 bytes. Fields 7 to 12 are left as they were.
     */
    protected void fillFields(byte[] data, int offset)
    {
        field_1_rgf = ByteUtils.readShort(data, offset);
        field_2_unused = ByteUtils.readShort(data, offset + 2);
        field_3_brcTop = new PackedInfo(data, offset + 4);
        field_4_brcLeft = new PackedInfo(data, offset + 8);
        field_5_brcBottom = new PackedInfo(data, offset + 12);
        field_6_brcRight = new PackedInfo(data, offset + 16);
    }

    /**
     * Writes the same 20-byte layout that fillFields reads, so a read followed by a write keeps
     * those bytes. A null border field makes its writeTo call fail.
     */
    public void serialize(byte[] data, int offset)
    {
        ByteUtils.writeShort(data, offset, field_1_rgf);
        ByteUtils.writeShort(data, offset + 2, field_2_unused);
        field_3_brcTop.writeTo(data, offset + 4);
        field_4_brcLeft.writeTo(data, offset + 8);
        field_5_brcBottom.writeTo(data, offset + 12);
        field_6_brcRight.writeTo(data, offset + 16);
    }

    /** The cell continues a vertical merge. */
    public boolean isHidden()
    {
        return fVertMerge.isSet(field_1_rgf);
    }

    /** The cell starts a vertical merge. */
    public boolean isLocked()
    {
        return fVertRestart.isSet(field_1_rgf);
    }

    /** Vertical alignment: 0 top, 1 center, 2 bottom. */
    public byte getAlignment()
    {
        return (byte)vertAlign.getValue(field_1_rgf);
    }

    public ShadingPattern getTextBody()
    {
        return field_7_shd;
    }

    public PatternColor getFillRef()
    {
        return field_8_shd2000;
    }

    /**
     * Only replaces the stored value; serialize never writes it.
     */
    public void applyFill(PatternColor shd2000)
    {
        field_8_shd2000 = shd2000;
    }
}
