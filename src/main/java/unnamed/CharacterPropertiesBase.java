/*
 * Holds one run's character properties in protected fields that subclasses fill and read, either
 * directly or through the accessors here. True/false properties live as single bits in two int
 * words, field_2_format_flags and field_3_format_flags1, while the rest are ints, bytes, arrays
 * and record objects, each stored as given. Many accessors reach the same field, so a value set
 * under one name reads back under every other name for that field, and the last write wins.
 * Setting a colour by value is the one step left to subclasses, through the abstract setFontColor.
 */
package unnamed;

/**
 * The character properties (CHP) of a binary document: the fields that character sprms set. Flags
 * sit in two bit sets; several callers name the same field differently, and those names are kept
 * as plain aliases.
 */
public abstract class CharacterPropertiesBase implements Cloneable
{
    /**
     * Bits 0x1 to 0x8000 of this word each hold one property, from bold at 0x1 to OLE2 at 0x8000;
     * no accessor in this class sets or reads any bit above 0x8000.
     */
    protected int field_2_format_flags;
    /**
     * Bits 0x1 to 0x400 are read here, but bits 0x40 to 0x400 are read-only in this class, so only
     * code writing the field directly can turn them on.
     */
    protected int field_3_format_flags1;
    protected int field_4_ftcAscii;
    protected int field_5_ftcFE;
    protected int field_6_ftcOther;
    protected int field_7_hps;
    protected int field_8_dxaSpace;
    protected byte field_9_iss;
    protected byte field_10_kul;
    protected byte field_11_ico;
    protected int field_12_hpsPos;
    protected int field_13_lidDefault;
    protected int field_14_lidFE;
    protected byte field_15_idctHint;
    protected int field_16_wCharScale;
    protected int field_17_fcPic;
    protected int field_18_fcObj;
    protected int field_20_ibstRMark;
    protected int field_21_ibstRMarkDel;
    /**
     * Date records are held by reference: each setter stores the object passed in and each getter
     * hands back that same object, so changing the object changes the stored property.
     */
    protected FlagPairRecord field_22_dttmRMark;
    protected FlagPairRecord field_23_dttmRMarkDel;
    protected int field_24_istd;
    protected int field_26_ftcSym;
    protected int field_27_xchSym;
    protected int field_28_chs;
    protected int field_32_hpsKern;
    protected byte field_33_Highlight;
    protected short field_34_fPropMark;
    protected int field_35_ibstPropRMark;
    protected FlagPairRecord field_36_dttmPropRMark;
    protected byte field_37_sfxtText;
    protected byte field_38_fDispFldRMark;
    protected int field_39_ibstDispFldRMark;
    protected FlagPairRecord field_40_dttmDispFldRMark;
    /**
     * Stored and returned as the same array, with no copy made.
     */
    protected byte[] field_41_xstDispFldRMark;
    protected ShadingPattern field_42_shd;
    protected PackedInfo field_43_brc;
    protected PatternColor field_44_shd;
    protected BitFieldRecord field_45_brc;
    protected int field_46_ftcBi;
    protected int field_47_hpsBi;
    protected int field_48_lidBi;
    protected byte field_49_sizeCode;
    protected boolean isDefaultFontColor = true;

