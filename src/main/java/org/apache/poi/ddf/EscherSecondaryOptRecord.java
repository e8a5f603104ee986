package org.apache.poi.ddf;

/**
 * The second property table of a shape: same layout as EscherOptRecord, under its own record id.
 */
public class EscherSecondaryOptRecord extends EscherOptRecord
{
    public static final short RECORD_ID = (short) 0xF121;

    public EscherSecondaryOptRecord()
    {
        setRecordId(RECORD_ID);
    }

    public String getRecordName()
    {
        return "SecondaryOpt";
    }
}
