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

    public short getMdBotRt() {
        return fields[1];
    }

    public short getX1() {
        return fields[2];
    }

    public short getY1() {
        return fields[4];
    }

    @Override
    public short getSid() {
        return sid;
    }
}
