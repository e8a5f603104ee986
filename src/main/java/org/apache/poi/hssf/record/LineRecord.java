/*
 * Wraps a single 16-bit options field held by the superclass; the flag getters test bits of that
 * field.
 */
package org.apache.poi.hssf.record;

/**
 * A line chart group: bit 0 stacked, bit 1 shown as percentage, bit 2 shadow.
 */
public final class LineRecord extends ShortFieldsRecord {
    public static final short sid = 0x1018;

    public LineRecord() {
        // The 1 gives the superclass one short field, which getOptions and setOptions read and
        // write as fields[0].
        super(1);
    }

    public LineRecord(RecordInputStream in) {
        super(in, 1);
    }

    public short getOptions() {
        return fields[0];
    }

    public void setOptions(short value) {
        fields[0] = value;
    }

    public boolean isStacked() {
        return (getOptions() & 1) != 0;
    }

    public boolean isDisplayAsPercentage() {
        return (getOptions() & 2) != 0;
    }

    @Override
    public short getSid() {
        return sid;
    }
}
