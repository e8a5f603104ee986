package org.apache.poi.hssf.record;

import org.apache.poi.util.LittleEndian;

/**
 * A pie or doughnut chart group: the first slice's angle, the doughnut hole size in percent (0 for a pie) and options.
 */
public final class PieRecord extends Record {
    public static final short sid = 0x1019;

    private short startAngle;
    private short doughnutCenterHoleSize;
    private short options;

    public PieRecord() {
    }

    public PieRecord(RecordInputStream in) {
        startAngle = in.readShort();
        doughnutCenterHoleSize = in.readShort();
        options = in.readShort();
    }

    public short getStartAngle() {
        return startAngle;
    }

    public void setStartAngle(short value) {
        startAngle = value;
    }

    public short getDoughnutCenterHoleSize() {
        return doughnutCenterHoleSize;
    }

    public void setDoughnutCenterHoleSize(short value) {
        doughnutCenterHoleSize = value;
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
        return 10;
    }

    @Override
    public int serialize(int offset, byte[] data) {
        int pos = offset;
        LittleEndian.putShort(data, pos, sid);
        LittleEndian.putShort(data, pos + 2, (short) 6);
        pos += 4;
        LittleEndian.putShort(data, pos, startAngle); pos += 2;
        LittleEndian.putShort(data, pos, doughnutCenterHoleSize); pos += 2;
        LittleEndian.putShort(data, pos, options); pos += 2;
        return pos - offset;
    }
}
