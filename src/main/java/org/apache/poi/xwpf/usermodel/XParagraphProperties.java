/*
 * Holds the paragraph-level formatting of a WordprocessingML element: tri-state Boolean flags,
 * strings and numbers with "unset" sentinels, and nested child elements for indentation, borders,
 * frame, spacing and run properties that init() picks out of the parsed children by qualified
 * name. The plain getters return raw values, while the is* getters report an unset flag as false.
 * List numbering is not stored here; it is read from and written to the parent, which is a
 * WordParagraph or a Style. For Externalizable, getMask and get2ndMask build bit sets of which
 * values are set, and writeExternal and readExternal stream only those values, in one fixed bit
 * order that both sides must keep in step.
 */
package org.apache.poi.xwpf.usermodel;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.List;

import org.apache.poi.xwpf.model.Style;
import org.xmlpull.v1.XmlPullParser;

import unnamed.ParagraphBorders;
import unnamed.CharacterFormatting;
import unnamed.FrameProperties;
import unnamed.ObjectStreamUtil;
import unnamed.ParagraphIndent;
import unnamed.ParagraphSpacing;
import unnamed.QoLogger;
import unnamed.QualifiedName;
import unnamed.ShadingElement;
import unnamed.ShapeInfo;
import unnamed.ParagraphNumbering;
import unnamed.SpacingElement;
import unnamed.WordParagraph;
import unnamed.XmlNode;

/**
 * Relies on SpacingElement for parent, children and clear(). As an Externalizable it needs the
 * public no-argument constructor so readExternal can fill a fresh instance.
 */
public class XParagraphProperties extends SpacingElement implements Externalizable {

    /**
     * writeExternal writes this value as a leading long, and readExternal hands it to
     * ObjectStreamUtil.checkVersion, so both sides of a stream must use the same value.
     */
    private static final long serialVersionUID = 7112352312786257834L;
    /**
     * Used only by clone to log a failed super.clone().
     */
    private static final QoLogger logger = QoLogger.getLogger(XParagraphProperties.class);
    /**
     * A plain boolean, so it is never unset; it enters the stream through bit 1 of get2ndMask only
     * when true.
     */
    private boolean saveSectionDescription;
    /**
     * Each Boolean field is tri-state: null means not specified and keeps its bit in getMask
     * clear, while the matching is* getter reports null as false.
     */
    private Boolean mirrorIndents;
    private Boolean adjustRightInd;
    private Boolean autoSpaceDE;
    private Boolean autoSpaceDN;
    private Boolean bidi;
    private String cnfStyle;
    private Boolean contextualSpacing;
    /**
     * -1 marks an unset id; getMask tests that exact value, so storing -1 through setDivID also
     * drops the id from the stream.
     */
    private int divID = -1;
    private FrameProperties frameProperties; // <w:framePr/>
    private Boolean kinsoku;
    private Boolean overflowPunct;
    /**
     * The String fields initialised to "" use the empty string as unset; getMask calls length() on
     * them, so they must not be null.
     */
    private String stringAlignment = "";
    /**
     * The float sentinel -1 means no outline level; getOutlineLvl renders it as "-1.0".
     */
    private float outlineLvl = -1;
    /**
     * 0 means not inside a table; any positive value makes isInTable true and sets bit 4 of
     * get2ndMask.
     */
    private byte tableLevel;
    /**
     * The style name is kept apart from pStyleId: an empty name is unset for getMask, while
     * pStyleId uses null as unset for get2ndMask.
     */
    private String pStyle = "";
    private String pStyleId;
    private String stringVerticalAlignment = "";
    private ParagraphIndent indProperties; // <w:ind/>
    private Boolean booleanKeepOnPage;
    private Boolean booleanKeepNext;
    private Boolean booleanKeepLines;
    private Boolean booleanPageBreakBefore;
    private Boolean booleanWidow;
    private ParagraphBorders borders; // <w:pBdr/>
    private ParagraphSpacing spacingProperties; // <w:spacing/>
    private Boolean booleanBreakBefore;
    private Boolean booleanBreakAfter;
    private Boolean booleanWordWrapped;
    private String stringFontAlignment = "";
    private Boolean booleanVertical;
    private Boolean booleanBackward;
    private String stringDropCap = "";
    private XCharacterProperties characterProperties; // <w:rPr/>
    /**
     * Paragraph shading; its fill feeds getBackColor, and it owns the top bit 0x80000000 of
     * getMask.
     */
    private ShadingElement shading;

