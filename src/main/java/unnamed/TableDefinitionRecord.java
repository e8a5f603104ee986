/*
 * A table-definition record whose constructor gives each of the twelve border fields a fresh
 * object. clone copies the shading arrays, border arrays and border objects, so the copy gets its
 * own instances.
 */
package unnamed;

public class TableDefinitionRecord extends TablePropertiesBase implements Cloneable
{

    public TableDefinitionRecord()
    {
        // Only the twelve border objects are created here; the four array fields are not set in
        // this constructor.
        field_11_brcBottom = new PackedInfo();
        field_12_brcTop = new PackedInfo();
        field_13_brcLeft = new PackedInfo();
        field_14_brcRight = new PackedInfo();
        field_15_brcVertical = new PackedInfo();
        field_16_brcHorizontal = new PackedInfo();
        field_18_brc2000Bottom = new BitFieldRecord();
        field_19_brc2000Top = new BitFieldRecord();
        field_20_brc2000Left = new BitFieldRecord();
        field_21_brc2000Right = new BitFieldRecord();
        field_22_brc2000Vertical = new BitFieldRecord();
        field_23_brc2000Horizontal = new BitFieldRecord();
    }

    @Override
    public Object clone()
        throws CloneNotSupportedException
    {
        // super.clone copies references only; the lines below replace each array and object field
        // that clone handles with its own copy.
        TableDefinitionRecord tabledefinitionrecord = (TableDefinitionRecord)super.clone();
        // Assumes field_10_rgshd, field_17_rgshd2000, field_8_rgdxaCenter, field_9_rgtc and each
        // of their elements are non-null; a null one throws NullPointerException.
        tabledefinitionrecord.field_10_rgshd = new ShadingPattern[field_10_rgshd.length];
        for(int i = 0; i < field_10_rgshd.length; i++)
            tabledefinitionrecord.field_10_rgshd[i] = (ShadingPattern)field_10_rgshd[i].clone();

        tabledefinitionrecord.field_11_brcBottom = (PackedInfo)field_11_brcBottom.clone();
        tabledefinitionrecord.field_12_brcTop = (PackedInfo)field_12_brcTop.clone();
        tabledefinitionrecord.field_13_brcLeft = (PackedInfo)field_13_brcLeft.clone();
        tabledefinitionrecord.field_14_brcRight = (PackedInfo)field_14_brcRight.clone();
        tabledefinitionrecord.field_15_brcVertical = (PackedInfo)field_15_brcVertical.clone();
        tabledefinitionrecord.field_16_brcHorizontal = (PackedInfo)field_16_brcHorizontal.clone();
        tabledefinitionrecord.field_17_rgshd2000 = new PatternColor[field_17_rgshd2000.length];
        for(int j = 0; j < field_17_rgshd2000.length; j++)
            tabledefinitionrecord.field_17_rgshd2000[j] = (PatternColor)field_17_rgshd2000[j].clone();

        tabledefinitionrecord.field_18_brc2000Bottom = (BitFieldRecord)field_18_brc2000Bottom.clone();
        tabledefinitionrecord.field_19_brc2000Top = (BitFieldRecord)field_19_brc2000Top.clone();
        tabledefinitionrecord.field_20_brc2000Left = (BitFieldRecord)field_20_brc2000Left.clone();
        tabledefinitionrecord.field_21_brc2000Right = (BitFieldRecord)field_21_brc2000Right.clone();
        tabledefinitionrecord.field_22_brc2000Vertical = (BitFieldRecord)field_22_brc2000Vertical.clone();
        tabledefinitionrecord.field_23_brc2000Horizontal = (BitFieldRecord)field_23_brc2000Horizontal.clone();
        // Array clone copies only the elements, not any objects they point to.
        tabledefinitionrecord.field_8_rgdxaCenter = field_8_rgdxaCenter.clone();
        tabledefinitionrecord.field_9_rgtc = new BorderProperties[field_9_rgtc.length];
        for(int k = 0; k < field_9_rgtc.length; k++)
            tabledefinitionrecord.field_9_rgtc[k] = (BorderProperties)field_9_rgtc[k].clone();

        return tabledefinitionrecord;
    }
}
