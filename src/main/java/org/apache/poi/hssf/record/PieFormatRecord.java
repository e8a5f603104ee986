package org.apache.poi.hssf.record;

import org.apache.poi.util.LittleEndian;

/**
 * The distance of an exploded pie slice from the centre, in percent of the radius.
 */
public final class PieFormatRecord extends Record {
    public static final short sid = 0x100B;

    private short percentExplosion;

    public PieFormatRecord() {
    }

    public PieFormatRecord(RecordInputStream in) {
        percentExplosion = in.readShort();
    }

    public short getPercentExplosion() {
        return percentExplosion;
    }

    public void setPercentExplosion(short value) {
        percentExplosion = value;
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
        LittleEndian.putShort(data, pos, percentExplosion); pos += 2;
        return pos - offset;
    }
}
