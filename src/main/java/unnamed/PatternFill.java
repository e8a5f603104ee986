/*
 * Holds a cell fill pattern type with optional foreground and background colors, read from an XML
 * element's patternType attribute or built with defaults. The no-arg constructor sets both colors
 * and the "solid" type. The parser constructor leaves the colors null and the type "none" unless
 * the attribute is present. The OrDefault getters supply a fixed color whenever one is null.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class PatternFill extends XmlElement
{
	/**
	 * This "none" default only survives the parser constructor; the no-arg constructor overwrites
	 * it.
	 */
	private String patternType= "none";
	private ColorValue				bgColor;
	private ColorValue				fgColor;

	public PatternFill()
	{
		super();
		this.patternType= "solid";
		this.bgColor= new ColorValue((short)255, (short)255, (short)255);
		this.fgColor= new ColorValue((short)255, (short)255, (short)255);
	}

	public PatternFill(final XmlPullParser parser)
	{
		super(parser);
		final String pt= getAttribute("patternType");
		if (pt!=null)
			this.patternType= pt;
	}

	public String getPatternType() {
		return patternType;
	}

	public void setFgColor(ColorValue fgColor) {
		this.fgColor = fgColor;
	}

	public void setPatternType(String patternType) {
		this.patternType = patternType;
	}

	/**
	 * The fallback is a new object on each call and is not stored, so hasFgColor still reports
	 * false afterward.
	 */
	public ColorValue getFgColorOrDefault()
	{
		if (fgColor!=null)
			return fgColor;
		return new ColorValue("00FFFFFF");
	}

	public void setBgColor(ColorValue bgColor) {
		this.bgColor = bgColor;
	}

	public ColorValue getBgColor()
	{
		return bgColor;
	}

	public ColorValue getFgColor()
	{
		return fgColor;
	}

	public boolean hasFgColor()
	{
		return fgColor!=null;
	}

	public boolean hasBgColor()
	{
		return bgColor!=null;
	}

	public ColorValue getBgColorOrDefault()
	{
		if (bgColor!=null)
			return bgColor;
		// This fallback differs from the foreground fallback, so the two defaults are not
		// interchangeable.
		return new ColorValue("00000000");
	}

}
