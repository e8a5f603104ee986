package unnamed;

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

    public int size() {
        return styles.length;
    }

    public int getStyleCount() {
        return styles.length;
    }

    public BinaryStyleRecord get(int istd) {
        return styles[istd];
    }

    /** The style at istd, or null for an index outside the sheet. */
    public BinaryStyleRecord getStyle(short istd) {
        return istd >= 0 && istd < styles.length ? styles[istd] : null;
    }
}
