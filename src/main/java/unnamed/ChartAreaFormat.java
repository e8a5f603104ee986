/*
 * Wraps an AREAFORMAT record and splits its packed colours into red, green and blue.
 */
package unnamed;

import org.apache.poi.hssf.record.AreaFormatRecord;

/**
 * An .xls chart element's AREAFORMAT record as an AreaFormatBase. Colours are 0x00BBGGRR.
 */
public class ChartAreaFormat implements AreaFormatBase {

    private final AreaFormatRecord record;

    /**
     * The record is held, not copied, so later changes to it show here.
     */
    public ChartAreaFormat(AreaFormatRecord record) {
        this.record = record;
    }

    /** Null for no record. */
    public static AreaFormatBase of(AreaFormatRecord record) {
        return record == null ? null : new ChartAreaFormat(record);
    }

    /**
     * Low byte first, so 0x00336699 gives {0x99, 0x66, 0x33}, that is red 153, green 102, blue 51.
     */
    private static int[] triplet(int c) {
        return new int[] {c & 0xFF, (c >> 8) & 0xFF, (c >> 16) & 0xFF};
    }

    @Override
    public int[] getForegroundColorTriplet() {
        return triplet(record.getForegroundColor());
    }

    @Override
    public int[] getBackgroundColorTriplet() {
        return triplet(record.getBackgroundColor());
    }

    @Override
    public short getPattern() {
        return record.getPattern();
    }
}
