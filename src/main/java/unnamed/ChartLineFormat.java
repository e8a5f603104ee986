/*
 * Wraps a LINEFORMAT record, reading its pattern, auto flag and colour and writing a new colour
 * back.
 */
package unnamed;

import org.apache.poi.hssf.record.LineFormatRecord;

/**
 * An .xls chart element's LINEFORMAT record as a LineFormat. Its colour is 0x00BBGGRR.
 */
public class ChartLineFormat implements LineFormat {

    private final LineFormatRecord record;

    public ChartLineFormat(LineFormatRecord record) {
        this.record = record;
    }

    /** Null for no record. */
    public static LineFormat of(LineFormatRecord record) {
        return record == null ? null : new ChartLineFormat(record);
    }

    @Override
    public boolean isAuto() {
        return record.isAuto();
    }

    @Override
    public short getLinePattern() {
        return record.getLinePattern();
    }

    @Override
    public int[] getLineColorTriplet() {
        int c = record.getLineColor();
        // Same byte order as the record: 0x000000FF gives {255, 0, 0}.
        return new int[] {c & 0xFF, (c >> 8) & 0xFF, (c >> 16) & 0xFF};
    }

    @Override
    public void setBgColor(ColorBase color) {
        ColorValue v = color.getResolvedColor();
        // Packs red, green and blue back into 0x00BBGGRR; each is masked to 8 bits so none spills
        // into the next.
        record.setLineColor((v.getRed() & 0xFF) | (v.getGreen() & 0xFF) << 8 | (v.getBlue() & 0xFF) << 16);
        // Clears the auto flag too.
        record.setAuto(false);
    }
}
