package org.apache.poi.hssf.record;

/**
 * A filled radar chart group: options (bit 0 axis labels, bit 1 shadow) and an unused field.
 */
public final class RadarAreaRecord extends ShortFieldsRecord {
    public static final short sid = 0x1040;

    public RadarAreaRecord() {
        super(2);
    }

    public RadarAreaRecord(RecordInputStream in) {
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
