/*
 * Holds a border and shading property structure made of ten sub-objects: four border records, a
 * shading pattern, a pattern color and four bit-field border records. The constructor creates all
 * ten empty. fromBytes builds a fresh instance and then fills it from a byte array through the
 * inherited fillFields. clone copies the structure so that no sub-object is shared with the
 * original.
 */
package unnamed;

public class BorderProperties extends BorderPropertiesBase {

    public BorderProperties() {
        field_3_brcTop = new PackedInfo();
        field_4_brcLeft = new PackedInfo();
        field_5_brcBottom = new PackedInfo();
        field_6_brcRight = new PackedInfo();
        field_7_shd = new ShadingPattern();
        field_8_shd2000 = new PatternColor();
        field_9_brc2000Top = new BitFieldRecord();
        field_10_brc2000Left = new BitFieldRecord();
        field_11_brc2000Bottom = new BitFieldRecord();
        field_12_brc2000Right = new BitFieldRecord();
    }

    /**
     * Parsing starts at offset in data, and the base class's fillFields decides how many bytes are
     * read for each field.
     */
    public static BorderProperties fromBytes(byte[] data, int offset) {
        BorderProperties struct = new BorderProperties();
        struct.fillFields(data, offset);
        return struct;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Each sub-object field of the copy is then reassigned to a separate clone of this
        // instance's object, so changing the copy's borders or shading does not change the
        // original.
        BorderProperties bp = (BorderProperties) super.clone();
        bp.field_3_brcTop = (PackedInfo) this.field_3_brcTop.clone();
        bp.field_4_brcLeft = (PackedInfo) this.field_4_brcLeft.clone();
        bp.field_5_brcBottom = (PackedInfo) this.field_5_brcBottom.clone();
        bp.field_6_brcRight = (PackedInfo) this.field_6_brcRight.clone();
        bp.field_7_shd = (ShadingPattern) this.field_7_shd.clone();
        bp.field_8_shd2000 = (PatternColor) this.field_8_shd2000.clone();
        bp.field_9_brc2000Top = (BitFieldRecord)this.field_9_brc2000Top.clone();
        bp.field_10_brc2000Left = (BitFieldRecord) this.field_10_brc2000Left.clone();
        bp.field_11_brc2000Bottom = (BitFieldRecord) this.field_11_brc2000Bottom.clone();
        bp.field_12_brc2000Right = (BitFieldRecord) this.field_12_brc2000Right.clone();
        return bp;
    }
}