    /**
     * A public no-argument constructor, which Externalizable needs so readExternal can fill a
     * fresh instance.
     */
    public XParagraphProperties() {
        initDefaults();
    }

    /**
     * Hands the parser to SpacingElement, then re-applies the unset sentinels.
     */
    public XParagraphProperties(XmlPullParser parser) {
        super(parser);
        initDefaults();
    }

    /**
     * Sets the same sentinels as the field initialisers; getMask and the getters treat these
     * values as unset.
     */
    private void initDefaults() {
        this.divID = -1;
        this.outlineLvl = -1;
        this.stringAlignment = "";
        this.pStyle = "";
        this.stringVerticalAlignment = "";
        this.stringFontAlignment = "";
        this.stringDropCap = "";
    }

    /**
     * A null value counts as true, as does exactly "true", "on" or "1". The match is
     * case-sensitive, so "True", "0", "off" and "" all give false.
     */
    public static boolean isTrueValue(String pVal) {
        if (pVal == null)
            return true;
        return pVal.equals("true") || pVal.equals("on") || pVal.equals("1");
    }

    /**
     * Delegates to super.clone(). On CloneNotSupportedException the failure is logged and null is
     * returned, so callers must be ready for null.
     */
    @Override
    public Object clone() {
        Object res;
        try {
            res = super.clone();
        } catch (CloneNotSupportedException ex) {
            logger.info("clone() Whoops. Properties are no more cloneable. ",ex);
            res = null;
        }
        return res;
    }

    public void forceSaveSectionDescription() {
        this.saveSectionDescription = true;
    }

    /**
     * A second bit set for the values outside getMask: 1 for saveSectionDescription, 4 for a
     * non-zero tableLevel and 8 for a non-null pStyleId, with 2 left clear. For example, a forced
     * section description at table level 2 with no style id gives 1|4 = 5.
     */
    public int get2ndMask() {
        int mask1 = 0;
        if (saveSectionDescription)
            mask1 |= 1;
        if (tableLevel != 0)
            mask1 |= 4;
        if (pStyleId != null)
            mask1 |= 8;
        return mask1;
    }

    public String getAlignment() {
        return stringAlignment;
    }

    public String getBackColor() {
        // Falls back to an empty string when no shading element is set.
        return shading != null ? shading.getFill() : "";
    }

    public Boolean getBackward() {
        return booleanBackward;
    }

    public Boolean getBidi() {
        return bidi;
    }

    public ShapeInfo getBorderBar() {
        // Each border getter returns null when no pBdr element is held.
        return borders != null ? borders.getBar() : null;
    }

    public ShapeInfo getBorderBetween() {
        return borders != null ? borders.getBetween() : null;
    }

    public ShapeInfo getBorderBottom() {
        return borders != null ? borders.getBottom() : null;
    }

    public ShapeInfo getBorderLeft() {
        return borders != null ? borders.getLeft() : null;
    }

    public ShapeInfo getBorderRight() {
        return borders != null ? borders.getRight() : null;
    }

    public ShapeInfo getBorderTop() {
        return borders != null ? borders.getTop() : null;
    }

    public Boolean getBreakAfter() {
        return booleanBreakAfter;
    }

    public Boolean getBreakBefore() {
        return booleanBreakBefore;
    }

    /**
     * Returns the XCharacterProperties held for the rPr child, typed as CharacterFormatting.
     */
    public CharacterFormatting getCharacterProperties() {
        return characterProperties;
    }

    public String getCnfStyle() {
        return cnfStyle;
    }

    public Boolean getContextualSpacing() {
        return contextualSpacing;
    }

    /**
     * Renders the int id as text, so an unset id reads as "-1".
     */
    public String getDivID() {
        return String.valueOf(divID);
    }

    public String getDropCap() {
        return stringDropCap;
    }

    public String getFontAlignment() {
        return stringFontAlignment;
    }

    public FrameProperties getFrameProperties() {
        return frameProperties;
    }

    public ParagraphIndent getIndentationProperties() {
        return indProperties;
    }

    public Boolean getKeepLines() {
        return booleanKeepLines;
    }

    public Boolean getKeepOnPage() {
        return booleanKeepOnPage;
    }

