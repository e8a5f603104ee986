/*
 * Holds character formatting for a piece of text and writes it to and reads it from an object
 * stream compactly. Most attributes have an unset state: nullable Booleans, empty strings, a font
 * size of -0.0F, a null spacing or shading, false flags, a zero object offset and a picture value
 * of -1. Setters and getters work on these fields directly. getMask and get2ndMask turn the set
 * attributes into two presence bitmasks. writeExternal writes a version long, both masks and then
 * only the flagged fields in a fixed order, and readExternal must read them back in that same
 * order.
 */
package org.apache.poi.xwpf.usermodel;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;

import unnamed.ObjectStreamUtil;
import unnamed.ShadingElement;
import unnamed.CharacterFormatting;
import unnamed.XmlNode;

public class XCharacterProperties extends XmlNode implements CharacterFormatting,
		Externalizable
{

	/**
	 * writeExternal writes this as a leading long, and readExternal passes it to checkVersion
	 * before reading the masks, so changing it changes what both ends expect.
	 */
	private static final long serialVersionUID = -2714812269209501562L;

	/**
	 * String attributes default to the empty string, which means unset; getMask, writeExternal and
	 * toString call length() or equals("") on them, so callers must pass non-null strings.
	 */
	private String stringStyleId;
	private String stringUnderline;
	/**
	 * -0.0F means unset; because float == treats -0.0F and 0.0F as equal, a size set to 0.0 also
	 * counts as unset and is not serialized.
	 */
	private float floatFontSize;
	private float floatFontSizeBi;

	private String stringFontName;
	private String stringFontNameFe;
	private String stringFontNameOther;
	private String stringFontNameBi;

	private String stringFontColor;

	/**
	 * The three locales are never written by writeExternal or read by readExternal; only toString
	 * and the getters see them.
	 */
	private Locale locale;
	private Locale localeBidi;
	private Locale localeEastAsia;

	private String stringHighlightColor;
	private String stringVerticalAlign;
	/**
	 * Null means no spacing; when set, it is written as an int and must be non-null whenever its
	 * mask bit is set, because writeInt unboxes it.
	 */
	private Integer spacing;
	/**
	 * Null means no shading; when set, it is written with writeObject and read back through
	 * ObjectStreamUtil.readObject.
	 */
	private ShadingElement shading;
	private String stringBidi;
	/**
	 * Each of these flags sets its own mask bit only when true, or for m_fcObj when non-zero; a
	 * false or zero value is not written, so after reading, the field keeps its default.
	 */
	private boolean m_FObj;
	private boolean m_FOle2;
	private boolean m_FSpec;
	private int m_fcObj;
	private int m_pict;
	/**
	 * The only attribute carried by the second mask; it is written only when true.
	 */
	private boolean m_data;

	/**
	 * Externalizable creates objects through the public no-arg constructor, so a deserialized
	 * instance starts from these defaults and readExternal overwrites only the fields whose bits
	 * are set.
	 */
	public XCharacterProperties()
	{
		super();
		initDefaults();
	}

	/**
	 * Builds the node from the parser first, then resets these fields to their unset defaults.
	 */
	public XCharacterProperties(XmlPullParser parser)
	{
		super(parser);
		initDefaults();
	}

	/**
	 * Boolean attributes, locales and shading are not touched here and stay null, and the flags
	 * stay false with m_fcObj at 0, so a fresh instance gives getMask() == 0 and get2ndMask() ==
	 * 0.
	 */
	private void initDefaults()
	{
		stringStyleId = "";
		stringUnderline = "";
		floatFontSize = -0.0F;
		floatFontSizeBi = -0.0F;
		stringFontName = "";
		stringFontNameFe = "";
		stringFontNameOther = "";
		stringFontNameBi = "";
		stringFontColor = "";
		stringHighlightColor = "";
		stringVerticalAlign = "";
		spacing = null;
		stringBidi = "";
		m_pict = -1; // -1 marks "no picture"
	}

	/**
	 * Returns 1 when m_data is true and 0 otherwise; readExternal tests for exactly 1, which
	 * matches because no other value can come out.
	 */
	public int get2ndMask()
	{
		int secondMask = 0;

		if (m_data)
		{
			secondMask |= 1;
		}
		return secondMask;
	}

	@Override
	public String getBidi()
	{
		return stringBidi;
	}

	/**
	 * Three states: null leaves the attribute unset with mask bit 0x4 clear, while true and false
	 * are both written. This bit is separate from stringBidi, which uses bit 0x4000000.
	 */
	private Boolean booleanBidi;

	public Boolean getBooleanBidi()
	{
		return booleanBidi;
	}

	private Boolean booleanBold;

	@Override
	public Boolean getBooleanBold()
	{
		return booleanBold;
	}

	private Boolean booleanCaps;

	public Boolean getBooleanCaps()
	{
		return booleanCaps;
	}

	private Boolean booleanDoubleStrike;

	public Boolean getBooleanDoubleStrike()
	{
		return booleanDoubleStrike;
	}

	private Boolean booleanEmboss;

	public Boolean getBooleanEmboss()
	{
		return booleanEmboss;
	}

	private Boolean booleanEngrave;

	public Boolean getBooleanEngrave()
	{
		return booleanEngrave;
	}

	private Boolean booleanItalic;

	@Override
	public Boolean getBooleanItalic()
	{
		return booleanItalic;
	}

	private Boolean booleanOutline;

	public Boolean getBooleanOutline()
	{
		return booleanOutline;
	}

	private Boolean booleanShadow;

	@Override
	public Boolean getBooleanShadow()
	{
		return booleanShadow;
	}

	private Boolean booleanSmallCaps;

	public Boolean getBooleanSmallCaps()
	{
		return booleanSmallCaps;
	}

	private Boolean booleanStrike;

	public Boolean getBooleanStrike()
	{
		return booleanStrike;
	}

	private Boolean booleanVanish;

	public Boolean getBooleanVanish()
	{
		return booleanVanish;
	}

	public int getFcObj()
	{
		return m_fcObj;
	}

	@Override
	public float getFloatFontSize()
	{
		return floatFontSize;
	}

	@Override
	public float getFloatFontSizeBi()
	{
		return floatFontSizeBi;
	}

	@Override
	public Locale getLocale()
	{
		return locale;
	}

	public Locale getLocaleBidi()
	{
		return localeBidi;
	}

	public Locale getLocaleEastAsia()
	{
		return localeEastAsia;
	}

	/**
	 * Sets one bit per attribute that is set, so writeExternal knows which fields to emit. A
	 * Boolean counts as set even when it is false. For example, bold = false with a font size of
	 * 12 gives 0x2 | 0x20 = 0x22. The bit order must match both writeExternal and readExternal.
	 */
	public int getMask()
	{
		int firstMask = 0;

		if (stringStyleId.length() > 0)
			firstMask |= 0x0000001;

		if (booleanBold != null)
			firstMask |= 0x0000002;

		if (booleanBidi != null)
			firstMask |= 0x0000004;

		if (booleanItalic != null)
			firstMask |= 0x0000008;

		if (stringUnderline.length() > 0)
			firstMask |= 0x0000010;

		// Uses the same == test as toString, so both 0.0F and -0.0F leave bit 0x20 clear.
		if (floatFontSize != -0.0F)
			firstMask |= 0x0000020;

		if (floatFontSizeBi != -0.0F)
			firstMask |= 0x0000040;

		if (stringFontName.length() > 0)
			firstMask |= 0x0000080;

		if (stringFontNameFe.length() > 0)
			firstMask |= 0x0000100;

		if (stringFontNameOther.length() > 0)
			firstMask |= 0x0000200;

		if (stringFontNameBi.length() > 0)
			firstMask |= 0x0000400;

		if (stringFontColor.length() > 0)
			firstMask |= 0x0000800;

		if (booleanCaps != null)
			firstMask |= 0x0001000;

		if (booleanSmallCaps != null)
			firstMask |= 0x0002000;

		if (booleanStrike != null)
			firstMask |= 0x0004000;

		if (booleanDoubleStrike != null)
			firstMask |= 0x0008000;

		if (booleanOutline != null)
			firstMask |= 0x0010000;

		if (booleanShadow != null)
			firstMask |= 0x0020000;

		if (booleanEmboss != null)
			firstMask |= 0x0040000;

		if (booleanEngrave != null)
			firstMask |= 0x0080000;

		if (booleanVanish != null)
			firstMask |= 0x0100000;

		if (stringHighlightColor.length() > 0)
			firstMask |= 0x0200000;

		if ((stringVerticalAlign).length() > 0)
			firstMask |= 0x0400000;

		if (spacing != null)
			firstMask |= 0x0800000;

		if (shading != null)
			firstMask |= 0x1000000;

		if (booleanRtl != null)
			firstMask |= 0x2000000;

		if (stringBidi.length() > 0)
			firstMask |= 0x4000000;

		if (m_FObj)
			firstMask |= 0x8000000;

		if (m_FOle2)
			firstMask |= 0x10000000;

		if (m_FSpec)
			firstMask |= 0x20000000;

		if (m_fcObj != 0)
			firstMask |= 0x40000000;

		// 0x80000000 is the sign bit, so a mask with a picture set is a negative int; the & tests
		// in the stream methods still work because they only compare against zero.
		if (m_pict != -1)
			firstMask |= 0x80000000;

		return firstMask;

	}

	public int getPict()
	{
		return m_pict;
	}

	@Override
	public ShadingElement getShading()
	{
		return shading;
	}

	@Override
	public Integer getSpacing()
	{
		return spacing;
	}

	@Override
	public String getStringFontColor()
	{
		return stringFontColor;
	}

	@Override
	public String getStringFontName()
	{
		return stringFontName;
	}

	public String getStringFontNameBi()
	{
		return stringFontNameBi;
	}

	@Override
	public String getStringFontNameFe()
	{
		return stringFontNameFe;
	}

	@Override
	public String getStringFontNameOther()
	{
		return stringFontNameOther;
	}

	@Override
	public String getStringHighlightColor()
	{
		return stringHighlightColor;
	}

	@Override
	public String getStringUnderline()
	{
		return stringUnderline;
	}

	@Override
	public String getStringVerticalAlign()
	{
		return stringVerticalAlign;
	}

	@Override
	public String getStyleId()
	{
		return stringStyleId;
	}

	/**
	 * Runs the superclass init before clear(), keeping the superclass and this class in step.
	 */
	@Override
	public void init()
	{
		super.init();
		clear();
	}

	/**
	 * Collapses the tri-state field, so an unset value reads as false; use getBooleanBidi to tell
	 * unset apart from an explicit false.
	 */
	public boolean isBooleanBidi()
	{
		return booleanBidi == null ? false : booleanBidi;
	}

	@Override
	public boolean isBooleanBold()
	{
		return booleanBold == null ? false : booleanBold;
	}

	@Override
	public boolean isBooleanCaps()
	{
		return booleanCaps == null ? false : booleanCaps;
	}

	@Override
	public boolean isBooleanDoubleStrike()
	{
		return booleanDoubleStrike == null ? false : booleanDoubleStrike;
	}

	@Override
	public boolean isBooleanEmboss()
	{
		return booleanEmboss == null ? false : booleanEmboss;
	}

	@Override
	public boolean isBooleanEngrave()
	{
		return booleanEngrave == null ? false : booleanEngrave;
	}

	@Override
	public boolean isBooleanItalic()
	{
		return booleanItalic == null ? false : booleanItalic;
	}

	@Override
	public boolean isBooleanOutline()
	{
		return booleanOutline == null ? false : booleanOutline;
	}

	@Override
	public boolean isBooleanShadow()
	{
		return booleanShadow == null ? false : booleanShadow;
	}

	@Override
	public boolean isBooleanSmallCaps()
	{
		return booleanSmallCaps == null ? false : booleanSmallCaps;
	}

	@Override
	public boolean isBooleanStrike()
	{
		return booleanStrike == null ? false : booleanStrike;
	}

	@Override
	public boolean isBooleanVanish()
	{
		return booleanVanish == null ? false : booleanVanish;
	}

	public boolean isData()
	{
		return m_data;
	}

	public boolean isFObj()
	{
		return m_FObj;
	}

	public boolean isFOle2()
	{
		return m_FOle2;
	}

	public boolean isFSpec()
	{
		return m_FSpec;
	}

	/**
	 * Tri-state like the other Booleans; isRtl returns false when it is null, and bit 0x2000000 is
	 * set only when it is non-null.
	 */
	private Boolean booleanRtl;

	@Override
	public boolean isRtl()
	{
		return booleanRtl == null ? false : booleanRtl;
	}

	/**
	 * Reads fields in exactly the order writeExternal writes them, gated by the same bits. A field
	 * whose bit is clear keeps the value it already holds, which is its default on a freshly built
	 * instance.
	 */
	@Override
	public void readExternal(ObjectInput in) throws IOException
	{
		ObjectStreamUtil.checkVersion(serialVersionUID, this, in);

		int firstMask, secondMask;
		// The two ints follow the version long that writeExternal writes first; swapping this
		// order would read mask bits as data.
		firstMask = in.readInt();
		secondMask = in.readInt();

		// A zero first mask means no attribute fields follow, so the whole block is skipped and
		// the next value read is the optional m_data boolean.
		if (firstMask != 0)
		{
			if ((firstMask & 0x0000001) != 0)
				stringStyleId = in.readUTF();
			if ((firstMask & 0x0000002) != 0)
				booleanBold = in.readBoolean();
			if ((firstMask & 0x0000004) != 0)
				booleanBidi = in.readBoolean();
			if ((firstMask & 0x0000008) != 0)
				booleanItalic = in.readBoolean();
			if ((firstMask & 0x0000010) != 0)
				stringUnderline = in.readUTF();
			if ((firstMask & 0x0000020) != 0)
				floatFontSize = in.readFloat();
			if ((firstMask & 0x0000040) != 0)
				floatFontSizeBi = in.readFloat();
			if ((firstMask & 0x0000080) != 0)
				stringFontName = in.readUTF();
			if ((firstMask & 0x0000100) != 0)
				stringFontNameFe = in.readUTF();
			if ((firstMask & 0x0000200) != 0)
				stringFontNameOther = in.readUTF();
			if ((firstMask & 0x0000400) != 0)
				stringFontNameBi = in.readUTF();
			if ((firstMask & 0x0000800) != 0)
				stringFontColor = in.readUTF();
			if ((firstMask & 0x0001000) != 0)
				booleanCaps = in.readBoolean();
			if ((firstMask & 0x0002000) != 0)
				booleanSmallCaps = in.readBoolean();
			if ((firstMask & 0x0004000) != 0)
				booleanStrike = in.readBoolean();
			if ((firstMask & 0x0008000) != 0)
				booleanDoubleStrike = in.readBoolean();
			if ((firstMask & 0x0010000) != 0)
				booleanOutline = in.readBoolean();
			if ((firstMask & 0x0020000) != 0)
				booleanShadow = in.readBoolean();
			if ((firstMask & 0x0040000) != 0)
				booleanEmboss = in.readBoolean();
			if ((firstMask & 0x0080000) != 0)
				booleanEngrave = in.readBoolean();
			if ((firstMask & 0x0100000) != 0)
				booleanVanish = in.readBoolean();
			if ((firstMask & 0x0200000) != 0)
				stringHighlightColor = in.readUTF();
			if ((firstMask & 0x0400000) != 0)
				stringVerticalAlign = in.readUTF();
			// readInt returns an int that is autoboxed into the Integer field.
			if ((firstMask & 0x0800000) != 0)
				spacing = in.readInt();
			if ((firstMask & 0x1000000) != 0)
				shading = (ShadingElement) ObjectStreamUtil.readObject(in);
			if ((firstMask & 0x2000000) != 0)
				booleanRtl = in.readBoolean();
			if ((firstMask & 0x4000000) != 0)
				stringBidi = in.readUTF();
			if ((firstMask & 0x8000000) != 0)
				m_FObj = in.readBoolean();
			if ((firstMask & 0x10000000) != 0)
				m_FOle2 = in.readBoolean();
			if ((firstMask & 0x20000000) != 0)
				m_FSpec = in.readBoolean();
			if ((firstMask & 0x40000000) != 0)
				m_fcObj = in.readInt();
			// Bit 31 is the last field in the first block; m_pict is read back only when the
			// writer had a value other than -1.
			if ((firstMask & 0x80000000) != 0)
				m_pict = in.readInt();
		}
		// Only the value 1 causes a read, which is the only non-zero value get2ndMask produces.
		if (secondMask == 1)
		{
			m_data = in.readBoolean();
		}
	}

	@Override
	public void setBidi(String bidiLang)
	{
		stringBidi = bidiLang;
	}

	public void setBooleanBidi(Boolean booleanBidi)
	{
		this.booleanBidi = booleanBidi;
	}

	/**
	 * The primitive overloads always store a non-null value, so the matching mask bit becomes set
	 * even for false.
	 */
	@Override
	public void setBooleanBidi(boolean isRtl)
	{
		this.booleanBidi = isRtl;
	}

	/**
	 * Passing null through the Boolean overloads returns an attribute to unset and clears its mask
	 * bit.
	 */
	@Override
	public void setBooleanBold(Boolean booleanBold)
	{
		this.booleanBold = booleanBold;
	}

	@Override
	public void setBooleanBold(boolean bold)
	{
		this.booleanBold = bold;
	}

	@Override
	public void setBooleanCaps(Boolean booleanCaps)
	{
		this.booleanCaps = booleanCaps;
	}

	@Override
	public void setBooleanCaps(boolean caps)
	{
		this.booleanCaps = caps;
	}

	@Override
	public void setBooleanDoubleStrike(Boolean booleanDoubleStrike)
	{
		this.booleanDoubleStrike = booleanDoubleStrike;
	}

	@Override
	public void setBooleanDoubleStrike(boolean booleanDoubleStrike)
	{
		this.booleanDoubleStrike = booleanDoubleStrike;
	}

	@Override
	public void setBooleanEmboss(Boolean booleanEmboss)
	{
		this.booleanEmboss = booleanEmboss;
	}

	@Override
	public void setBooleanEmboss(boolean booleanEmboss)
	{
		this.booleanEmboss = booleanEmboss;
	}

	@Override
	public void setBooleanEngrave(Boolean booleanEngrave)
	{
		this.booleanEngrave = booleanEngrave;
	}

	@Override
	public void setBooleanEngrave(boolean booleanEngrave)
	{
		this.booleanEngrave = booleanEngrave;
	}

	@Override
	public void setBooleanItalic(Boolean booleanItalic)
	{
		this.booleanItalic = booleanItalic;
	}

	@Override
	public void setBooleanItalic(boolean booleanItalic)
	{
		this.booleanItalic = booleanItalic;
	}

	@Override
	public void setBooleanOutline(Boolean booleanOutline)
	{
		this.booleanOutline = booleanOutline;
	}

	@Override
	public void setBooleanOutline(boolean booleanOutline)
	{
		this.booleanOutline = booleanOutline;
	}

	@Override
	public void setBooleanShadow(Boolean booleanShadow)
	{
		this.booleanShadow = booleanShadow;
	}

	@Override
	public void setBooleanShadow(boolean booleanShadow)
	{
		this.booleanShadow = booleanShadow;
	}

	@Override
	public void setBooleanSmallCaps(Boolean booleanSmallCaps)
	{
		this.booleanSmallCaps = booleanSmallCaps;
	}

	@Override
	public void setBooleanSmallCaps(boolean booleanSmallCaps)
	{
		this.booleanSmallCaps = booleanSmallCaps;
	}

	@Override
	public void setBooleanStrike(Boolean booleanStrike)
	{
		this.booleanStrike = booleanStrike;
	}

	@Override
	public void setBooleanStrike(boolean booleanStrike)
	{
		this.booleanStrike = booleanStrike;
	}

	@Override
	public void setBooleanVanish(Boolean booleanVanish)
	{
		this.booleanVanish = booleanVanish;
	}

	@Override
	public void setBooleanVanish(boolean booleanVanish)
	{
		this.booleanVanish = booleanVanish;
	}

	@Override
	public void setData(boolean isData)
	{
		this.m_data = isData;
	}

	@Override
	public void setFObj(boolean isFObj)
	{
		this.m_FObj = isFObj;
	}

	@Override
	public void setFOle2(boolean isFOle2)
	{
		this.m_FOle2 = isFOle2;
	}

	@Override
	public void setFSpec(boolean isFSpec)
	{
		this.m_FSpec = isFSpec;
	}

	@Override
	public void setFcObj(int fcObj)
	{
		this.m_fcObj = fcObj;
	}

	/**
	 * Stores into m_pict; passing -1 clears bit 0x80000000 again.
	 */
	@Override
	public void setFcPic(int pict)
	{
		this.m_pict = pict;
	}

	@Override
	public void setFloatFontSize(float floatFontSize)
	{
		this.floatFontSize = floatFontSize;
	}

	/**
	 * Float.parseFloat accepts a string such as "10.5", giving 10.5F. It throws
	 * NumberFormatException for non-numeric text and NullPointerException for null, and the field
	 * is left unchanged in both cases.
	 */
	@Override
	public void setFloatFontSize(String font)
	{
		this.floatFontSize = Float.parseFloat(font);
	}

	@Override
	public void setFloatFontSizeBi(float floatFontSize)
	{
		this.floatFontSizeBi = floatFontSize;
	}

	public void setFloatFontSizeBi(String floatFontSize)
	{
		this.floatFontSizeBi = Float.parseFloat(floatFontSize);
	}

	public void setLocale(Locale locale)
	{
		this.locale = locale;
	}

	public void setLocaleBidi(Locale locale)
	{
		this.localeBidi = locale;
	}

	public void setLocaleEastAsia(Locale locale)
	{
		this.localeEastAsia = locale;
	}

	@Override
	public void setRtl(Boolean booleanRtl)
	{
		this.booleanRtl = booleanRtl;
	}

	public void setRtl(boolean booleanRtl)
	{
		this.booleanRtl = booleanRtl;
	}

	@Override
	public void setShading(ShadingElement shading)
	{
		this.shading = shading;
	}

	@Override
	public void setSpacing(Integer spacing)
	{
		this.spacing = spacing;
	}

	@Override
	public void setStringFontColor(String stringFontColor)
	{
		this.stringFontColor = stringFontColor;
	}

	@Override
	public void setStringFontName(String stringFontName)
	{
		this.stringFontName = stringFontName;
	}

	@Override
	public void setStringFontNameBi(String stringFontNameBi)
	{
		this.stringFontNameBi = stringFontNameBi;
	}

	@Override
	public void setStringFontNameFe(String stringFontNameFe)
	{
		this.stringFontNameFe = stringFontNameFe;
	}

	@Override
	public void setStringFontNameOther(String stringFontNameOther)
	{
		this.stringFontNameOther = stringFontNameOther;
	}

	@Override
	public void setStringHighlightColor(String stringHighlightColor)
	{
		this.stringHighlightColor = stringHighlightColor;
	}

	@Override
	public void setStringUnderline(String stringUnderline)
	{
		this.stringUnderline = stringUnderline;
	}

	@Override
	public void setStringVerticalAlign(String stringVerticalAlign)
	{
		this.stringVerticalAlign = stringVerticalAlign;
	}

	@Override
	public void setStyleId(String stringStyleId)
	{
		this.stringStyleId = stringStyleId;
	}

	/**
	 * Lists one labelled line per set attribute using the same unset tests as getMask. It also
	 * prints the locales, and it leaves out the bidi font size, the Fe, Other and Bi font names,
	 * booleanBidi and the object flags.
	 */
	@Override
	public String toString()
	{
		return (!"".equals(stringStyleId) ? "rStyle: " + stringStyleId + "\n"
				: "")
				+ (booleanBold != null ? "booleanBold: " + booleanBold + "\n" : "")
				+ (booleanItalic != null ? "booleanItalic: " + booleanItalic + "\n"
						: "")
				+ (!"".equals(stringUnderline) ? "stringUnderline: " + stringUnderline
						+ "\n" : "")
				+ (-0.0F != floatFontSize ? "floatFontSize: " + floatFontSize + "\n" : "")
				+ (!"".equals(stringFontName) ? "stringFontName: " + stringFontName
						+ "\n" : "")
				+ (!"".equals(stringFontColor) ? "stringFontColor: " + stringFontColor
						+ "\n" : "")
				+ (booleanCaps != null ? "booleanCaps: " + booleanCaps + "\n" : "")
				+ (booleanSmallCaps != null ? "booleanSmallCaps: " + booleanSmallCaps
						+ "\n" : "")
				+ (booleanStrike != null ? "booleanStrike: " + booleanStrike + "\n" : "")
				+ (booleanDoubleStrike != null ? "booleanDoubleStrike: "
						+ booleanDoubleStrike + "\n" : "")
				+ (booleanOutline != null ? "booleanOutline: " + booleanOutline + "\n"
						: "")
				+ (booleanShadow != null ? "booleanShadow: " + booleanShadow + "\n"
						: "")
				+ (booleanEmboss != null ? "booleanEmboss: " + booleanEmboss + "\n"
						: "")
				+ (booleanEngrave != null ? "booleanEngrave: " + booleanEngrave + "\n"
						: "")
				+ (booleanVanish != null ? "booleanVanish: " + booleanVanish + "\n"
						: "")
				+ (!"".equals(stringHighlightColor) ? "stringHighlightColor: "
						+ stringHighlightColor + "\n" : "")
				+ (!"".equals(stringVerticalAlign) ? "stringVerticalAlign: "
						+ stringVerticalAlign + "\n" : "")
				+ (spacing != null ? "floatSpacing: " + spacing + "\n" : "")
				+ (shading != null ? "shading: " + shading + "\n" : "")
				+ (booleanRtl != null ? "booleanRtl: " + booleanRtl + "\n" : "")
				+ (!"".equals(stringBidi) ? "stringBidi: " + stringBidi + "\n" : "")
				+ (locale != null ? "language: " + locale + "\n" : "")
				+ (localeBidi != null ? "languageBidi: " + localeBidi + "\n" : "")
				+ (localeEastAsia != null ? "languageEastAsia: " + localeEastAsia + "\n"
						: "");
	}

	/**
	 * Computes both masks first and writes them as a header, so a reader knows which values follow
	 * before it reads any of them.
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException
	{
		int firstMask = getMask();
		int secondMask = get2ndMask();
		// The order is long, int, int, then fields; readExternal depends on this layout.
		out.writeLong(serialVersionUID);
		out.writeInt(firstMask);
		out.writeInt(secondMask);

		if (firstMask != 0)
		{

			if ((firstMask & 0x0000001) != 0)
				out.writeUTF(stringStyleId);
			// Unboxing here cannot hit a null because getMask sets bit 0x2 only when booleanBold
			// is non-null; the same guard covers every Boolean and the spacing written below.
			if ((firstMask & 0x0000002) != 0)
				out.writeBoolean(booleanBold);
			if ((firstMask & 0x0000004) != 0)
				out.writeBoolean(booleanBidi);
			if ((firstMask & 0x0000008) != 0)
				out.writeBoolean(booleanItalic);
			if ((firstMask & 0x0000010) != 0)
				out.writeUTF(stringUnderline);
			if ((firstMask & 0x0000020) != 0)
				out.writeFloat(floatFontSize);
			if ((firstMask & 0x0000040) != 0)
				out.writeFloat(floatFontSizeBi);
			if ((firstMask & 0x0000080) != 0)
				out.writeUTF(stringFontName);
			if ((firstMask & 0x0000100) != 0)
				out.writeUTF(stringFontNameFe);
			if ((firstMask & 0x0000200) != 0)
				out.writeUTF(stringFontNameOther);
			if ((firstMask & 0x0000400) != 0)
				out.writeUTF(stringFontNameBi);
			if ((firstMask & 0x0000800) != 0)
				out.writeUTF(stringFontColor);
			if ((firstMask & 0x0001000) != 0)
				out.writeBoolean(booleanCaps);
			if ((firstMask & 0x0002000) != 0)
				out.writeBoolean(booleanSmallCaps);
			if ((firstMask & 0x0004000) != 0)
				out.writeBoolean(booleanStrike);
			if ((firstMask & 0x0008000) != 0)
				out.writeBoolean(booleanDoubleStrike);
			if ((firstMask & 0x0010000) != 0)
				out.writeBoolean(booleanOutline);
			if ((firstMask & 0x0020000) != 0)
				out.writeBoolean(booleanShadow);
			if ((firstMask & 0x0040000) != 0)
				out.writeBoolean(booleanEmboss);
			if ((firstMask & 0x0080000) != 0)
				out.writeBoolean(booleanEngrave);
			if ((firstMask & 0x0100000) != 0)
				out.writeBoolean(booleanVanish);
			if ((firstMask & 0x0200000) != 0)
				out.writeUTF(stringHighlightColor);
			if ((firstMask & 0x0400000) != 0)
				out.writeUTF(stringVerticalAlign);
			// Safe to unbox because bit 0x0800000 is set only for a non-null spacing.
			if ((firstMask & 0x0800000) != 0)
				out.writeInt(spacing);
			if ((firstMask & 0x1000000) != 0)
				out.writeObject(shading);
			if ((firstMask & 0x2000000) != 0)
				out.writeBoolean(booleanRtl);
			if ((firstMask & 0x4000000) != 0)
				out.writeUTF(stringBidi);
			if ((firstMask & 0x8000000) != 0)
				out.writeBoolean(m_FObj);
			if ((firstMask & 0x10000000) != 0)
				out.writeBoolean(m_FOle2);
			if ((firstMask & 0x20000000) != 0)
				out.writeBoolean(m_FSpec);
			if ((firstMask & 0x40000000) != 0)
				out.writeInt(m_fcObj);
			if ((firstMask & 0x80000000) != 0)
				out.writeInt(m_pict);
		}
		// Writes m_data only when get2ndMask found it true, which pairs with the readExternal
		// check for a second mask of 1.
		if (secondMask != 0)
		{
			out.writeBoolean(m_data);
		}
	}
}