    /**
     * Object.clone copies each field's value, so int, short and byte fields are independent in the
     * copy, while the FlagPairRecord, byte array and shading or border objects are shared with the
     * original.
     */
    protected Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    /**
     * Each getter tests one bit: with flags 0x3, isBold and isItalic are true and isMarkedDeleted,
     * on 0x4, is false.
     */
    public boolean isBold() { return (field_2_format_flags & 0x1) != 0; }
    /**
     * Each setter ORs the mask in for true and ANDs its complement for false, leaving the other
     * bits alone; with flags 0x3, setItalic(false) gives 0x3 & ~0x2 = 0x1, and setting a bit that
     * is already set changes nothing.
     */
    public void setBold(boolean v) { field_2_format_flags = v ? field_2_format_flags | 0x1 : field_2_format_flags & ~0x1; }
    public boolean isItalic() { return (field_2_format_flags & 0x2) != 0; }
    public void setItalic(boolean v) { field_2_format_flags = v ? field_2_format_flags | 0x2 : field_2_format_flags & ~0x2; }
    public boolean isMarkedDeleted() { return (field_2_format_flags & 0x4) != 0; }
    public void setMarkedDeleted(boolean v) { field_2_format_flags = v ? field_2_format_flags | 0x4 : field_2_format_flags & ~0x4; }
    public boolean isOutline() { return (field_2_format_flags & 0x8) != 0; }
    public void setOutline(boolean v) { field_2_format_flags = v ? field_2_format_flags | 0x8 : field_2_format_flags & ~0x8; }
    public boolean isFieldVanish() { return (field_2_format_flags & 0x10) != 0; }
    public void setFieldVanish(boolean v) { field_2_format_flags = v ? field_2_format_flags | 0x10 : field_2_format_flags & ~0x10; }
    public boolean isSmallCaps() { return (field_2_format_flags & 0x20) != 0; }
    public void setSmallCaps(boolean v) { field_2_format_flags = v ? field_2_format_flags | 0x20 : field_2_format_flags & ~0x20; }
    public boolean isCaps() { return (field_2_format_flags & 0x40) != 0; }
    public void setCaps(boolean v) { field_2_format_flags = v ? field_2_format_flags | 0x40 : field_2_format_flags & ~0x40; }
    public boolean isVanish() { return (field_2_format_flags & 0x80) != 0; }
    public void setVanish(boolean v) { field_2_format_flags = v ? field_2_format_flags | 0x80 : field_2_format_flags & ~0x80; }
    public boolean isMarkedInserted() { return (field_2_format_flags & 0x100) != 0; }
    public void setMarkedInserted(boolean v) { field_2_format_flags = v ? field_2_format_flags | 0x100 : field_2_format_flags & ~0x100; }
    public boolean isSpecial() { return (field_2_format_flags & 0x200) != 0; }
    public void setSpecial(boolean v) { field_2_format_flags = v ? field_2_format_flags | 0x200 : field_2_format_flags & ~0x200; }
    public boolean isStrike() { return (field_2_format_flags & 0x400) != 0; }
    public void setStrike(boolean v) { field_2_format_flags = v ? field_2_format_flags | 0x400 : field_2_format_flags & ~0x400; }
    public boolean isObject() { return (field_2_format_flags & 0x800) != 0; }
    public void setObject(boolean v) { field_2_format_flags = v ? field_2_format_flags | 0x800 : field_2_format_flags & ~0x800; }
    public boolean isShadow() { return (field_2_format_flags & 0x1000) != 0; }
    public void setShadow(boolean v) { field_2_format_flags = v ? field_2_format_flags | 0x1000 : field_2_format_flags & ~0x1000; }
    public boolean isLowerCase() { return (field_2_format_flags & 0x2000) != 0; }
    public boolean isDataField() { return (field_2_format_flags & 0x4000) != 0; }
    public void setDataField(boolean v) { field_2_format_flags = v ? field_2_format_flags | 0x4000 : field_2_format_flags & ~0x4000; }
    public boolean isOle2() { return (field_2_format_flags & 0x8000) != 0; }
    public void setOle2(boolean v) { field_2_format_flags = v ? field_2_format_flags | 0x8000 : field_2_format_flags & ~0x8000; }
    public boolean isEmboss() { return (field_3_format_flags1 & 0x1) != 0; }
    public void setEmboss(boolean v) { field_3_format_flags1 = v ? field_3_format_flags1 | 0x1 : field_3_format_flags1 & ~0x1; }
    public boolean isImprint() { return (field_3_format_flags1 & 0x2) != 0; }
    public void setImprint(boolean v) { field_3_format_flags1 = v ? field_3_format_flags1 | 0x2 : field_3_format_flags1 & ~0x2; }
    public boolean isDoubleStrike() { return (field_3_format_flags1 & 0x4) != 0; }
    public void setDoubleStrike(boolean v) { field_3_format_flags1 = v ? field_3_format_flags1 | 0x4 : field_3_format_flags1 & ~0x4; }
    public boolean isBiDi() { return (field_3_format_flags1 & 0x8) != 0; }
    public void setBiDi(boolean v) { field_3_format_flags1 = v ? field_3_format_flags1 | 0x8 : field_3_format_flags1 & ~0x8; }
    public boolean isCharsetDiffers() { return (field_3_format_flags1 & 0x10) != 0; }
    public void setCharsetDiffers(boolean v) { field_3_format_flags1 = v ? field_3_format_flags1 | 0x10 : field_3_format_flags1 & ~0x10; }
    public boolean isHighlighted() { return (field_3_format_flags1 & 0x20) != 0; }
    public void setHighlighted(boolean v) { field_3_format_flags1 = v ? field_3_format_flags1 | 0x20 : field_3_format_flags1 & ~0x20; }
    public boolean isAsciiThemed() { return (field_3_format_flags1 & 0x40) != 0; }
    public boolean isFeThemed() { return (field_3_format_flags1 & 0x80) != 0; }
    public boolean isOtherThemed() { return (field_3_format_flags1 & 0x100) != 0; }
    public boolean isBiThemed() { return (field_3_format_flags1 & 0x200) != 0; }
    public boolean isUsePageGrid() { return (field_3_format_flags1 & 0x400) != 0; }
    /**
     * The BaseFlag letters forward to the named accessors above and share their bits; for example
     * setBaseFlagG(true) sets 0x40, after which isCaps returns true.
     */
    public void setBaseFlagA(boolean v) { setBold(v); }
    public void setBaseFlagB(boolean v) { setItalic(v); }
    public void setBaseFlagC(boolean v) { setMarkedDeleted(v); }
    public boolean isBaseFlagE() { return isFieldVanish(); }
    public boolean isBaseFlagF() { return isSmallCaps(); }
    public boolean isBaseFlagG() { return isCaps(); }
    public void setBaseFlagG(boolean v) { setCaps(v); }
    public boolean isBaseFlagH() { return isVanish(); }
    public boolean isBaseFlagI() { return isMarkedInserted(); }
    public void setBaseFlagI(boolean v) { setMarkedInserted(v); }
    public boolean isBaseFlagK() { return isSpecial(); }
    public boolean isBaseFlagL() { return isObject(); }
    public boolean isBaseFlagM() { return isShadow(); }
    public boolean isBaseFlagN() { return isDataField(); }
    public void setBaseFlagN(boolean v) { setDataField(v); }
    public boolean isBaseFlagP() { return isLowerCase(); }
    public void setBaseFlagQ(boolean v) { setEmboss(v); }
    public boolean isBaseFlagR() { return isImprint(); }
    public void setBaseFlagR(boolean v) { setImprint(v); }
    public void setBaseFlagS(boolean v) { setDoubleStrike(v); }
    public boolean isBaseFlagU() { return isBiDi(); }
    public boolean isBaseFlagV() { return isCharsetDiffers(); }
    public boolean isBaseFlagW() { return isHighlighted(); }
    public boolean isBaseFlagY() { return isUsePageGrid(); }
    /**
     * isBidi and isBaseFlagU both read bit 0x8 of field_3_format_flags1, the same bit as isBiDi.
     */
    public boolean isBidi() { return isBiDi(); }
    public void setBidi(boolean v) { setBiDi(v); }
    /**
     * Engrave and imprint are one property here: both read and write bit 0x2 of
     * field_3_format_flags1.
     */
    public boolean isEngrave() { return isImprint(); }
    public void setEngrave(boolean v) { setImprint(v); }
    /**
     * These read-only aliases return the same bits as isHighlighted, isSpecial, isObject, isOle2
     * and isDataField; getDataBytes returns that flag, not any bytes.
     */
    public boolean hasHighlight() { return isHighlighted(); }
    public boolean getSpecFlag() { return isSpecial(); }
    public boolean getObjFlag() { return isObject(); }
    public boolean getOle2Flag() { return isOle2(); }
    public boolean getDataBytes() { return isDataField(); }