    public Boolean getKeepWithNext() {
        return booleanKeepNext;
    }

    /**
     * Casts parent without a type check unless it is a Style, so parent must be null, a Style or
     * a WordParagraph. setListProps below also accepts a Style.
     */
    public ParagraphNumbering getListProperties() {
        if (parent instanceof Style)
            return ((Style) parent).getListProps();
        return parent == null ? null : ((WordParagraph) parent).getListProps();
    }

    /**
     * A bit set of which values are set, in the order writeExternal and readExternal stream them;
     * all 32 bits are taken, so this mask has no free bit. For example, bidi set to false plus
     * pStyle "Heading1" gives 8|4096 = 4104: a Boolean counts as set even when it is false.
     */
    public int getMask() {
        int mask = 0;
        if (adjustRightInd != null)
            mask |= 1;
        if (autoSpaceDE != null)
            mask |= 2;
        if (autoSpaceDN != null)
            mask |= 4;
        if (bidi != null)
            mask |= 8;
        if (cnfStyle != null)
            mask |= 16;
        if (contextualSpacing != null)
            mask |= 32;
        if (divID != -1)
            mask |= 64;
        if (frameProperties != null)
            mask |= 128;
        if (kinsoku != null)
            mask |= 256;
        if (outlineLvl != -1)
            mask |= 512;
        if (overflowPunct != null)
            mask |= 1024;
        if (stringAlignment.length() > 0)
            mask |= 2048;
        if (pStyle.length() > 0)
            mask |= 4096;
        if (stringVerticalAlignment.length() > 0)
            mask |= 0x2000;
        if (booleanKeepOnPage != null)
            mask |= 0x4000;
        if (booleanKeepNext != null)
            mask |= 0x8000;
        if (booleanKeepLines != null)
            mask |= 0x10000;
        if (booleanPageBreakBefore != null)
            mask |= 0x20000;
        if (booleanWidow != null)
            mask |= 0x40000;
        if (indProperties != null)
            mask |= 0x80000;
        if (mirrorIndents != null)
            mask |= 0x100000;
        if (borders != null)
            mask |= 0x200000;
        if (spacingProperties != null)
            mask |= 0x400000;
        if (booleanBreakBefore != null)
            mask |= 0x800000;
        if (booleanBreakAfter != null)
            mask |= 0x1000000;
        if (booleanWordWrapped != null)
            mask |= 0x2000000;
        if (stringFontAlignment.length() > 0)
            mask |= 0x4000000;
        if (booleanVertical != null)
            mask |= 0x8000000;
        if (booleanBackward != null)
            mask |= 0x10000000;
        if (stringDropCap.length() > 0)
            mask |= 0x20000000;
        if (characterProperties != null)
            mask |= 0x40000000;
        // Shading takes the sign bit, so the mask is negative whenever shading is present; the !=
        // 0 tests in the stream methods still detect it.
        if (shading != null)
            mask |= 0x80000000;
        return mask;
    }

    public String getOutlineLvl() {
        // String.valueOf on a float adds a fraction, so level 2 reads as "2.0" and the unset value
        // as "-1.0".
        return String.valueOf(outlineLvl);
    }

    public Boolean getPageBreakBefore() {
        return booleanPageBreakBefore;
    }

    public ShadingElement getShading() {
        return shading;
    }

    /**
     * Returns -1 when there is no spacing element; otherwise returns what the element reports. The
     * before and line getters below follow the same rule.
     */
    @Override
    public int getSpacingAfter() {
        return spacingProperties != null ? spacingProperties.getAfter() : -1;
    }

    @Override
    public int getSpacingBefore() {
        return spacingProperties != null ? spacingProperties.getBefore() : -1;
    }

    public int getSpacingLine() {
        return spacingProperties != null ? spacingProperties.getLine() : -1;
    }

    public String getSpacingLineRule() {
        // Maps both a missing spacing element and a null line rule to "".
        String res = spacingProperties != null ? spacingProperties.getLineRule() : "";
        return res == null ? "" : res;
    }

    public ParagraphSpacing getSpacingProperties() {
        return spacingProperties;
    }

    public String getStyleId() {
        return pStyleId;
    }

    public String getStyleName() {
        // Guards against a null name stored through setStyleName.
        return pStyle == null ? "" : pStyle;
    }

    public byte getTableLevel() {
        return tableLevel;
    }

