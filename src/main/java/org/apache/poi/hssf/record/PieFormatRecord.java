package org.apache.poi.hssf.record;

/**
 * The distance of an exploded pie slice from the centre, in percent of the radius.
 */
public final class PieFormatRecord extends ShortFieldsRecord {
    public static final short sid = 0x100B;

    public PieFormatRecord() {
        super(1);
    }

    public PieFormatRecord(RecordInputStream in) {
        super(in, 1);
    }

    @Override
    public short getSid() {
        return sid;
    }
}
