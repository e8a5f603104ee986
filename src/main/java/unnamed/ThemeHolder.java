package unnamed;

/**
 * A presentation's theme part (colour scheme, fonts, fill and line styles), read with the
 * DrawingML parsers into ThemeStyles.
 */
public class ThemeHolder extends SheetPartLoader {

    public ThemeHolder(OpcPackage part) {
        super(DrawingMlRegistry.getInstance(), part);
    }

    public boolean isLoaded() {
        return isContentLoaded();
    }
}
