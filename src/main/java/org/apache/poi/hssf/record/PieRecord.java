package org.apache.poi.hssf.record;

/**
 * A pie or doughnut chart group: the first slice's angle, the doughnut hole size in percent (0 for a pie) and options.
 */
public final class PieRecord extends ShortFieldsRecord {
    public static final short sid = 0x1019;

    public PieRecord() {
        super(3);
    }

    public PieRecord(RecordInputStream in) {
        super(in, 3);
    }

    public short getDoughnutCenterHoleSize() {
        return fields[1];
    }

    @Override
    public short getSid() {
        return sid;
    }
}
