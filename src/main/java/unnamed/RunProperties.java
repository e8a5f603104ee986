/*
 * Holds the formatting of a run of text: font name, charset, family, style flags, size, underline,
 * vertical alignment, scheme and an RGB colour. Values arrive through the font-property setters
 * and, for colour, through onEvent. A copy constructor duplicates another instance. String fields
 * start empty rather than null, the colour starts as black (0, 0, 0), and getColorRGB builds a new
 * ColorValue on each call.
 */
package unnamed;

import java.util.Arrays;

public class RunProperties extends XmlNode implements ColorProvider, MutableFontProperties {

   private String rFont;
   private int charset;
   private int family;
   private boolean bold;
   private boolean italic;
   private boolean strike;
   private boolean outline;
   private boolean shadow;
   private boolean condense;
   private boolean extend;
   private double size;
   private String underline;
   private String vertAlign;
   private String scheme;
   /**
    * Red, green and blue channels, read by index 0 to 2 in getColorRGB, toString and the copy
    * constructor.
    */
   private short[] colorRGB = {0, 0, 0};

   public RunProperties() {
      this.rFont = "";
      this.underline = "";
      this.vertAlign = "";
      this.scheme = "";
   }

   @Override
   public void setSize(double size) {
      this.size = size;
   }

   @Override
   public void setCharset(int charset) {
      this.charset = charset;
   }

   @Override
   public void onEvent(ColorValue colorValue) {
      // This replaces the reference with the array getRgbValues returns; it does not copy the
      // entries into the current array.
      colorRGB = colorValue.getRgbValues();
   }

   @Override
   public void setFontName(String fontName) {
      this.rFont = fontName;
   }

   @Override
   public void setBold(boolean value) {
      this.bold = value;
   }

   public boolean isBold() {
      return bold;
   }

   public int getCharset() {
      return charset;
   }

   @Override
   public void setFamily(int family) {
      this.family = family;
   }

   @Override
   public void setUnderline(String value) {
      // A null value is stored as "single". Any other string, including an empty one, is kept as
      // given.
      if (value != null) {
         this.underline = value;
      } else {
         this.underline = "single";
      }
   }

   @Override
   public void setItalic(boolean italic) {
      this.italic = italic;
   }

   @Override
   public void setScheme(String scheme) {
      this.scheme = scheme;
   }

   @Override
   public void setStrike(boolean strike) {
      this.strike = strike;
   }

   /**
    * Copies field by field. Strings are shared, but the colour is copied entry by entry into this
    * instance's own array, so a later onEvent on either object leaves the other's colour
    * unchanged.
    */
   public RunProperties(RunProperties other) {
      this.rFont = other.rFont;
      this.charset = other.charset;
      this.family = other.family;
      this.bold = other.bold;
      this.italic = other.italic;
      this.strike = other.strike;
      this.outline = other.outline;
      this.shadow = other.shadow;
      this.condense = other.condense;
      this.extend = other.extend;
      this.size = other.size;
      this.underline = other.underline;
      this.vertAlign = other.vertAlign;
      this.scheme = other.scheme;
      this.colorRGB[0] = other.colorRGB[0];
      this.colorRGB[1] = other.colorRGB[1];
      this.colorRGB[2] = other.colorRGB[2];
   }

   public boolean isCondense() {
      return condense;
   }

   public boolean isExtend() {
      return extend;
   }

   public int getFamily() {
      return family;
   }

   public boolean isItalic() {
      return italic;
   }

   public boolean isOutline() {
      return outline;
   }

   public String getFontName() {
      return rFont;
   }

   public boolean isShadow() {
      return shadow;
   }

   public boolean isStrike() {
      return strike;
   }

   public double getSize() {
      return size;
   }

   public String getScheme() {
      return scheme;
   }

   public String getUnderline() {
      return underline;
   }

   public String getVertAlign() {
      return vertAlign;
   }

   /**
    * The result is built from the three channel values, so changing it does not touch this
    * object's array.
    */
   public ColorValue getColorRGB() {
      return new ColorValue(colorRGB[0], colorRGB[1], colorRGB[2]);
   }

   @Override
   public String toString() {
      // Strings are printed in single quotes and the colour as an array such as [0, 0, 0], each
      // field on its own line.
      return "XPOIRunProperties{" +
              "\nrFont='" + rFont + '\'' +
              "\n, charset=" + charset +
              "\n, family=" + family +
              "\n, bold=" + bold +
              "\n, italic=" + italic +
              "\n, strike=" + strike +
              "\n, outline=" + outline +
              "\n, shadow=" + shadow +
              "\n, condense=" + condense +
              "\n, extend=" + extend +
              "\n, size=" + size +
              "\n, underline='" + underline + '\'' +
              "\n, vertAlign='" + vertAlign + '\'' +
              "\n, scheme='" + scheme + '\'' +
              "\n, rgbVals=" + Arrays.toString(colorRGB) +
              "\n}";
   }
}
