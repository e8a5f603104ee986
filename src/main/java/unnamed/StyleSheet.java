package unnamed;

import org.apache.poi.util.LittleEndian;

/**
 * A binary document's style sheet: its style records by index (istd), and three header values
 * (offset x, offset y, length) that values and sizes both name.
 */
public class StyleSheet {

    public final int[] values = new int[3];
    public final int[] sizes = values;

    private final BinaryStyleRecord[] styles;

    public StyleSheet(BinaryStyleRecord[] styles) {
        this.styles = styles;
    }

    /**
     * Reads the STSH at offset of the table stream: its header (cbStshi, then cstd, the STD base
     * length and, from the 13th byte, the three default font indexes), then cstd styles, each a
     * 2-byte length and the STD; length 0 is an empty slot.
     */
    public StyleSheet(byte[] tableStream, int offset) {
        int stshiLength = LittleEndian.getUShort(tableStream, offset);
        int p = offset + 2;
        int count = LittleEndian.getUShort(tableStream, p);
        int baseLength = LittleEndian.getUShort(tableStream, p + 2);
        for (int i = 0; i < 3 && 12 + 2 * i + 2 <= stshiLength; i++) {
            values[i] = LittleEndian.getShort(tableStream, p + 12 + 2 * i);
        }
        p += stshiLength;
        styles = new BinaryStyleRecord[count];
        for (int i = 0; i < count; i++) {
            int length = LittleEndian.getUShort(tableStream, p);
            p += 2;
            if (length > 0) {
                byte[] std = new byte[length];
                System.arraycopy(tableStream, p, std, 0, length);
                styles[i] = new BinaryStyleRecord(std, 0, baseLength, true);
            }
            p += length;
        }
        stsh = new byte[p - offset];
        System.arraycopy(tableStream, offset, stsh, 0, stsh.length);
    }

    /** The STSH as read, for writing back. */
    private byte[] stsh;

    /** The STSH as read, with the three header values as they now stand; null for a built sheet. */
    public byte[] toBytes() {
        if (stsh == null) {
            return null;
        }
        byte[] bytes = stsh.clone();
        int stshiLength = LittleEndian.getUShort(bytes, 0);
        for (int i = 0; i < 3 && 12 + 2 * i + 2 <= stshiLength; i++) {
            LittleEndian.putShort(bytes, 2 + 12 + 2 * i, (short) values[i]);
        }
        return bytes;
    }

    /**
     * The paragraph properties of style istd: its base style's, with the style's own PAPX (after
     * its 2-byte istd) applied. Computed once and kept in the record; null for an empty slot or a
     * style without paragraph properties; the defaults for istdNil (0xFFF), a list level's style.
     */
    public CloneableRecord getParagraphProperties(int istd) {
        if (istd == 0xFFF) {
            return new CloneableRecord();
        }
        BinaryStyleRecord style = istd >= 0 && istd < styles.length ? styles[istd] : null;
        if (style == null || style.getPrimaryData() == null) {
            return null;
        }
        if (style.getStyleSheet() == null) {
            int base = style.getStyleId();
            CloneableRecord parent = base != 0xFFF && base != istd ? getParagraphProperties(base) : null;
            style.setStyleSheet(PapParser.parseParagraphProps(parent, style.getPrimaryData(), 2));
        }
        return style.getStyleSheet();
    }

    /**
     * The character properties of style istd, built the same way from its base style and its
     * CHPX; null for an empty slot or a style without character properties; the defaults for
     * istdNil.
     */
    public CharacterProperties getCharacterProperties(int istd) {
        if (istd == 0xFFF) {
            return new CharacterProperties();
        }
        BinaryStyleRecord style = istd >= 0 && istd < styles.length ? styles[istd] : null;
        if (style == null || style.getAltData() == null) {
            return null;
        }
        if (style.getProperties() == null) {
            int base = style.getStyleId();
            CharacterProperties parent = base != 0xFFF && base != istd ? getCharacterProperties(base) : null;
            CharacterProperties chp = SprmApplier.applySprms(parent, style.getAltData(), 0, this);
            chp.setStyleIndex(istd);
            style.setProperties(chp);
        }
        return style.getProperties();
    }

    public CharacterProperties getCharacterStyle(short istd) {
        return getCharacterProperties(istd);
    }

    public CharacterProperties getStyleProperties(int istd) {
        return getCharacterProperties(istd);
    }

    public int size() {
        return styles.length;
    }

    public int getStyleCount() {
        return styles.length;
    }

    public BinaryStyleRecord get(int istd) {
        return styles[istd];
    }

    /** The style at istd, null for an empty slot; an index outside the sheet throws. */
    public BinaryStyleRecord getStyle(short istd) {
        return styles[istd];
    }
}
