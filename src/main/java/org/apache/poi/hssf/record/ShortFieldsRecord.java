/*
 * Holds a fixed number of 16-bit fields that subclasses read and write by position. The reading
 * constructor fills them from the stream in order. serialize writes a 4-byte header (the sid, then
 * the body length) followed by each field in little-endian order.
 */
package org.apache.poi.hssf.record;

import org.apache.poi.util.LittleEndian;

/**
 * A chart record whose body is a row of 16-bit fields, read and written in order.
 */
abstract class ShortFieldsRecord extends Record {
    final short[] fields;

    ShortFieldsRecord(int count) {
        fields = new short[count];
    }

    ShortFieldsRecord(RecordInputStream in, int count) {
        this(count);
        for (int i = 0; i < count; i++) {
            fields[i] = in.readShort();
        }
    }

    @Override
    public int getRecordSize() {
        // The header plus two bytes per field, so three fields give 10.
        return 4 + 2 * fields.length;
    }

    @Override
    public int serialize(int offset, byte[] data) {
        LittleEndian.putShort(data, offset, getSid());
        LittleEndian.putShort(data, offset + 2, (short) (2 * fields.length));
        for (int i = 0; i < fields.length; i++) {
            LittleEndian.putShort(data, offset + 4 + 2 * i, fields[i]);
        }
        return getRecordSize();
    }
}
