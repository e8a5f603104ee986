package unnamed;

/**
 * The style sheet of a .doc file as ConversionContext reads it, kept by the word activity so that
 * a later .doc save can reuse it.
 */
public class StyleSheetTable {

    private final StyleSheet styleSheet;

    public StyleSheetTable(StyleSheet styleSheet) {
        this.styleSheet = styleSheet;
    }

    public StyleSheet getStyleSheet() {
        return styleSheet;
    }
}
