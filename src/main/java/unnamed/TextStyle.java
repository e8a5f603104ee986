/*
 * A mutable set of character formats: bold, italic, strike and shadow as Booleans that may be
 * null, plus font size, font name, colour index and ARGB colour. intersect merges two styles into
 * the values they share and puts a fixed marker where they differ. equals, hashCode and clone all
 * cover the same eight values.
 */
package unnamed;

import java.util.Objects;

public class TextStyle
{
  /**
   * These statics are public and non-final, so assigning them changes the defaults of new styles
   * and the markers that intersect uses.
   */
  public static String defaultName = "";
  public static int unsetIndex = -1;// the default for the font size
  public static int zeroValue = 0;
  public static int defaultColor = 0xff000000;
  private String fontName = defaultName;
  /**
   * A style made by the no-argument constructor has null flags, size 0 and colour index 0.
   */
  private int color = zeroValue;
  private Boolean bold;
  private int colorIndex;
  private float fontSize;
  private Boolean italic;
  private Boolean strike;
  private Boolean shadow;
  
  public TextStyle()
  {
    super();
  }
  
  public TextStyle(Boolean bolded, Boolean italiced, Boolean shadowed, Boolean striked, float size, String fontFaceName, int colorInd,
      int argbColor)
  {
    super();
    this.bold = bolded;
    this.colorIndex = colorInd;
    this.fontName = fontFaceName;
    this.fontSize = size;
    this.color = argbColor;
    this.italic = italiced;
    this.strike = striked;
    this.shadow = shadowed;
  }
  
  public Boolean getBold()
  {
    return bold;
  }
  
  public TextStyle intersect(TextStyle other)
  {
    final TextStyle result = new TextStyle();
    
    // A flag survives only when both sides are non-null and the same; for example, TRUE with TRUE
    // gives TRUE, while TRUE with null or TRUE with FALSE gives null.
    result.setBold(getBold() != null && other.getBold() != null ? (getBold() == other.getBold() ? getBold() : null) : null);
    result.setItalic(getItalic() != null && other.getItalic() != null ? (getItalic() == other.getItalic() ? getItalic() : null) : null);
    result.setShadow(getShadow() != null && other.getShadow() != null ? (getShadow() == other.getShadow() ? getShadow() : null) : null);
    result.setStrike(getStrike() != null && other.getStrike() != null ? (getStrike() == other.getStrike() ? getStrike() : null) : null);
    // Sizes 10 and 12 give unsetIndex (-1); a differing name gives defaultName, a differing colour
    // index gives zeroValue, and a differing colour gives defaultColor.
    result.setFontSize(getFontSize() != other.getFontSize() ? unsetIndex : getFontSize());
    result.setFontName(getFontName().equals(other.getFontName()) ? getFontName() : defaultName);
    result.setColorIndex(getColorIndex() != other.getColorIndex() ? zeroValue : getColorIndex());
    result.setColor(getColor() != other.getColor() ? defaultColor : getColor());
    return result;
  }
  
  public void setFontSize(float fontSize)
  {
    this.fontSize = fontSize;
  }
  
  public void setColorIndex(int colorIndex)
  {
    this.colorIndex = colorIndex;
  }
  
  public void setBold(Boolean bold)
  {
    this.bold = bold;
  }
  
  public void setFontName(String fontName)
  {
    this.fontName = fontName;
  }
  
  public int getColorIndex()
  {
    return colorIndex;
  }
  
  public void setItalic(Boolean italic)
  {
    this.italic = italic;
  }
  
  public void setColor(int color)
  {
    this.color = color;
  }
  
  public String getFontName()
  {
    return fontName;
  }
  
  public void setStrike(Boolean strike)
  {
    this.strike = strike;
  }
  
  public float getFontSize()
  {
    return fontSize;
  }
  
  public void setShadow(Boolean shadow)
  {
    this.shadow = shadow;
  }
  
  public int getColor()
  {
    return color;
  }
  
  public Boolean getItalic()
  {
    return italic;
  }
  
  public Boolean getStrike()
  {
    return strike;
  }
  
  public Boolean getShadow()
  {
    return shadow;
  }
  
  /* (non-Javadoc)
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object o)
  {
    if (!(o instanceof TextStyle))
    {
      return false;
    }
    final TextStyle other = (TextStyle)o;
    // Booleans are compared with == and the font size exactly as a float.
    return (other.getBold() == getBold()) && (other.getItalic() == getItalic()) && (other.getShadow() == getShadow())
        && (other.getStrike() == getStrike()) && other.getFontSize() == getFontSize() && other.getFontName().equals(getFontName())
        && other.getColorIndex() == getColorIndex() && other.getColor() == getColor();
  }
  
  @Override
  public int hashCode()
  {
    // The size is cast to int for hashing, so sizes 10.2 and 10.7 share a hash but are not equal,
    // which the equals contract allows.
    return Objects.hash(getBold(), getItalic(), getShadow(), getStrike(), (int)getFontSize(), getFontName(), getColorIndex(), getColor());
  }
  
  /* (non-Javadoc)
   * @see java.lang.Object#clone()
   */
  @Override
  public TextStyle clone()
  {
    // A new instance is built through the full constructor instead of Object.clone, with the flags
    // passed in the constructor's order.
    return new TextStyle(getBold(), getItalic(), getShadow(), getStrike(), getFontSize(), getFontName(), getColorIndex(), getColor());
  }
}
