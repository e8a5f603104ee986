package org.apache.poi.hssf.record;

import org.apache.poi.util.LittleEndian;

/**
 * A line chart group: bit 0 stacked, bit 1 shown as percentage, bit 2 shadow.
 */
public final class LineRecord extends Record {
    public static final short sid = 0x1018;

    private short options;

    public LineRecord() {
    }

    public LineRecord(RecordInputStream in) {
        options = in.readShort();
    }

    public short getOptions() {
        return options;
    }

    public void setOptions(short value) {
        options = value;
    }

    public boolean isStacked() {
        return (options & 1) != 0;
    }

    public boolean isDisplayAsPercentage() {
        return (options & 2) != 0;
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
