/*
 * Holds the formatting of one text run read from an XML run-properties node and exposes it through
 * ICharacterProperties. After construction from an XmlPullParser, init reads the sz, b, i, u,
 * strike, baseline and cap attributes and scans child nodes for a SolidFill colour and a typeface,
 * passing each value through the public setters. The boolean setters also record themselves in the
 * settedProps bitmask. getFloatFontSize scales the stored size by the enclosing TextBody's font
 * scale. Interface members without a backing field are empty setters or getters returning null,
 * false or zero.
 */
package org.apache.poi.xslf.usermodel;

import java.util.List;
import java.util.Locale;

import org.apache.poi.wpf.ICharacterProperties;
import org.xmlpull.v1.XmlPullParser;

import unnamed.RoundtripContainer;
import unnamed.ShadingElement;
import unnamed.ShadingElement;
import unnamed.SizedShape;
import unnamed.SolidFill;
import unnamed.TextBody;
import unnamed.XmlNode;

public class CharacterRunProperties extends RoundtripContainer implements ICharacterProperties
{
    private boolean isBold = false;
    private boolean isBidi = false;
    private boolean isItalic = false;
    private boolean isSingleStrike = false;
    private boolean isDoubleStrike = false;
    private boolean isCaps = false;
    private boolean isSmallCaps = false;
    
    /**
     * Each boolean setter ORs in its mask bit, so a set bit means the property was set explicitly,
     * even to false; setBooleanBold(false) then setBooleanItalic(true) leaves 0x03.
     */
    private byte settedProps;
    
    /**
     * Each mask is a distinct bit, so masks can be combined and tested against getSettedProps.
     */
    public static byte MASK_BOLD = 0x01;
    public static byte MASK_ITALIC = 0x02;
    public static byte MASK_SINGLE_STRIKE = 0x04;
    public static byte MASK_DOUBLE_STRIKE = 0x08;
    public static byte MASK_CAPS = 0x10;
    public static byte MASK_SMALL_CAPS = 0x20;
    public static byte MASK_BIDI = 0x40;
    
    private TextBody textBody;
    /**
     * Holds the raw sz value; the scaling happens only when getFloatFontSize reads it.
     */
    private float floatFontSize;//sz
    private float floatFontSizeBi;
    
    private String underlineString;
    private String verticalString;
    private SizedShape color;
    private String fontString;
	/**
	 * init stores these strings as the vertical alignment according to the sign of the baseline
	 * attribute.
	 */
	public static final String SUPER_SCRIPT = "super";
	public static final String SUB_SCRIPT = "sub";
	
    public CharacterRunProperties()
    {
        super();
    }
    
    public CharacterRunProperties(XmlPullParser parser)
    {
        super(parser);
    }

    @Override
	public void init() 
	{
		super.init();
		
        // The node three parents up is kept only if it is a TextBody. Each of the first two
        // getParent calls must return non-null, or the chain throws a NullPointerException.
        XmlNode object = getParent().getParent().getParent();
        if (object instanceof TextBody)
            textBody = (TextBody) object;
		
		// A non-numeric sz value makes Float.parseFloat throw NumberFormatException out of init.
		if (hasAttribute("sz")) setFloatFontSize(Float.parseFloat(getAttribute("sz")));
		// Bold and italic are set only for the exact value "1"; "0" or "true" leave both the flag
		// and its mask bit untouched.
		if (hasAttribute("b")&&getAttribute("b").equals("1")) setBooleanBold(true); 
		if (hasAttribute("i") && getAttribute("i").equals("1")) setBooleanItalic(true);
		if (hasAttribute("u")) setStringUnderline(getAttribute("u"));
		if (hasAttribute("strike")) 
		{
			String strike = getAttribute("strike");
			// Only "sngStrike" and "dblStrike" are recognised; any other strike value is ignored.
			if(strike.equals("sngStrike"))
				setBooleanStrike(true);
			if(strike.equals("dblStrike"))
				setBooleanDoubleStrike(true);
		}
		if(hasAttribute("baseline")) 
		{
			// For example, baseline "30000" yields "super" and "-25000" yields "sub"; zero leaves
			// the vertical alignment null, and a non-integer value throws NumberFormatException.
			int baseline = Integer.parseInt(getAttribute("baseline"));
			if(baseline>0)
				setStringVerticalAlign(SUPER_SCRIPT);
			if(baseline<0)
				setStringVerticalAlign(SUB_SCRIPT);
		}
		if(hasAttribute("cap")) 
		{
			String cap = getAttribute("cap");
			// Only "small" and "all" are recognised; other cap values set nothing.
			if(cap.equals("small"))
				setBooleanSmallCaps(true);
			if(cap.equals("all"))
				setBooleanCaps(true);
		}

		// With no children, the colour and font name keep their previous values.
		if(getChildren()==null) return;
		for(XmlNode n : (List<XmlNode>) getChildren())
		{
			// A later SolidFill or typeface child overwrites an earlier one, so the last match
			// wins.
			if(n instanceof SolidFill) color =((SolidFill) n).getColor();
			if(n.hasAttribute("typeface")) setStringFontName(n.getAttribute("typeface"));
		}

	}

