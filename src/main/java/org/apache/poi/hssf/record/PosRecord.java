package org.apache.poi.hssf.record;

/**
 * The position of a chart element: top-left and bottom-right modes, then x1, y1, x2, y2 with unused words between.
 */
public final class PosRecord extends ShortFieldsRecord {
    public static final short sid = 0x104F;

    public PosRecord() {
        super(10);
    }

    public PosRecord(RecordInputStream in) {
        super(in, 10);
    }

    public short getMdTopLt() {
        return fields[0];
    }

    public void setMdTopLt(short value) {
        fields[0] = value;
    }

    public short getMdBotRt() {
        return fields[1];
    }

    public void setMdBotRt(short value) {
        fields[1] = value;
    }

    public short getX1() {
        return fields[2];
    }

    public void setX1(short value) {
        fields[2] = value;
    }

    public short getUnused1() {
        return fields[3];
    }

    public void setUnused1(short value) {
        fields[3] = value;
    }

    public short getY1() {
        return fields[4];
    }

    public void setY1(short value) {
        fields[4] = value;
    }

    public short getUnused2() {
        return fields[5];
    }

    public void setUnused2(short value) {
        fields[5] = value;
    }

    public short getX2() {
        return fields[6];
    }

    public void setX2(short value) {
        fields[6] = value;
    }

    public short getUnused3() {
        return fields[7];
    }

    public void setUnused3(short value) {
        fields[7] = value;
    }

    public short getY2() {
        return fields[8];
    }

    public void setY2(short value) {
        fields[8] = value;
    }

    public short getUnused4() {
        return fields[9];
    }

    public void setUnused4(short value) {
        fields[9] = value;
    }

    @Override
    public short getSid() {
        return sid;
    }
}
