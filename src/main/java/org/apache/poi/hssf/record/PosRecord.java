package org.apache.poi.hssf.record;

import org.apache.poi.util.LittleEndian;

/**
 * The position of a chart element: top-left and bottom-right modes, then x1, y1, x2, y2 with unused words between.
 */
public final class PosRecord extends Record {
    public static final short sid = 0x104F;

    private short mdTopLt;
    private short mdBotRt;
    private short x1;
    private short unused1;
    private short y1;
    private short unused2;
    private short x2;
    private short unused3;
    private short y2;
    private short unused4;

    public PosRecord() {
    }

    public PosRecord(RecordInputStream in) {
        mdTopLt = in.readShort();
        mdBotRt = in.readShort();
        x1 = in.readShort();
        unused1 = in.readShort();
        y1 = in.readShort();
        unused2 = in.readShort();
        x2 = in.readShort();
        unused3 = in.readShort();
        y2 = in.readShort();
        unused4 = in.readShort();
    }

    public short getMdTopLt() {
        return mdTopLt;
    }

    public void setMdTopLt(short value) {
        mdTopLt = value;
    }

    public short getMdBotRt() {
        return mdBotRt;
    }

    public void setMdBotRt(short value) {
        mdBotRt = value;
    }

    public short getX1() {
        return x1;
    }

    public void setX1(short value) {
        x1 = value;
    }

    public short getUnused1() {
        return unused1;
    }

    public void setUnused1(short value) {
        unused1 = value;
    }

    public short getY1() {
        return y1;
    }

    public void setY1(short value) {
        y1 = value;
    }

    public short getUnused2() {
        return unused2;
    }

    public void setUnused2(short value) {
        unused2 = value;
    }

    public short getX2() {
        return x2;
    }

    public void setX2(short value) {
        x2 = value;
    }

    public short getUnused3() {
        return unused3;
    }

    public void setUnused3(short value) {
        unused3 = value;
    }

    public short getY2() {
        return y2;
    }

    public void setY2(short value) {
        y2 = value;
    }

    public short getUnused4() {
        return unused4;
    }

    public void setUnused4(short value) {
        unused4 = value;
    }

    @Override
    public short getSid() {
        return sid;
    }

    @Override
    public int getRecordSize() {
        return 24;
    }

    @Override
    public int serialize(int offset, byte[] data) {
        int pos = offset;
        LittleEndian.putShort(data, pos, sid);
        LittleEndian.putShort(data, pos + 2, (short) 20);
        pos += 4;
        LittleEndian.putShort(data, pos, mdTopLt); pos += 2;
        LittleEndian.putShort(data, pos, mdBotRt); pos += 2;
        LittleEndian.putShort(data, pos, x1); pos += 2;
        LittleEndian.putShort(data, pos, unused1); pos += 2;
        LittleEndian.putShort(data, pos, y1); pos += 2;
        LittleEndian.putShort(data, pos, unused2); pos += 2;
        LittleEndian.putShort(data, pos, x2); pos += 2;
        LittleEndian.putShort(data, pos, unused3); pos += 2;
        LittleEndian.putShort(data, pos, y2); pos += 2;
        LittleEndian.putShort(data, pos, unused4); pos += 2;
        return pos - offset;
    }
}
