package org.apache.poi.hssf.record;

/**
 * A radar chart group: options (bit 0 axis labels, bit 1 shadow) and an unused field.
 */
public final class RadarRecord extends ShortFieldsRecord {
    public static final short sid = 0x103E;

    public RadarRecord() {
        super(2);
    }

    public RadarRecord(RecordInputStream in) {
        super(in, 2);
    }

    public short getOptions() {
        return fields[0];
    }

    public void setOptions(short value) {
        fields[0] = value;
    }

    public short getReserved() {
        return fields[1];
    }

    public void setReserved(short value) {
        fields[1] = value;
    }

    @Override
    public short getSid() {
        return sid;
    }
}
