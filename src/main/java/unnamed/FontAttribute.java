package unnamed;

/**
 * This enum represent every possible attribute for font element.
 */
public enum FontAttribute {
    /**
     * Adding or reordering constants changes the ordinal() of the ones after it.
     */
    BOLD, ITALIC, UNDERLINE, STRIKE, FONTFACE, FONTSIZE, FILLCOLOR, FONTCOLOR;
}
