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

    public short getBubbleSizeRatio() {
        return fields[0];
    }

    public void setBubbleSizeRatio(short value) {
        fields[0] = value;
    }

    public short getBubbleSize() {
        return fields[1];
    }

    public void setBubbleSize(short value) {
        fields[1] = value;
    }

    public short getOptions() {
        return fields[2];
    }

    public void setOptions(short value) {
        fields[2] = value;
    }

    public boolean isBubbles() {
        return (getOptions() & 1) != 0;
    }

    @Override
    public short getSid() {
        return sid;
    }
}
