package org.apache.poi.hssf.record;

/**
 * A scatter or bubble chart group: bubble size ratio, bubble size kind and options (bit 0 bubbles).
 */
public final class ScatterRecord extends ShortFieldsRecord {
    public static final short sid = 0x101B;

    public ScatterRecord() {
        super(3);
    }

    public ScatterRecord(RecordInputStream in) {
        super(in, 3);
    }

    public short getOptions() {
        return fields[2];
    }

    public boolean isBubbles() {
        return (getOptions() & 1) != 0;
    }

    @Override
    public short getSid() {
        return sid;
    }
}
