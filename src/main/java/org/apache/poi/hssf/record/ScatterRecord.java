package org.apache.poi.hssf.record;

import org.apache.poi.util.LittleEndian;

/**
 * A scatter or bubble chart group: bubble size ratio, bubble size kind and options (bit 0 bubbles).
 */
public final class ScatterRecord extends Record {
    public static final short sid = 0x101B;

    private short bubbleSizeRatio;
    private short bubbleSize;
    private short options;

    public ScatterRecord() {
    }

    public ScatterRecord(RecordInputStream in) {
        bubbleSizeRatio = in.readShort();
        bubbleSize = in.readShort();
        options = in.readShort();
    }

    public short getBubbleSizeRatio() {
        return bubbleSizeRatio;
    }

    public void setBubbleSizeRatio(short value) {
        bubbleSizeRatio = value;
    }

    public short getBubbleSize() {
        return bubbleSize;
    }

    public void setBubbleSize(short value) {
        bubbleSize = value;
    }

    public short getOptions() {
        return options;
    }

    public void setOptions(short value) {
        options = value;
    }

    public boolean isBubbles() {
        return (options & 1) != 0;
    }

    @Override
    public short getSid() {
        return sid;
    }

    @Override
    public int getRecordSize() {
        return 10;
    }

    @Override
    public int serialize(int offset, byte[] data) {
        int pos = offset;
        LittleEndian.putShort(data, pos, sid);
        LittleEndian.putShort(data, pos + 2, (short) 6);
        pos += 4;
        LittleEndian.putShort(data, pos, bubbleSizeRatio); pos += 2;
        LittleEndian.putShort(data, pos, bubbleSize); pos += 2;
        LittleEndian.putShort(data, pos, options); pos += 2;
        return pos - offset;
    }
}
