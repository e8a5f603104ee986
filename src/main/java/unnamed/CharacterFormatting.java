/*
 * Declares the formatting contract for a character run. Setters and getters cover bold, italic,
 * underline, vertical alignment, colours, font names for several script groups, sizes, shading,
 * spacing and effect flags. Further members cover picture and object markers, bidirectional text,
 * locale and style id. Several properties are readable both as a boxed value and as a primitive
 * is-method.
 */
package unnamed;

import java.util.Locale;

public interface CharacterFormatting {

    public void setBooleanBold(final boolean bBold);

    public void setBooleanItalic(final boolean bItalic);

    public void setStringVerticalAlign(final String sVerticalAlign);

    public void setStringUnderline(final String sUnderline);

    public void setStringFontColor(final String sColor);

    public void setFcPic(final int fc);

    /**
     * setFcPic and setFcObj take the same kind of int argument, named fc.
     */
    public void setFcObj(final int fc);

    public void setFObj(final boolean fObj);

    public void setData(final boolean bData);

    public void setFOle2(final boolean fOle2);

    public void setFSpec(final boolean fSpec);

    public void setStringFontName(final String sFontName);

    public void setStringFontNameFe(final String sFontNameFe);

    public void setStringFontNameOther(final String sFontNameOther);

    public void setStringFontNameBi(final String sFontNameBi);

    public void setBooleanStrike(final boolean bStrike);

    public void setBooleanVanish(final boolean bVanish);

    public void setBooleanSmallCaps(final boolean bSmallCaps);

    public void setBooleanShadow(final boolean bShadow);

    public void setBooleanEngrave(final boolean bEngrave);

    public void setBooleanEmboss(final boolean bEmboss);

    public void setBooleanOutline(final boolean bOutline);

    public void setStringHighlightColor(final String sHighlightColor);

    public void setFloatFontSize(final float fSize);

    public void setFloatFontSizeBi(final float fSize);

    public void setBooleanDoubleStrike(final boolean bSize);

    /**
     * Takes a ShadingElement, while getShading returns ShadingProperties, so what is set and what
     * is read are declared with different types.
     */
    public void setShading(ShadingElement iShading);

    public void setBooleanBidi(final boolean bBIDI);

    public void setBooleanCaps(final boolean bCaps);

    /**
     * The boxed Boolean return type lets an implementation report an unset value as null, unlike
     * the primitive isBooleanBold.
     */
    public Boolean getBooleanBold();

    public Boolean getBooleanItalic();

    /**
     * Integer rather than int, so spacing can be passed and returned as null.
     */
    public void setSpacing(final Integer spacing);

    public String getStringVerticalAlign();

    public String getStringUnderline();

    public String getStringFontColor();

    public String getStringFontName();

    public String getStringFontNameFe();

    public String getStringFontNameOther();

    public Boolean getBooleanShadow();

    public Integer getSpacing();

    /**
     * Returns a String, while isRtl reports direction as a primitive boolean.
     */
    public String getBidi();

    public Locale getLocale();

    public float getFloatFontSizeBi();

    public float getFloatFontSize();

    public ShadingProperties getShading();

    public boolean isBooleanBold();

    public boolean isBooleanShadow();

    public boolean isBooleanItalic();

    public String getStringHighlightColor();

    public boolean isBooleanOutline();

    public boolean isBooleanEmboss();

    public boolean isBooleanEngrave();

    public boolean isBooleanSmallCaps();

    public boolean isBooleanVanish();

    public boolean isBooleanStrike();

    public boolean isBooleanDoubleStrike();

    public boolean isRtl();

    public boolean isBooleanCaps();

    public String getStyleId();
}