    /**
     * Any int is stored as given, negative values included, with no range check.
     */
    public int getStyleIndex() { return field_24_istd; }
    public void setStyleIndex(int istd) { field_24_istd = istd; }

    /** Font size in half points. */
    public int getFontSize() { return field_7_hps; }
    /**
     * Stored as given, so under the half-point rule above a value of 24 stands for 12 points.
     */
    public void setFontSize(int hps) { field_7_hps = hps; }
    public int getFontSizeBi() { return field_47_hpsBi; }
    public void setFontSizeBi(int hps) { field_47_hpsBi = hps; }
    /**
     * setFontSizeBi and setBiDiFontSize write the same field that getFontSizeBi reads; it is apart
     * from field_7_hps, so changing the normal size leaves the bidi size as it was.
     */
    public void setBiDiFontSize(int hps) { field_47_hpsBi = hps; }
    public void setSizeCode(byte code) { field_49_sizeCode = code; }

    public int getAsciiFontIndex() { return field_4_ftcAscii; }
    public void setAsciiFont(int ftc) { field_4_ftcAscii = ftc; }
    /**
     * setAsciiFont, setFontIndex and setBaseIntE all write field_4_ftcAscii, which
     * getAsciiFontIndex and getBaseValueI read back.
     */
    public void setFontIndex(int ftc) { field_4_ftcAscii = ftc; }
    public int getFeFontIndex() { return field_5_ftcFE; }
    /**
     * setEastAsianFont, setFarEastFont and setBaseIntF write the same field.
     */
    public void setEastAsianFont(int ftc) { field_5_ftcFE = ftc; }
    public void setFarEastFont(int ftc) { field_5_ftcFE = ftc; }
    public int getOtherFontIndex() { return field_6_ftcOther; }
    public void setOtherFont(int ftc) { field_6_ftcOther = ftc; }
    public int getBiFontIndex() { return field_46_ftcBi; }
    /**
     * The short argument widens to int with its sign, so a short of -1 is stored as -1 rather than
     * 65535; setBidiFont takes an int for the same field.
     */
    public void setBiDiFont(short ftc) { field_46_ftcBi = ftc; }
    public void setBidiFont(int ftc) { field_46_ftcBi = ftc; }
    /**
     * Symbol font, symbol code and charset widen from short the same way, so a value above 32767
     * cast to short arrives negative.
     */
    public void setSymbolFont(short ftc) { field_26_ftcSym = ftc; }
    public void setSymbolCode(short xch) { field_27_xchSym = xch; }
    public void setCharset(short chs) { field_28_chs = chs; }
    public void setFontHint(byte hint) { field_15_idctHint = hint; }