    public Boolean getVertical() {
        return booleanVertical;
    }

    public String getVerticalAlignment() {
        return stringVerticalAlignment;
    }

    public Boolean getWidow() {
        return booleanWidow;
    }

    public Boolean getWordWrapped() {
        return booleanWordWrapped;
    }

    public boolean hasSpacingProperties() {
        return spacingProperties != null;
    }

    /**
     * Runs super.init() first, then keeps typed references to the ind, pBdr, framePr, spacing and
     * rPr children in the WordprocessingML main namespace; children with other names are ignored,
     * and a repeated name keeps the last one seen. A child with one of these names but another
     * type makes its cast throw ClassCastException. The scan finishes before the inherited clear()
     * is called.
     */
    @Override
    public void init() {
        super.init();
        QualifiedName indName = QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "ind");
        QualifiedName bordersName = QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "pBdr");
        QualifiedName framePrName = QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "framePr");
        QualifiedName spacingName = QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "spacing");
        QualifiedName rPrName = QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rPr");
        // When there are no children, no field is touched, so references set earlier stay.
        if (children != null)
            for (XmlNode x : (List<XmlNode>) children) {
                if (indName.equals(x.getFullName()))
                    this.indProperties = (ParagraphIndent) x;
                else if (bordersName.equals(x.getFullName()))
                    this.borders = (ParagraphBorders) x;
                else if (framePrName.equals(x.getFullName()))
                    this.frameProperties = (FrameProperties) x;
                else if (spacingName.equals(x.getFullName()))
                    this.spacingProperties = (ParagraphSpacing) x;
                else if (rPrName.equals(x.getFullName()))
                    this.characterProperties = (XCharacterProperties) x;
            }
        clear();
    }

    public boolean isAdjustRightInd() {
        // Each is* getter reports an unset (null) flag as false, unlike isTrueValue, which treats
        // a missing value as true.
        return adjustRightInd == null ? false : adjustRightInd.booleanValue();
    }

    public boolean isAutoSpaceDE() {
        return autoSpaceDE == null ? false : autoSpaceDE.booleanValue();
    }

    public boolean isAutoSpaceDN() {
        return autoSpaceDN == null ? false : autoSpaceDN.booleanValue();
    }

    public boolean isBackward() {
        return booleanBackward == null ? false : booleanBackward.booleanValue();
    }

    public boolean isBidi() {
        return bidi == null ? false : bidi.booleanValue();
    }

    public boolean isBreakAfter() {
        return booleanBreakAfter == null ? false : booleanBreakAfter.booleanValue();
    }

    public boolean isBreakBefore() {
        return booleanBreakBefore == null ? false : booleanBreakBefore.booleanValue();
    }

    public boolean isContextualSpacing() {
        return contextualSpacing == null ? false : contextualSpacing.booleanValue();
    }

    public boolean isInTable() {
        // tableLevel is a signed byte, so a negative level also reads as not in a table.
        return tableLevel > 0;
    }

    public boolean isKeepLines() {
        return booleanKeepLines == null ? false : booleanKeepLines.booleanValue();
    }

    public boolean isKeepOnPage() {
        return booleanKeepOnPage == null ? false : booleanKeepOnPage.booleanValue();
    }

    public boolean isKeepWithNext() {
        return booleanKeepNext == null ? false : booleanKeepNext.booleanValue();
    }

    public boolean isKinsoku() {
        return kinsoku == null ? false : kinsoku.booleanValue();
    }

    public boolean isMirrorIndents() {
        return mirrorIndents == null ? false : mirrorIndents.booleanValue();
    }

    public boolean isOverflowPunct() {
        return overflowPunct == null ? false : overflowPunct.booleanValue();
    }

    public boolean isPageBreakBefore() {
        return booleanPageBreakBefore == null ? false : booleanPageBreakBefore.booleanValue();
    }

    public boolean isSaveSectionDescription() {
        return this.saveSectionDescription;
    }

    public boolean isVertical() {
        return booleanVertical == null ? false : booleanVertical.booleanValue();
    }

    public boolean isWidow() {
        return booleanWidow == null ? false : booleanWidow.booleanValue();
    }

    public boolean isWordWrapped() {
        return booleanWordWrapped == null ? false : booleanWordWrapped.booleanValue();
    }

    /**
     * Mirrors writeExternal. checkVersion gets the stream before the two masks are read; then each
     * flagged value is read in the same bit order it was written. Values whose bit is clear are
     * not touched and keep what the constructor gave them. Booleans are re-boxed with
     * Boolean.valueOf, and nested elements come back through ObjectStreamUtil.readObject and are
     * cast to their field types.
     */
    @Override
    public void readExternal(ObjectInput input) throws IOException {
        ObjectStreamUtil.checkVersion(serialVersionUID, this, input);
        int mask = input.readInt();
        int mask2 = input.readInt();
        // With no bits set, the whole first group is skipped. A stream whose only value is shading
        // has a negative mask, which is still non-zero.
        if (mask != 0) {
            if ((mask & 1) != 0)
                adjustRightInd = Boolean.valueOf(input.readBoolean());
            if ((mask & 2) != 0)
                autoSpaceDE = Boolean.valueOf(input.readBoolean());
            if ((mask & 4) != 0)
                autoSpaceDN = Boolean.valueOf(input.readBoolean());
            if ((mask & 8) != 0)
                bidi = Boolean.valueOf(input.readBoolean());
            if ((mask & 16) != 0)
                cnfStyle = input.readUTF();
            if ((mask & 32) != 0)
                contextualSpacing = Boolean.valueOf(input.readBoolean());
            if ((mask & 64) != 0)
                divID = input.readInt();
            if ((mask & 128) != 0)
                frameProperties = (FrameProperties) ObjectStreamUtil.readObject(input);
            if ((mask & 256) != 0)
                kinsoku = Boolean.valueOf(input.readBoolean());
            if ((mask & 512) != 0)
                outlineLvl = input.readFloat();
            if ((mask & 1024) != 0)
                overflowPunct = Boolean.valueOf(input.readBoolean());
            if ((mask & 2048) != 0)
                stringAlignment = input.readUTF();
            if ((mask & 4096) != 0)
                pStyle = input.readUTF();
            if ((mask & 0x2000) != 0)
                stringVerticalAlignment = input.readUTF();
            if ((mask & 0x4000) != 0)
                booleanKeepOnPage = Boolean.valueOf(input.readBoolean());
            if ((mask & 0x8000) != 0)
                booleanKeepNext = Boolean.valueOf(input.readBoolean());
            if ((mask & 0x10000) != 0)
                booleanKeepLines = Boolean.valueOf(input.readBoolean());
            if ((mask & 0x20000) != 0)
                booleanPageBreakBefore = Boolean.valueOf(input.readBoolean());
            if ((mask & 0x40000) != 0)
                booleanWidow = Boolean.valueOf(input.readBoolean());
            if ((mask & 0x80000) != 0)
                indProperties = (ParagraphIndent) ObjectStreamUtil.readObject(input);
            if ((mask & 0x100000) != 0)
                mirrorIndents = Boolean.valueOf(input.readBoolean());
            if ((mask & 0x200000) != 0)
                borders = (ParagraphBorders) ObjectStreamUtil.readObject(input);
            if ((mask & 0x400000) != 0)
                spacingProperties = (ParagraphSpacing) ObjectStreamUtil.readObject(input);
            if ((mask & 0x800000) != 0)
                booleanBreakBefore = Boolean.valueOf(input.readBoolean());
            if ((mask & 0x1000000) != 0)
                booleanBreakAfter = Boolean.valueOf(input.readBoolean());
            if ((mask & 0x2000000) != 0)
                booleanWordWrapped = Boolean.valueOf(input.readBoolean());
            if ((mask & 0x4000000) != 0)
                stringFontAlignment = input.readUTF();
            if ((mask & 0x8000000) != 0)
                booleanVertical = Boolean.valueOf(input.readBoolean());
            if ((mask & 0x10000000) != 0)
                booleanBackward = Boolean.valueOf(input.readBoolean());
            if ((mask & 0x20000000) != 0)
                stringDropCap = input.readUTF();
            if ((mask & 0x40000000) != 0)
                characterProperties = (XCharacterProperties) ObjectStreamUtil.readObject(input);
            if ((mask & 0x80000000) != 0)
                shading = (ShadingElement) ObjectStreamUtil.readObject(input);
        }
        // Second group: 1 is the section flag, 4 the table level and 8 the style id; bit 2 is
        // never read, matching get2ndMask.
        if (mask2 != 0) {
            if ((mask2 & 1) != 0)
                saveSectionDescription = input.readBoolean();
            if ((mask2 & 4) != 0)
                tableLevel = input.readByte();
            if ((mask2 & 8) != 0)
                pStyleId = input.readUTF();
        }
    }

    /**
     * Properties with both overloads work the same way: the Boolean form can pass null to make the
     * value unset again, while the boolean form always stores a value.
     */
    @Override
    public void setAdjustRightInd(Boolean pVal) {
        this.adjustRightInd = pVal;
    }

    public void setAdjustRightInd(boolean pVal) {
        this.adjustRightInd = Boolean.valueOf(pVal);
    }

    @Override
    public void setAlignment(String pVal) {
        // getMask calls length() on this field, so it must not be null; "" marks no alignment.
        this.stringAlignment = pVal;
    }

    @Override
    public void setAutoSpaceDE(Boolean pVal) {
        this.autoSpaceDE = pVal;
    }

    public void setAutoSpaceDE(boolean pVal) {
        this.autoSpaceDE = Boolean.valueOf(pVal);
    }

    @Override
    public void setAutoSpaceDN(Boolean pVal) {
        this.autoSpaceDN = pVal;
    }

    public void setAutoSpaceDN(boolean pVal) {
        this.autoSpaceDN = Boolean.valueOf(pVal);
    }

    public void setBackward(Boolean pVal) {
        this.booleanBackward = pVal;
    }

    public void setBackward(boolean pVal) {
        this.booleanBackward = Boolean.valueOf(pVal);
    }

    @Override
    public void setBidi(Boolean pVal) {
        this.bidi = pVal;
    }

    public void setBidi(boolean pVal) {
        this.bidi = Boolean.valueOf(pVal);
    }

    public void setBreakAfter(Boolean pVal) {
        this.booleanBreakAfter = pVal;
    }

    public void setBreakAfter(boolean pVal) {
        this.booleanBreakAfter = Boolean.valueOf(pVal);
    }

    public void setBreakBefore(Boolean pVal) {
        this.booleanBreakBefore = pVal;
    }

    public void setBreakBefore(boolean pVal) {
        this.booleanBreakBefore = Boolean.valueOf(pVal);
    }

    /**
     * The stored reference also answers getCharacterProperties and sets bit 0x40000000 of getMask
     * when non-null.
     */
    public void setCharacterProperties(XCharacterProperties properties) {
        this.characterProperties = properties;
    }

    @Override
    public void setCnfStyle(String pVal) {
        this.cnfStyle = pVal;
    }

    @Override
    public void setContextualSpacing(Boolean bb) {
        this.contextualSpacing = bb;
    }

    public void setContextualSpacing(boolean pVal) {
        this.contextualSpacing = Boolean.valueOf(pVal);
    }

    /**
     * Storing -1 makes the id unset again.
     */
    public void setDivID(int pVal) {
        this.divID = pVal;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null or non-numeric text; for example,
     * "12" stores 12, but "1.5" throws.
     */
    @Override
    public void setDivID(String pVal) {
        this.divID = Integer.parseInt(pVal);
    }

    /**
     * "" marks no drop cap; getMask calls length() on this field, so it must not be null. The same
     * holds for the font alignment below.
     */
    public void setDropCap(String pVal) {
        this.stringDropCap = pVal;
    }

    public void setFontAlignment(String pVal) {
        this.stringFontAlignment = pVal;
    }

    public void setIndentationProperties(ParagraphIndent pi) {
        this.indProperties = pi;
    }

    @Override
    public void setKeepLines(Boolean bb) {
        this.booleanKeepLines = bb;
    }

    public void setKeepLines(boolean pVal) {
        this.booleanKeepLines = Boolean.valueOf(pVal);
    }

    public void setKeepOnPage(Boolean bb) {
        this.booleanKeepOnPage = bb;
    }

    public void setKeepOnPage(boolean pVal) {
        this.booleanKeepOnPage = Boolean.valueOf(pVal);
    }

    @Override
    public void setKeepWithNext(Boolean b) {
        this.booleanKeepNext = b;
    }

    public void setKeepWithNext(boolean pVal) {
        this.booleanKeepNext = Boolean.valueOf(pVal);
    }

    @Override
    public void setKinsoku(Boolean bb) {
        this.kinsoku = bb;
    }

    public void setKinsoku(boolean pVal) {
        this.kinsoku = Boolean.valueOf(pVal);
    }

    /**
     * Stores nothing here: the numbering goes to the parent when it is a WordParagraph or a Style
     * and is dropped for any other parent, including null.
     */
    public void setListProps(ParagraphNumbering pVal) {
        if (parent instanceof WordParagraph)
            ((WordParagraph) parent).setListProps(pVal);
        else if (parent instanceof Style)
            ((Style) parent).setListProps(pVal);

    }

    /**
     * Only a primitive setter exists, so no setter here can return mirrorIndents to unset; the
     * same holds for overflowPunct.
     */
    @Override
    public void setMirrorIndents(boolean pVal) {
        this.mirrorIndents = Boolean.valueOf(pVal);
    }

    /**
     * Forwards the flag to a WordParagraph parent's setSkipStyleApply and does nothing for other
     * parents, including a Style.
     */
    public void setNonExistentList(boolean abstractNum) {
        if (parent instanceof WordParagraph)
            ((WordParagraph) parent).setSkipStyleApply(abstractNum);
    }

    /**
     * Storing -1 makes the level unset again; fractional levels are kept as given.
     */
    public void setOutlineLvl(float pVal) {
        this.outlineLvl = pVal;
    }

    /**
     * Float.parseFloat reads "2" as 2.0, throws NumberFormatException for non-numeric text and
     * throws NullPointerException for null.
     */
    @Override
    public void setOutlineLvl(String pVal) {
        this.outlineLvl = Float.parseFloat(pVal);
    }

    @Override
    public void setOverflowPunct(boolean pVal) {
        this.overflowPunct = Boolean.valueOf(pVal);
    }

    @Override
    public void setPageBreakBefore(Boolean bb) {
        this.booleanPageBreakBefore = bb;
    }

    public void setPageBreakBefore(boolean pVal) {
        this.booleanPageBreakBefore = Boolean.valueOf(pVal);
    }

    /**
     * Unlike forceSaveSectionDescription, this can also clear the flag, which then drops it from
     * get2ndMask.
     */
    public void setSaveSectionDescription(boolean pVal) {
        this.saveSectionDescription = pVal;
    }

    public void setShading(ShadingElement s) {
        this.shading = s;
    }

    /**
     * Each spacing setter creates an empty ParagraphSpacing on first use. After any of them,
     * hasSpacingProperties is true and bit 0x400000 is set, and the other spacing values keep the
     * new element's defaults.
     */
    public void setSpacingAfter(int pVal) {
        if (spacingProperties == null)
            spacingProperties = new ParagraphSpacing();
        spacingProperties.setAfter(pVal);
    }

    public void setSpacingBefore(int pVal) {
        if (spacingProperties == null)
            spacingProperties = new ParagraphSpacing();
        spacingProperties.setBefore(pVal);
    }

    public void setSpacingLine(int pVal) {
        if (spacingProperties == null)
            spacingProperties = new ParagraphSpacing();
        spacingProperties.setLine(pVal);
    }

    public void setSpacingLineRule(String pVal) {
        if (spacingProperties == null)
            spacingProperties = new ParagraphSpacing();
        spacingProperties.setLineRule(pVal);
    }

    @Override
    public void setStyleId(String pVal) {
        // null marks no style id and keeps bit 8 of get2ndMask clear.
        this.pStyleId = pVal;
    }

    @Override
    public void setStyleName(String pVal) {
        // getStyleName maps a null name to "", but getMask calls length() on this field, so pass
        // "" for no style.
        this.pStyle = pVal;
    }

    /**
     * 0 marks not in a table; the value is stored as a signed byte.
     */
    public void setTableLevel(byte pValue) {
        this.tableLevel = pValue;
    }

    public void setVertical(Boolean pVal) {
        this.booleanVertical = pVal;
    }

    public void setVertical(boolean pVal) {
        this.booleanVertical = Boolean.valueOf(pVal);
    }

    @Override
    public void setVerticalAlignment(String pVal) {
        this.stringVerticalAlignment = pVal;
    }

    @Override
    public void setWidow(Boolean bb) {
        this.booleanWidow = bb;
    }

    public void setWidow(boolean pVal) {
        this.booleanWidow = Boolean.valueOf(pVal);
    }

    public void setWordWrapped(Boolean bb) {
        this.booleanWordWrapped = bb;
    }

    public void setWordWrapped(boolean pVal) {
        this.booleanWordWrapped = Boolean.valueOf(pVal);
    }

    /**
     * Stream layout: the serialVersionUID as a long, both masks as ints, each value whose bit is
     * set in ascending bit order, then the second-mask values. The masks are computed first, so
     * every Boolean unboxed below is non-null. Strings go through writeUTF, which throws
     * UTFDataFormatException when the encoded text exceeds 65535 bytes. Nested elements go through
     * writeObject, so they must be serializable themselves.
     */
    @Override
    public void writeExternal(ObjectOutput output) throws IOException {
        int mask = getMask();
        int mask2 = get2ndMask();
        output.writeLong(serialVersionUID);
        output.writeInt(mask);
        output.writeInt(mask2);
        // The order here must match readExternal exactly; a value moved on one side only would
        // shift every later read.
        if (mask != 0) {
            if ((mask & 1) != 0)
                output.writeBoolean(adjustRightInd.booleanValue());
            if ((mask & 2) != 0)
                output.writeBoolean(autoSpaceDE.booleanValue());
            if ((mask & 4) != 0)
                output.writeBoolean(autoSpaceDN.booleanValue());
            if ((mask & 8) != 0)
                output.writeBoolean(bidi.booleanValue());
            if ((mask & 16) != 0)
                output.writeUTF(cnfStyle);
            if ((mask & 32) != 0)
                output.writeBoolean(contextualSpacing.booleanValue());
            if ((mask & 64) != 0)
                output.writeInt(divID);
            if ((mask & 128) != 0)
                output.writeObject(frameProperties);
            if ((mask & 256) != 0)
                output.writeBoolean(kinsoku.booleanValue());
            if ((mask & 512) != 0)
                output.writeFloat(outlineLvl);
            if ((mask & 1024) != 0)
                output.writeBoolean(overflowPunct.booleanValue());
            if ((mask & 2048) != 0)
                output.writeUTF(stringAlignment);
            if ((mask & 4096) != 0)
                output.writeUTF(pStyle);
            if ((mask & 0x2000) != 0)
                output.writeUTF(stringVerticalAlignment);
            if ((mask & 0x4000) != 0)
                output.writeBoolean(booleanKeepOnPage.booleanValue());
            if ((mask & 0x8000) != 0)
                output.writeBoolean(booleanKeepNext.booleanValue());
            if ((mask & 0x10000) != 0)
                output.writeBoolean(booleanKeepLines.booleanValue());
            if ((mask & 0x20000) != 0)
                output.writeBoolean(booleanPageBreakBefore.booleanValue());
            if ((mask & 0x40000) != 0)
                output.writeBoolean(booleanWidow.booleanValue());
            if ((mask & 0x80000) != 0)
                output.writeObject(indProperties);
            if ((mask & 0x100000) != 0)
                output.writeBoolean(mirrorIndents.booleanValue());
            if ((mask & 0x200000) != 0)
                output.writeObject(borders);
            if ((mask & 0x400000) != 0)
                output.writeObject(spacingProperties);
            if ((mask & 0x800000) != 0)
                output.writeBoolean(booleanBreakBefore.booleanValue());
            if ((mask & 0x1000000) != 0)
                output.writeBoolean(booleanBreakAfter.booleanValue());
            if ((mask & 0x2000000) != 0)
                output.writeBoolean(booleanWordWrapped.booleanValue());
            if ((mask & 0x4000000) != 0)
                output.writeUTF(stringFontAlignment);
            if ((mask & 0x8000000) != 0)
                output.writeBoolean(booleanVertical.booleanValue());
            if ((mask & 0x10000000) != 0)
                output.writeBoolean(booleanBackward.booleanValue());
            if ((mask & 0x20000000) != 0)
                output.writeUTF(stringDropCap);
            if ((mask & 0x40000000) != 0)
                output.writeObject(characterProperties);
            if ((mask & 0x80000000) != 0)
                output.writeObject(shading);
        }
        // Only bits 1, 4 and 8 are written here, as get2ndMask produces them.
        if (mask2 != 0) {
            if ((mask2 & 1) != 0)
                output.writeBoolean(saveSectionDescription);
            if ((mask2 & 4) != 0)
                output.writeByte(tableLevel);
            if ((mask2 & 8) != 0)
                output.writeUTF(pStyleId);
        }
    }

}
