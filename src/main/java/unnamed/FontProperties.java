/*
 * Holds one font's settings as read from spreadsheet XML and serves them through the cell-font,
 * color and mutable-font interfaces. Values are converted on the way out: size to twentieths of a
 * point, bold to a weight, underline and charset to bytes. The setters for color, size, name and
 * family also raise a matching defined flag, so callers can tell a given value from a default.
 * Bold, italic, strike, underline, charset and scheme have no such flag.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class FontProperties extends XmlNode implements CellFontProvider, ColorProvider, MutableFontProperties {

    private String fontName;
    private boolean bold;
    private boolean italic;
    private boolean strike;
    private boolean underline;
    private double size = 11; // a font that gives no size takes the default, 11 pt as Excel does
    private String scheme;
    private int fontFamily;
    private int charset;
    private ColorValue color = new ColorValue("FF000000");
    
    private boolean isColorDefined = false;
    private boolean isFontSizeDefined = false;
    private boolean isFontNameDefined = false;
    private boolean isFontFamilyDefined = false;
    
    public FontProperties() {
    }
    
    /**
     * Copy constructor. 
     * @param other Font to copy.
     */
    public FontProperties(FontProperties other) {
        // The copy keeps fontFamily but reports it as not defined, and gets an empty scheme
        // instead of the source's. The color is rebuilt from its hex value, so the two fonts do
        // not share a ColorValue.
        fontName = other.fontName;
        fontFamily = other.fontFamily;
        bold = other.bold;
        italic = other.italic;
        size = other.size;
        strike = other.strike;
        underline = other.underline;
        charset = other.charset;

        color = new ColorValue(other.getColor().getHexValue());
        scheme = "";
        isColorDefined = other.isColorDefined;
        isFontSizeDefined = other.isFontSizeDefined;
        isFontNameDefined = other.isFontNameDefined;
        isFontFamilyDefined = false;
    }
    
    public FontProperties(XmlPullParser parser) {
        super(parser);
    }

    /**
     * Packs four 0-255 channels into one int: argb(255, 0, 128, 255) is 0xFF0080FF. A channel
     * outside 0-255 spills into its neighbours' bits.
     */
    public static int argb(int alpha, int red, int green, int blue) {
        return (alpha << 24) | (red << 16) | (green << 8) | blue;
    }
        
    @Override
    public int getColor(WorkbookModel workbook) {
        final short[] colorArray = this.getRgbColor();
        return argb(255, colorArray[0], colorArray[1], colorArray[2]);
    }
    
    @Override
    public short getBoldWeight() {
        return (short)(bold?700:400);
    }
    
    @Override
    public void setSize(double size) {
        this.size = size;
        isFontSizeDefined = true;
    }
    
    @Override
    public void setCharset(int charset) {
        this.charset = charset;
    }
    
    @Override
    public void onEvent(ColorValue colorValue) {
        // A color event replaces the color and marks it as defined.
        this.color = colorValue;
        isColorDefined = true;
    }
    
    @Override
    public void setFontName(String fontName) {
        this.fontName = fontName;
        isFontNameDefined = true;
    }
    
    @Override
    public void setBold(boolean bold) {
        this.bold = bold;
    }
    
    @Override
    public void setFamily(int fontFamily) {
        this.fontFamily = fontFamily;
        isFontFamilyDefined = true;
    }
    
    @Override
    public void setUnderline(String value) {
        // Null counts as underlined, as does any value other than "none" or the empty string, so
        // "single" and "double" both give true.
        if (value == null || (value != null && !(value.equals("none") || value.equals("")))) {
            underline = true;
        } else {
            underline = false;
        }
    }
    
    @Override
    public void setItalic(boolean italic) {
        this.italic = italic;
    }
    
    public boolean isBold() {
        return bold;
    }
    
    @Override
    public short getColorIndex() {
        return color.getIndex();
    }
    
    @Override
    public void setScheme(String scheme) {
        this.scheme = scheme;
    }
    
    @Override
    public void setStrike(boolean strikeout) {
        this.strike = strikeout;
    }
    
    @Override
    public short getFontHeight() {
        // Twentieths of a point, cut to a short: 11 pt gives 220 and 10.5 pt gives 210.
        return (short)(size * 20);
    }
    
    public void setUnderline(boolean underlined) {
        underline = underlined;
    }
    
    public short getFontSize() {
        // Truncates rather than rounds: 10.5 pt reports 10, and getHeightInPoints returns the
        // same.
        return (short)size;
    }

    @Override
    public short getHeightInPoints() {
        return getFontSize();
    }

    @Override
    public short getHeight() {
        return getFontHeight();
    }

    @Override
    public short getWeight() {
        return getBoldWeight();
    }

    /** SpreadsheetML fonts here carry no super- or subscript: always 0. */
    @Override
    public short getEscapement() {
        return 0;
    }

    @Override
    public short[] getExtraData() {
        // Returns a fresh empty array on every call.
        return new short[0];
    }
    
    @Override
    public String getFontName() {
        return fontName;
    }
    
    @Override
    public boolean isItalic() {
        return italic;
    }
    
    @Override
    public boolean isStrikeout() {
        return strike;
    }
    
    @Override
    public byte getUnderline() {
        return (byte)(underline?1:0);
    }
    
    public byte getCharset() {
        // Only the low 8 bits survive: a charset of 204 comes back as -52.
        return (byte)charset;
    }
    
    @Override
    public short[] getRgbColor() {
        return color.getRgbValues();
    }
    
    public ColorValue getColor() {
        return color;
    }
    
    public int getFontFamily() {
        return fontFamily;
    }
    
    public String getScheme() {
        return scheme;
    }
    
    public boolean isColorDefined() {
        return isColorDefined;
    }
    
    public boolean isFontSizeDefined() {
        return isFontSizeDefined;
    }
    
    public boolean isFontNameDefined() {
        return isFontNameDefined;
    }
    
    public boolean isFontFamilyDefined() {
        return isFontFamilyDefined;
    }
   
}
