package org.apache.poi.hssf.record;

import org.apache.poi.util.LittleEndian;

/**
 * A radar chart group: options (bit 0 axis labels, bit 1 shadow) and an unused field.
 */
public final class RadarRecord extends Record {
    public static final short sid = 0x103E;

    private short options;
    private short reserved;

    public RadarRecord() {
    }

    public RadarRecord(RecordInputStream in) {
        options = in.readShort();
        reserved = in.readShort();
    }

    public short getOptions() {
        return options;
    }

    public void setOptions(short value) {
        options = value;
    }

    public short getReserved() {
        return reserved;
    }

    public void setReserved(short value) {
        reserved = value;
    }

    @Override
    public short getSid() {
        return sid;
    }

    @Override
    public int getRecordSize() {
        return 8;
    }

    @Override
    public int serialize(int offset, byte[] data) {
        int pos = offset;
        LittleEndian.putShort(data, pos, sid);
        LittleEndian.putShort(data, pos + 2, (short) 4);
        pos += 4;
        LittleEndian.putShort(data, pos, options); pos += 2;
        LittleEndian.putShort(data, pos, reserved); pos += 2;
        return pos - offset;
    }
}
