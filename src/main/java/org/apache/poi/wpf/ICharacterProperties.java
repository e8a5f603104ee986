/*
 * Declares the formatting contract for a run of characters: font names for four slots, two font
 * sizes, several properties held as strings (colour, underline, highlight, vertical alignment),
 * on/off effects, locales, shading, spacing and a style id. Some flags have a boxed Boolean getter
 * next to a primitive is-getter, while the setters take primitives, so only the boxed form can
 * report null. Implementations may ignore setters: CharacterRunProperties leaves most of them
 * empty and returns fixed values.
 */
package org.apache.poi.wpf;

import java.util.Locale;

import unnamed.ShadingElement;
import unnamed.ShadingElement;

public interface ICharacterProperties {
	
	public String getStringFontNameOther();
	public String getStringFontNameFe();
	public String getStringFontNameBi();
	public String getStringFontName();
	public void setStringFontNameOther(String stringFontNameOther);
	public void setStringFontNameFe(String stringFontNameFe);
	public void setStringFontNameBi(String stringFontNameBi);
	public void setStringFontName(String stringFontName);
	
	public float getFloatFontSize();
	public float getFloatFontSizeBi();
	/**
	 * Of setData, setFObj, setFOle2, setFcObj, setFSpec and setFcPic, only setData has a matching
	 * getter, isData.
	 */
	public void setData(boolean data);
	public void setFObj(boolean object);
	public void setFOle2(boolean ole2);
	public void setFcObj(int fcObj);
	public void setFloatFontSize(float floatFontSize);
	public void setFloatFontSizeBi(float floatFontSizeBi);
	public void setFSpec(boolean special);
	public void setFcPic(int fcPic);
	public String getStringFontColor();
	public String getStringUnderline();
	public String getStringHighlightColor();
	/**
	 * getBidi returns a String; the bidi on/off flag is written and read through setBooleanBidi
	 * and isBooleanBidi.
	 */
	public String getBidi();
	public void setBooleanOutline(boolean outline);
	public void setBooleanSmallCaps(boolean booleanSmallCaps);
	public void setBooleanItalic(boolean booleanItalic);
	public void setBooleanBidi(boolean booleanBidi);
	public void setBooleanBold(boolean booleanBold);
	public void setBooleanEngrave(boolean booleanEngrave);
	public void setBooleanShadow(boolean booleanShadow);
	/**
	 * Boxed form of isBooleanShadow; getBooleanBold and getBooleanItalic pair with their
	 * is-getters the same way.
	 */
	public Boolean getBooleanShadow();
	public void setBooleanCaps(boolean booleanCaps);
	public void setStringHighlightColor(String stringHighlightColor);
	public void setStringUnderline(String stringUnderline);
	public void setStringFontColor(String stringFontColor);
	public void setStringVerticalAlign(String stringVerticalAlign);
	public void setBooleanVanish(boolean booleanVanish);
	/**
	 * The setter takes a ShadingElement but getShading returns a ShadingElement, so a value cannot
	 * round-trip through this interface as the same type.
	 */
	public void setShading(ShadingElement shading);
	public void setBooleanEmboss(boolean booleanEmboss);
	public void setLocaleEastAsia(Locale localeEastAsia);
	public void setBooleanStrike(boolean booleanStrike);
	public void setLocaleBidi(Locale localeBidi);
	public void setBooleanDoubleStrike(boolean booleanDoubleStrike);
	/**
	 * Spacing is an Integer in both directions, so null can be passed and returned.
	 */
	public void setSpacing(Integer spacing);
	public void setLocale(Locale locale);
	public void setStyleId(String styleId);
	public Boolean getBooleanBold();
	public Boolean getBooleanItalic();
	public String getStyleId();
	public Locale getLocale();
	public Locale getLocaleBidi();
	public Locale getLocaleEastAsia();
	public Integer getSpacing();
	public boolean isBooleanVanish();
	public boolean isData();
	public boolean isBooleanOutline();
	public boolean isBooleanSmallCaps();
	public boolean isBooleanDoubleStrike();
	public boolean isBooleanStrike();
	public boolean isBooleanEngrave();
	public boolean isBooleanBold();
	public boolean isBooleanItalic();
	public boolean isBooleanShadow();
	public boolean isBooleanCaps();
	public String getStringVerticalAlign();
	public boolean isBooleanEmboss();
	/**
	 * isRtl has no setter in this interface.
	 */
	public boolean isRtl();
	public ShadingElement getShading();
	public boolean isBooleanBidi();
}
