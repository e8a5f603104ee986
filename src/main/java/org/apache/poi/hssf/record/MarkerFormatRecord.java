/*
 * Reads the marker fields once from the stream and writes them back unchanged; only the marker
 * type and size have getters, and the rest is kept for serialize.
 */
package org.apache.poi.hssf.record;

import org.apache.poi.util.LittleEndian;

/**
 * A series' data markers: foreground and background colours (RGB), marker type, options, palette colours and size in twips.
 */
public final class MarkerFormatRecord extends Record {
    public static final short sid = 0x1009;

    private int foreColor;
    private int backColor;
    private short markerType;
    private short options;
    private short foreColorIndex;
    private short backColorIndex;
    private int size;

    public MarkerFormatRecord() {
    }

    /**
     * The read order matches serialize: two 4-byte colours, four 2-byte fields and a 4-byte size,
     * 20 bytes in all.
     */
    public MarkerFormatRecord(RecordInputStream in) {
        foreColor = in.readInt();
        backColor = in.readInt();
        markerType = in.readShort();
        options = in.readShort();
        foreColorIndex = in.readShort();
        backColorIndex = in.readShort();
        size = in.readInt();
    }

    public short getMarkerType() {
        return markerType;
    }

    public int getSize() {
        return size;
    }

    @Override
    public short getSid() {
        return sid;
    }

    @Override
    public int getRecordSize() {
        // 4 bytes of sid and length plus the 20-byte body.
        return 24;
    }

    @Override
    public int serialize(int offset, byte[] data) {
        int pos = offset;
        LittleEndian.putShort(data, pos, sid);
        // The length field counts only the body after these 4 header bytes.
        LittleEndian.putShort(data, pos + 2, (short) 20);
        pos += 4;
        LittleEndian.putInt(data, pos, foreColor); pos += 4;
        LittleEndian.putInt(data, pos, backColor); pos += 4;
        LittleEndian.putShort(data, pos, markerType); pos += 2;
        LittleEndian.putShort(data, pos, options); pos += 2;
        LittleEndian.putShort(data, pos, foreColorIndex); pos += 2;
        LittleEndian.putShort(data, pos, backColorIndex); pos += 2;
        LittleEndian.putInt(data, pos, size); pos += 4;
        // Returns 24 from any offset, which matches getRecordSize; a record made with the default
        // constructor writes zeros in every field after the header.
        return pos - offset;
    }
}
