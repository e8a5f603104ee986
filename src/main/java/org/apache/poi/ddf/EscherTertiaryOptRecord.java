package org.apache.poi.ddf;

/**
 * The third property table of a shape: same layout as EscherOptRecord, under its own record id.
 */
public class EscherTertiaryOptRecord extends EscherOptRecord
{
    public static final short RECORD_ID = (short) 0xF122;

    public EscherTertiaryOptRecord()
    {
        setRecordId(RECORD_ID);
    }

    public String getRecordName()
    {
        return "TertiaryOpt";
    }
}