    public float getFloatFontSize() 
    {
    	float size = floatFontSize;
    	// the text body's font scale is given in 1/100000 units
    	if(textBody!=null)size = (size*(textBody.getBodyProperties().getFontScale()/100000.0f));
		return size;
	}   
    
	public float getFloatFontSizeBi() {
		return floatFontSizeBi;
	}
	public SizedShape getFontColor(){
		return color;
	}
	@Override
	public boolean isBooleanBold() {
		return isBold;
	}
	@Override
	public void setLocaleEastAsia(Locale localeEastAsia){}
	
	@Override
	public Locale getLocaleEastAsia() {
		return null;
	}
	@Override
	public String getBidi() {
		return null;
	}

	@Override
	public Locale getLocaleBidi() {
		return null;
	}

	@Override
	public String getStringFontNameOther() {
		return null;
	}

	@Override
	public String getStringFontNameFe() {
		return null;
	}

	@Override
	public String getStringFontNameBi() {
		return null;
	}

	@Override
	public String getStringFontName() {
		return fontString;
	}
	@Override
	public String getStringFontColor() 
	{
		// The colour string is the SizedShape's getSize value, or null when no colour was found or
		// set.
		return (color==null? null : String.valueOf(color.getSize()));
	}

	@Override
	public String getStringHighlightColor() {
		return null;
	}

	@Override
	public String getStringUnderline() 
	{
		return underlineString;
	}
	
	@Override
	public String getStringVerticalAlign() 
	{
		return verticalString;
	}
	
	/**
	 * Autoboxes the primitive field, so this never returns null even when bold was never set;
	 * getSettedProps tells the two cases apart.
	 */
	@Override
	public Boolean getBooleanBold() {
		return isBold;
	}

	@Override
	public Boolean getBooleanItalic() {
		return isItalic;
	}

	@Override
	public ShadingElement getShading() {
		return null;
	}
	
	/**
	 * Always 0, since setSpacing discards its argument.
	 */
	@Override
	public Integer getSpacing() {
		return 0;
	}
	
	@Override
	public Boolean getBooleanShadow() {
		return false;
	}
	@Override
	public Locale getLocale() {
		return null;
	}
	@Override
	public String getStyleId() {
		return null;
	}
	public byte getSettedProps() {
		return settedProps;
	}
	@Override
	public boolean isBooleanVanish() {
		return false;
	}
	@Override
	public boolean isData() {
		return false;
	}
	@Override
	public boolean isBooleanOutline() {
		return false;
	}
	@Override
	public boolean isBooleanSmallCaps() {
		return isSmallCaps;
	}
	@Override
	public boolean isBooleanDoubleStrike() {
		return isDoubleStrike;
	}
	@Override
	public boolean isBooleanStrike() {
		return isSingleStrike;
	}
	@Override
	public boolean isBooleanEngrave() {
		return false;
	}
	@Override
	public boolean isBooleanItalic() {
		return isItalic;
	}
	@Override
	public boolean isBooleanShadow() {
		return false;
	}
	@Override
	public boolean isBooleanCaps() {
		return isCaps;
	}
	@Override
	public boolean isBooleanEmboss() {
		return false;
	}
	@Override
	public boolean isRtl() {
		return false;
	}
	@Override
	public boolean isBooleanBidi() {
		return isBidi;
	}
	/**
	 * These interface setters are no-ops; the values are not stored anywhere.
	 */
	@Override
	public void setData(boolean data) {}
	@Override
	public void setFObj(boolean fObj) {}
	@Override
	public void setFOle2(boolean fOle2) {}
	@Override
	public void setFcObj(int fcObj) {}

