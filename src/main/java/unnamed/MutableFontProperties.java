package unnamed;

/**
 * A font's properties as the font element parsers set them.
 */
public interface MutableFontProperties {
    void setBold(boolean bold);

    void setItalic(boolean italic);

    void setCharset(int charset);

    void setFamily(int family);

    void setFontName(String fontName);

    void setSize(double size);

    void setScheme(String scheme);

    /** An underline kind such as "single" or "double"; "none" is none. */
    void setUnderline(String underline);

    void setStrike(boolean strike);
}
