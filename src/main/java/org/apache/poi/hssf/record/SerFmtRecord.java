package org.apache.poi.hssf.record;

/**
 * Series format options: bit 0 smoothed line, bit 1 3-D bubbles, bit 2 arrow shadow.
 */
public final class SerFmtRecord extends ShortFieldsRecord {
    public static final short sid = 0x105D;

    public SerFmtRecord() {
        super(1);
    }

    public SerFmtRecord(RecordInputStream in) {
        super(in, 1);
    }

    public short getOptions() {
        return fields[0];
    }

    public void setOptions(short value) {
        fields[0] = value;
    }

    @Override
    public short getSid() {
        return sid;
    }
}
