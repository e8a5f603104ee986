/*
 * Reads every field of the fixed-size record in order and writes them back in the same order,
 * exposing only the four fractional position values. The other fields are kept only so serialize
 * can reproduce the record; an instance made with the no-argument constructor writes zero in every
 * body field.
 */
package org.apache.poi.hssf.record;

import org.apache.poi.util.LittleEndian;

/**
 * The plot area's layout (a future record): header, checksum, options, the corners, the four position modes, then x, y, dx, dy as fractions of the chart area.
 */
public final class CrtLayout12ARecord extends Record {
    public static final short sid = 0x08A7;

    private short rt;
    private short grbitFrt;
    private long reserved;
    private int checkSum;
    private short options;
    private short xTL;
    private short yTL;
    private short xBR;
    private short yBR;
    private short xMode;
    private short yMode;
    private short widthMode;
    private short heightMode;
    private double x;
    private double y;
    private double dx;
    private double dy;
    private short reserved2;

    public CrtLayout12ARecord() {
    }

    /**
     * The read order must match serialize field for field: 2 + 2 + 8 + 4 + 2 bytes, four 2-byte
     * corners, four 2-byte modes, four 8-byte doubles and a trailing 2-byte field, 68 bytes in
     * all.
     */
    public CrtLayout12ARecord(RecordInputStream in) {
        rt = in.readShort();
        grbitFrt = in.readShort();
        reserved = in.readLong();
        checkSum = in.readInt();
        options = in.readShort();
        xTL = in.readShort();
        yTL = in.readShort();
        xBR = in.readShort();
        yBR = in.readShort();
        xMode = in.readShort();
        yMode = in.readShort();
        widthMode = in.readShort();
        heightMode = in.readShort();
        x = in.readDouble();
        y = in.readDouble();
        dx = in.readDouble();
        dy = in.readDouble();
        reserved2 = in.readShort();
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getDx() {
        return dx;
    }

    public double getDy() {
        return dy;
    }

    @Override
    public short getSid() {
        return sid;
    }

    @Override
    public int getRecordSize() {
        // 4 bytes of sid and length plus the 68-byte body; serialize writes exactly this many
        // bytes.
        return 72;
    }

    @Override
    public int serialize(int offset, byte[] data) {
        int pos = offset;
        LittleEndian.putShort(data, pos, sid);
        // The length field counts only the body, not these 4 header bytes.
        LittleEndian.putShort(data, pos + 2, (short) 68);
        pos += 4;
        LittleEndian.putShort(data, pos, rt); pos += 2;
        LittleEndian.putShort(data, pos, grbitFrt); pos += 2;
        LittleEndian.putLong(data, pos, reserved); pos += 8;
        LittleEndian.putInt(data, pos, checkSum); pos += 4;
        LittleEndian.putShort(data, pos, options); pos += 2;
        LittleEndian.putShort(data, pos, xTL); pos += 2;
        LittleEndian.putShort(data, pos, yTL); pos += 2;
        LittleEndian.putShort(data, pos, xBR); pos += 2;
        LittleEndian.putShort(data, pos, yBR); pos += 2;
        LittleEndian.putShort(data, pos, xMode); pos += 2;
        LittleEndian.putShort(data, pos, yMode); pos += 2;
        LittleEndian.putShort(data, pos, widthMode); pos += 2;
        LittleEndian.putShort(data, pos, heightMode); pos += 2;
        LittleEndian.putDouble(data, pos, x); pos += 8;
        LittleEndian.putDouble(data, pos, y); pos += 8;
        LittleEndian.putDouble(data, pos, dx); pos += 8;
        LittleEndian.putDouble(data, pos, dy); pos += 8;
        LittleEndian.putShort(data, pos, reserved2); pos += 2;
        // From any offset the 4 header bytes plus the 68 body bytes make 72, which matches
        // getRecordSize.
        return pos - offset;
    }
}