    public int getSpacing() { return field_8_dxaSpace; }
    public void setSpacing(int dxa) { field_8_dxaSpace = dxa; }
    /**
     * setSpacing and setCharacterSpacing write the same field, which getSpacing returns.
     */
    public void setCharacterSpacing(int dxa) { field_8_dxaSpace = dxa; }
    public void setKerning(int hps) { field_32_hpsKern = hps; }
    public int getPosition() { return field_12_hpsPos; }
    public void setPosition(int hps) { field_12_hpsPos = hps; }
    /**
     * setPosition and setVerticalPosition share field_12_hpsPos, the latter widening its short
     * with sign.
     */
    public void setVerticalPosition(short hps) { field_12_hpsPos = hps; }

    /** 0 normal, 1 superscript, 2 subscript. */
    public byte getVerticalAlign() { return field_9_iss; }
    /**
     * The byte is stored without checking it against the three values above; setSuperSubscript
     * writes and getBaseByteL reads the same field.
     */
    public void setVerticalAlign(byte iss) { field_9_iss = iss; }
    public void setSuperSubscript(byte iss) { field_9_iss = iss; }

    public byte getUnderlineType() { return field_10_kul; }
    public void setUnderlineType(byte kul) { field_10_kul = kul; }
    /**
     * The int is cast to byte, keeping only its low 8 bits: setUnderline(257) stores 1, and
     * setUnderline(255) reads back as -1 from getUnderlineType.
     */
    public void setUnderline(int kul) { field_10_kul = (byte) kul; }

    /**
     * Same cast to byte: 300 is stored as 44, and 200 reads back as -56 through getColorIndex.
     */
    public void setColorIndex(int ico) { field_11_ico = (byte) ico; }
    /** sprmCCv: a 24-bit colour (0x00BBGGRR), not a palette index. */
    public void setTextColor(int cv) { setFontColor(cv); }
    /**
     * Full colours go wherever the subclass decides; nothing in this class writes field_11_ico for
     * them, so the palette index and a colour value are set separately.
     */
    public abstract void setFontColor(int color);
    public byte getHighlight() { return field_33_Highlight; }
    public void setHighlight(byte ico) { field_33_Highlight = ico; }
    /**
     * The int overload casts to byte like setColorIndex; setHighlight, setHighlightColor and
     * setBaseByteC all write field_33_Highlight, which is separate from bit 0x20 of
     * field_3_format_flags1, so setting one does not change the other.
     */
    public void setHighlight(int ico) { field_33_Highlight = (byte) ico; }
    public void setHighlightColor(byte ico) { field_33_Highlight = ico; }

    /**
     * The short language ids widen with sign into int fields.
     */
    public void setLanguage(short lid) { field_13_lidDefault = lid; }
    public void setEastAsianLanguage(short lid) { field_14_lidFE = lid; }
    public void setTextEffect(byte sfxt) { field_37_sfxtText = sfxt; }