	@Override
	public void setFloatFontSize(float floatFontSize) 
	{
		this.floatFontSize = floatFontSize;
	}

	@Override
	public void setFloatFontSizeBi(float floatFontSizeBi) 
	{
		this.floatFontSizeBi = floatFontSizeBi;
	}
	
	public void setFontColor(SizedShape color) {
		this.color = color;
	}
	@Override
	public void setFSpec(boolean fSpec) {}
	@Override
	public void setFcPic(int fcPic) {}
	@Override
	public void setBooleanOutline(boolean outline) {}
	@Override
	public void setBooleanSmallCaps(boolean smallCaps) 
	{
	    // Sets the mask bit before the value so the bit records the call whatever value is passed.
	    settedProps |= MASK_SMALL_CAPS;
		isSmallCaps = smallCaps;
	}
	@Override
	public void setBooleanItalic(boolean italic) 
	{
	    settedProps |= MASK_ITALIC;
		isItalic = italic;
		
	}
	@Override
	public void setBooleanBidi(boolean bidi) 
	{
	    settedProps |= MASK_BIDI;
		isBidi = bidi;
	}
	@Override
	public void setBooleanBold(boolean isBold) 
	{
	    settedProps |= MASK_BOLD;
		this.isBold= isBold;
	}
	@Override
	public void setBooleanEngrave(boolean engrave) {}
	@Override
	public void setBooleanShadow(boolean shadow) {}
	@Override
	public void setBooleanCaps(boolean caps) 
	{
	    settedProps |= MASK_CAPS;
		this.isCaps=caps;
	}
	@Override
	public void setStringHighlightColor(String stringHighlightColor) {}
	@Override
	public void setStringUnderline(String underlineString){
		// Underline, vertical alignment and font name are plain fields with no mask bit, so an
		// unset value shows up only as null.
		this.underlineString = underlineString;
	}
	@Override
	public void setStringFontColor(String stringFontColor) {
    // Colour can only be stored as a SizedShape through setFontColor; this string form always
    // throws.
    throw new UnsupportedOperationException();
	}
	@Override
	public void setStringVerticalAlign(String verticalString) {
		this.verticalString = verticalString;
	}
	@Override
	public void setBooleanVanish(boolean vanish) {}
	@Override
	public void setShading(ShadingElement shading) {}
	@Override
	public void setBooleanEmboss(boolean emboss) {}
	@Override
	public void setBooleanStrike(boolean strike) 
	{
	    settedProps |= MASK_SINGLE_STRIKE;
		this.isSingleStrike = strike;
	}
	@Override
	public void setLocaleBidi(Locale localeBidi) {
	}
	@Override
	public void setBooleanDoubleStrike(boolean doubleStrike) 
	{
	    settedProps |= MASK_DOUBLE_STRIKE;
		this.isDoubleStrike = doubleStrike;
	}
	@Override
	public void setSpacing(Integer spacing) {}
	@Override
	public void setLocale(Locale locale) {}
	@Override
	public void setStringFontName(String fontString)
	{
		this.fontString = fontString;
	}
	
	@Override
	public void setStringFontNameBi(String fontName) {}
	@Override
	public void setStringFontNameFe(String fontName) {}
	@Override
	public void setStringFontNameOther(String fontName) {}
	
	@Override
	public void setStyleId(String styleId) {}
}
