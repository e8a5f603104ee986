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

    public short getStartAngle() {
        return fields[0];
    }

    public void setStartAngle(short value) {
        fields[0] = value;
    }

    public short getDoughnutCenterHoleSize() {
        return fields[1];
    }

    public void setDoughnutCenterHoleSize(short value) {
        fields[1] = value;
    }

    public short getOptions() {
        return fields[2];
    }

    public void setOptions(short value) {
        fields[2] = value;
    }

    @Override
    public short getSid() {
        return sid;
    }
}
