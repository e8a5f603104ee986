package org.apache.poi.hssf.record;

import org.apache.poi.util.LittleEndian;

/**
 * Series format options: bit 0 smoothed line, bit 1 3-D bubbles, bit 2 arrow shadow.
 */
public final class SerFmtRecord extends Record {
    public static final short sid = 0x105D;

    private short options;

    public SerFmtRecord() {
    }

    public SerFmtRecord(RecordInputStream in) {
        options = in.readShort();
    }

    public short getOptions() {
        return options;
    }

    public void setOptions(short value) {
        options = value;
    }

    @Override
    public short getSid() {
        return sid;
    }

    @Override
    public int getRecordSize() {
        return 6;
    }

    @Override
    public int serialize(int offset, byte[] data) {
        int pos = offset;
        LittleEndian.putShort(data, pos, sid);
        LittleEndian.putShort(data, pos + 2, (short) 2);
        pos += 4;
        LittleEndian.putShort(data, pos, options); pos += 2;
        return pos - offset;
    }
}
