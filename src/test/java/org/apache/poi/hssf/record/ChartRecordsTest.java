/*
 * Builds BIFF8 chart records from raw bytes and parses each one through a RecordInputStream into
 * its record class. It then checks that serializing gives back the same bytes and that getters
 * read fields at the expected offsets. record wraps a body in the four-byte header, open positions
 * a stream on that record, and assertRoundTrip compares size and written bytes with the input.
 */
package org.apache.poi.hssf.record;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;

import org.apache.poi.util.LittleEndian;
import org.junit.Test;

/** The chart records that POI 3.2 lacks: read from BIFF8 bytes and written back unchanged. */
public class ChartRecordsTest {

    /**
     * The header is the sid, then the body length, both little-endian shorts; a 2-byte body gives
     * a 6-byte record.
     */
    private static byte[] record(int sid, byte[] body) {
        byte[] rec = new byte[body.length + 4];
        LittleEndian.putShort(rec, 0, (short) sid);
        LittleEndian.putShort(rec, 2, (short) body.length);
        System.arraycopy(body, 0, rec, 4, body.length);
        return rec;
    }

    private static RecordInputStream open(byte[] rec) {
        RecordInputStream in = new RecordInputStream(new ByteArrayInputStream(rec));
        // nextRecord reads the header and loads the body, which the record constructors then read
        // from the stream.
        in.nextRecord();
        return in;
    }

    private static byte[] body(int size) {
        byte[] b = new byte[size];
        for (int i = 0; i < size; i++) {
            // The bytes run 1, 8, 15, 22 and so on. For every size used here, up to 68, none of
            // them is zero, so a field written from the wrong place or left at zero shows up in
            // the byte comparison.
            b[i] = (byte) (i * 7 + 1);
        }
        return b;
    }

    private static void assertRoundTrip(byte[] rec, Record r) {
        // getRecordSize counts the four header bytes as well, so it must equal the whole input
        // length.
        assertEquals(rec.length, r.getRecordSize());
        byte[] out = new byte[r.getRecordSize()];
        // serialize returns the number of bytes written, and that must also match.
        assertEquals(rec.length, r.serialize(0, out));
        assertArrayEquals(rec, out);
    }

    @Test
    public void everyRecordWritesBackTheBytesItRead() {
        byte[] rec;
        rec = record(LineRecord.sid, body(2)); assertRoundTrip(rec, new LineRecord(open(rec)));
        rec = record(SerFmtRecord.sid, body(2)); assertRoundTrip(rec, new SerFmtRecord(open(rec)));
        rec = record(PieFormatRecord.sid, body(2)); assertRoundTrip(rec, new PieFormatRecord(open(rec)));
        rec = record(PieRecord.sid, body(6)); assertRoundTrip(rec, new PieRecord(open(rec)));
        rec = record(ScatterRecord.sid, body(6)); assertRoundTrip(rec, new ScatterRecord(open(rec)));
        rec = record(RadarRecord.sid, body(4)); assertRoundTrip(rec, new RadarRecord(open(rec)));
        rec = record(RadarAreaRecord.sid, body(4)); assertRoundTrip(rec, new RadarAreaRecord(open(rec)));
        rec = record(MarkerFormatRecord.sid, body(20)); assertRoundTrip(rec, new MarkerFormatRecord(open(rec)));
        rec = record(PosRecord.sid, body(20)); assertRoundTrip(rec, new PosRecord(open(rec)));
        rec = record(CrtLayout12ARecord.sid, body(68)); assertRoundTrip(rec, new CrtLayout12ARecord(open(rec)));
    }

    @Test
    public void fieldsAreReadAtTheirBiffOffsets() {
        byte[] line = new byte[2];
        // The value 3 sets the two lowest bits, and both flags are expected true from it.
        LittleEndian.putShort(line, 0, (short) 3);
        LineRecord lr = new LineRecord(open(record(LineRecord.sid, line)));
        assertTrue(lr.isStacked());
        assertTrue(lr.isDisplayAsPercentage());

        byte[] pie = new byte[6];
        LittleEndian.putShort(pie, 2, (short) 50);
        assertEquals(50, new PieRecord(open(record(PieRecord.sid, pie))).getDoughnutCenterHoleSize());

        byte[] scatter = new byte[6];
        LittleEndian.putShort(scatter, 4, (short) 1);
        assertTrue(new ScatterRecord(open(record(ScatterRecord.sid, scatter))).isBubbles());
        // An all-zero body is the false case for the same flag.
        assertFalse(new ScatterRecord(open(record(ScatterRecord.sid, new byte[6]))).isBubbles());

        byte[] marker = new byte[20];
        LittleEndian.putShort(marker, 8, (short) 2);
        // The marker type is a short at byte 8 and the size is an int at byte 16, so the two do
        // not overlap.
        LittleEndian.putInt(marker, 16, 100);
        MarkerFormatRecord mf = new MarkerFormatRecord(open(record(MarkerFormatRecord.sid, marker)));
        assertEquals(2, mf.getMarkerType());
        assertEquals(100, mf.getSize());

        // frtHeader 12, checksum 4, options 2, four corners 8, four modes 8, then x, y, dx, dy.
        byte[] layout = new byte[68];
        // 12 + 4 + 2 + 8 + 8 = 34 is where x starts. Each double takes 8 bytes, so y, dx and dy
        // sit at 42, 50 and 58, ending at byte 66 of the 68.
        LittleEndian.putDouble(layout, 34, 0.25);
        LittleEndian.putDouble(layout, 42, 0.125);
        LittleEndian.putDouble(layout, 50, 0.5);
        LittleEndian.putDouble(layout, 58, 0.75);
        CrtLayout12ARecord cl = new CrtLayout12ARecord(open(record(CrtLayout12ARecord.sid, layout)));
        assertEquals(0.25, cl.getX(), 0);
        assertEquals(0.125, cl.getY(), 0);
        assertEquals(0.5, cl.getDx(), 0);
        assertEquals(0.75, cl.getDy(), 0);
    }
}
