/*
 * Pairs a palette index with three colour components taken from the first three bytes of colors; a
 * shorter array throws ArrayIndexOutOfBoundsException.
 */
package unnamed;

/**
 * A palette entry of the workbook.
 */
public class PaletteColor extends HSSFColor {

    private final short index;
    private final short[] rgb;

    public PaletteColor(short index, byte[] colors) {
        this.index = index;
        // Masking widens each signed byte to 0..255, so byte -1 becomes 255.
        this.rgb = new short[] {(short) (colors[0] & 0xff), (short) (colors[1] & 0xff), (short) (colors[2] & 0xff)};
    }

    @Override
    public short getIndex() {
        return index;
    }

    @Override
    public short[] getIndices() {
        return rgb;
    }
}