    /**
     * setPictureLocation and setPicture share one field, setObjectLocation and setFcObj the other.
     */
    public int getPicLocation() { return field_17_fcPic; }
    public void setPictureLocation(int fc) { field_17_fcPic = fc; }
    public void setPicture(int fc) { field_17_fcPic = fc; }
    public int getObjLocation() { return field_18_fcObj; }
    public void setObjectLocation(int fc) { field_18_fcObj = fc; }
    public void setFcObj(int fc) { field_18_fcObj = fc; }

    /**
     * The author setters take a short and store it widened; of these author fields only the
     * insertion author is read back, through getRevisionAuthor.
     */
    public void setRevisionAuthor(short ibst) { field_20_ibstRMark = ibst; }
    public void setRevisionDate(FlagPairRecord dttm) { field_22_dttmRMark = dttm; }
    public void setDeletionAuthor(short ibst) { field_21_ibstRMarkDel = ibst; }
    public void setDeletionDate(FlagPairRecord dttm) { field_23_dttmRMarkDel = dttm; }
    public void setPropertyRevision(short mark) { field_34_fPropMark = mark; }
    public void setPropertyRevisionAuthor(short ibst) { field_35_ibstPropRMark = ibst; }
    public void setPropertyRevisionDate(FlagPairRecord dttm) { field_36_dttmPropRMark = dttm; }
    public void setDisplayFieldRevision(byte mark) { field_38_fDispFldRMark = mark; }
    public void setDisplayFieldAuthor(short ibst) { field_39_ibstDispFldRMark = ibst; }
    public void setDisplayFieldDate(FlagPairRecord dttm) { field_40_dttmDispFldRMark = dttm; }
    public void setDisplayFieldText(byte[] xst) { field_41_xstDispFldRMark = xst; }

    public ShadingPattern getShading() { return field_42_shd; }
    /**
     * getShading returns exactly what was last stored here, which is null until a setter runs.
     */
    public void setShading(ShadingPattern shd) { field_42_shd = shd; }
    public void setBorder(PackedInfo brc) { field_43_brc = brc; }
    public void setPatternColor(PatternColor shd) { field_44_shd = shd; }
    public void setBitFields(BitFieldRecord brc) { field_45_brc = brc; }

    // Getters under the setters' names, for the character sprm compressor.
    public int getRevisionAuthor() { return field_20_ibstRMark; }
    /**
     * Reference fields come back as stored, and as null when never set.
     */
    public FlagPairRecord getRevisionDate() { return field_22_dttmRMark; }
    public FlagPairRecord getDeletionDate() { return field_23_dttmRMarkDel; }
    public FlagPairRecord getPropertyRevisionDate() { return field_36_dttmPropRMark; }
    public FlagPairRecord getDisplayFieldDate() { return field_40_dttmDispFldRMark; }
    public byte[] getDisplayFieldText() { return field_41_xstDispFldRMark; }
    public int getSymbolFont() { return field_26_ftcSym; }
    public int getSymbolCode() { return field_27_xchSym; }
    public byte getColorIndex() { return field_11_ico; }
    public int getKerning() { return field_32_hpsKern; }
    /**
     * Byte getters return negative numbers for stored bit patterns above 127.
     */
    public byte getSizeCode() { return field_49_sizeCode; }
    public byte getTextEffect() { return field_37_sfxtText; }
    // The short names CharacterProperties passes through.
    public void setBaseByteA(byte kul) { field_10_kul = kul; }
    public void setBaseByteB(byte ico) { field_11_ico = ico; }
    public void setBaseByteC(byte ico) { field_33_Highlight = ico; }
    public void setBaseByteH(byte hint) { field_15_idctHint = hint; }
    public byte getBaseByteL() { return field_9_iss; }
    /**
     * setBaseIntE, F and G and getBaseValueI, J and K pair with the ASCII, FE and Other font
     * fields, in that order.
     */
    public void setBaseIntE(int ftc) { field_4_ftcAscii = ftc; }
    public void setBaseIntF(int ftc) { field_5_ftcFE = ftc; }
    public void setBaseIntG(int ftc) { field_6_ftcOther = ftc; }
    public int getBaseValueI() { return field_4_ftcAscii; }
    public int getBaseValueJ() { return field_5_ftcFE; }
    public int getBaseValueK() { return field_6_ftcOther; }
    /**
     * Returns the same half-point size as getFontSize.
     */
    public int getBaseValueM() { return field_7_hps; }
}
