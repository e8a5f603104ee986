/*
 * Holds the formatting of one DrawingML paragraph-properties element and exposes it through the
 * IParagraphProperties interface. init() reads the alignment, indent, left-margin and level
 * attributes, then walks the child nodes for line, before and after spacing. For each spacing
 * child, addRoundtrip extracts the value and raises the shared isInPercents flag, which init moves
 * to the per-field unit flag. Each setter also raises an is* flag, so callers can tell an explicit
 * value from a default. When no line spacing is given it becomes 100000 in percent units, and
 * getSpacingLine subtracts the enclosing text body's autofit reduction; the other interface
 * members return null or false, or ignore their argument.
 */
package org.apache.poi.xslf.usermodel;

import java.util.Iterator;
import java.util.List;

import org.apache.poi.wpf.ICharacterProperties;
import org.apache.poi.wpf.IParagraphProperties;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlTags;
import unnamed.ParagraphSpacing;
import unnamed.BulletFormat;
import unnamed.SizedShape;
import unnamed.TextBody;
import unnamed.SolidFill;
import unnamed.ShapeInfo;
import unnamed.ShadingElement;
import unnamed.QualifiedName;
import unnamed.ListProperties;
import unnamed.SectionProperties;
import unnamed.SchemeColorElement;
import unnamed.RoundtripContainer;
import unnamed.FrameProperties;
import unnamed.XmlNode;

public class ParagraphProperties extends RoundtripContainer implements IParagraphProperties {
    public static final int DEFAULT_LVL_POINTS = 36;
    public static final int FIRST_PARAGRAPH = 2;
    public static final int LAST_PARAGRAPH = 1;
    public static final int PERCENT_DIVIDER = 10000;
    /**
     * Set only by init, and only when the grandparent node is a TextBody; getSpacingLine uses it
     * to apply the autofit reduction.
     */
    private TextBody textBody;
    private String alignment;
    private int indentAttr;
    private int marginLeftAttr;
    private int paraLevel;
    private boolean isAlignment;
    private boolean isBeforeInPercents;
    private boolean isAfterInPercents;
    private boolean isBullet;
    /**
     * Scratch unit flag that addRoundtrip raises for a spcPct value; init copies it into the
     * matching per-field flag and clears it right away.
     */
    private boolean isInPercents;
    private boolean isIndent;
    private boolean isMarginLeft;
    private boolean isParaLevel;
    private BulletFormat bullet;
    private int spacingLine;
    private boolean isSpacingInPercents;
    private boolean isSpacingLine;
    private int spacingBefore;
    private boolean isSpacingBefore;
    private int spacingAfter;
    private boolean isSpacingAfter;
    private boolean noBullet;

    /**
     * isSpacingLine stays false here even though spacingLine is zeroed, so a default instance
     * reports no explicit line spacing.
     */
    public ParagraphProperties() {
        this.spacingLine = 0;
        this.spacingBefore = 0;
        this.spacingAfter = 0;
        this.isParaLevel = false;
        this.isBullet = false;
        this.noBullet = false;
    }

    /**
     * Copies every field except textBody, so getSpacingLine on the copy never subtracts an autofit
     * reduction. The bullet is rebuilt through the BulletFormat copy constructor rather than
     * assigned, so the two objects do not hold the same BulletFormat.
     */
    public ParagraphProperties(ParagraphProperties other) {
        this.isAlignment = other.isAlignment;
        this.alignment = other.alignment;
        this.isIndent = other.isIndent;
        this.indentAttr = other.indentAttr;
        this.isMarginLeft = other.isMarginLeft;
        this.marginLeftAttr = other.marginLeftAttr;
        this.isInPercents = other.isInPercents;
        this.isSpacingInPercents = other.isSpacingInPercents;
        this.isBeforeInPercents = other.isBeforeInPercents;
        this.isAfterInPercents = other.isAfterInPercents;
        this.isSpacingLine = other.isSpacingLine;
        this.spacingLine = other.spacingLine;
        this.isSpacingBefore = other.isSpacingBefore;
        this.spacingBefore = other.spacingBefore;
        this.isSpacingAfter = other.isSpacingAfter;
        this.spacingAfter = other.spacingAfter;
        this.isParaLevel = other.isParaLevel;
        this.paraLevel = other.paraLevel;
        this.isBullet = other.isBullet;
        if (other.bullet != null) {
            this.bullet = new BulletFormat(other.bullet);
        }
        this.noBullet = other.noBullet;
    }

    /**
     * Fields keep their Java defaults (zero, false, null) until init() reads the parsed node.
     */
    public ParagraphProperties(XmlPullParser input) {
        super(input);
    }

    // Converts an EMU attribute value to whole points (12700 EMU per point).
    private float getAttributeInPoints(String name) {
        // Integer division truncates before the result widens to float, so 19050 EMU gives 1
        // rather than 1.5 and -342900 gives -27; a non-numeric attribute throws
        // NumberFormatException.
        return Integer.parseInt(getAttribute(name)) / 12700;
    }

    /**
     * Returns the val of the first spcPct or spcPts child and ignores any later children. A spcPct
     * such as val 150000 returns 150000 and also raises isInPercents; spcPts returns its value
     * with the flag unchanged. No children, or no matching child, yields 0.
     */
    private int addRoundtrip(XmlNode rt) {
        if (rt.getChildren() != null) {
            for (XmlNode child : (List<XmlNode>) rt.getChildren()) {
                String name = child.getFullName().getLocalName();
                if (name.equals("spcPct")) {
                    int result = Integer.parseInt(child.getAttribute("val"));
                    this.isInPercents = true;
                    return result;
                } else if (name.equals("spcPts")) {
                    return Integer.parseInt(child.getAttribute("val"));
                }
            }
            return 0;
        }
        return 0;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return (ParagraphProperties) super.clone();
    }

    @Override
    public String getAlignment() {
        return this.alignment;
    }

    /**
     * Returns null, like every other object-valued interface getter that has no backing field
     * here; callers should read null as not set.
     */
    @Override
    public String getBackColor() {
        return null;
    }

    @Override
    public Boolean getBackward() {
        return null;
    }

    @Override
    public ShapeInfo getBorderBar() {
        return null;
    }

    @Override
    public ShapeInfo getBorderBetween() {
        return null;
    }

    @Override
    public ShapeInfo getBorderBottom() {
        return null;
    }

    @Override
    public ShapeInfo getBorderLeft() {
        return null;
    }

    @Override
    public ShapeInfo getBorderRight() {
        return null;
    }

    @Override
    public ShapeInfo getBorderTop() {
        return null;
    }

    @Override
    public Boolean getBreakAfter() {
        return null;
    }

    @Override
    public Boolean getBreakBefore() {
        return null;
    }

    public BulletFormat getBullet() {
        return this.bullet;
    }

    @Override
    public ICharacterProperties getCharacterProperties() {
        return null;
    }

    @Override
    public String getCnfStyle() {
        return null;
    }

    @Override
    public Boolean getContextualSpacing() {
        return null;
    }

    @Override
    public String getDivID() {
        return null;
    }

    @Override
    public String getDropCap() {
        return null;
    }

    @Override
    public String getFontAlignment() {
        return null;
    }

    @Override
    public FrameProperties getFrameProperties() {
        return null;
    }

    /**
     * Value is in whole points, as converted in init; check isIndent to tell an explicit 0 from an
     * unset field.
     */
    public int getIndentAttribute() {
        return this.indentAttr;
    }

    @Override
    public Boolean getKeepLines() {
        return null;
    }

    @Override
    public Boolean getKeepOnPage() {
        return null;
    }

    @Override
    public Boolean getKeepWithNext() {
        return null;
    }

    @Override
    public ListProperties getListProperties() {
        return null;
    }

    public int getMarginLeftAttribute() {
        return this.marginLeftAttr;
    }

    @Override
    public String getOutlineLvl() {
        return null;
    }

    @Override
    public Boolean getPageBreakBefore() {
        return null;
    }

    public int getParaLevel() {
        return this.paraLevel;
    }

    public SectionProperties getSectionDescription() {
        return null;
    }

    @Override
    public ShadingElement getShading() {
        return null;
    }

    public int getSpacingAfter() {
        return this.spacingAfter;
    }

    public int getSpacingBefore() {
        return this.spacingBefore;
    }

    /**
     * Percent spacing is reduced by the text body's line spacing reduction: spacingLine 90000 with
     * a reduction of 10000 gives 80000. Point spacing, or a node with no TextBody grandparent,
     * returns the stored value unchanged.
     */
    @Override
    public int getSpacingLine() {
        int tbNormInsets = 0;
        if (this.textBody != null && this.isSpacingInPercents) {
            tbNormInsets = this.textBody.getAutofit().getLineSpacingReduction();
        }
        return this.spacingLine - tbNormInsets;
    }

    @Override
    public String getSpacingLineRule() {
        return null;
    }

    public ParagraphSpacing getSpacingProperties() {
        return null;
    }

    @Override
    public String getStyleId() {
        return null;
    }

    @Override
    public String getStyleName() {
        return null;
    }

    @Override
    public Boolean getVertical() {
        return null;
    }

    @Override
    public String getVerticalAlignment() {
        return null;
    }

    @Override
    public Boolean getWidow() {
        return null;
    }

    @Override
    public Boolean getWordWrapped() {
        return null;
    }

    @Override
    public boolean hasSpacingProperties() {
        // True only when all three values are non-zero. After init, spacingLine is at least the
        // 100000 default unless it was read as non-zero, so the result then turns on before and
        // after; an explicit spacing of 0 still counts as absent here.
        if (this.spacingBefore == 0 || this.spacingAfter == 0 || this.spacingLine == 0) {
            return false;
        }
        return true;
    }

    @Override
    public void init() {
        super.init();
        // Dereferences getParent(), so init needs a parent node in place before it runs.
        XmlNode parent = getParent().getParent();
        if (parent instanceof TextBody) {
            this.textBody = (TextBody) parent;
        }
        Iterator iterator;
        if (hasAttribute("algn")) {
            setAlignment(getAttribute("algn"));
        }
        if (hasAttribute("indent")) {
            // indent and marL are stored as whole points after EMU conversion, truncated toward
            // zero by the int cast.
            setIndentAttribute((int) getAttributeInPoints("indent"));
        }
        if (hasAttribute("marL")) {
            setMarginLeftAttribute((int) getAttributeInPoints("marL"));
        }
        if (hasAttribute("lvl")) {
            setParaLevel(Integer.parseInt(getAttribute("lvl")));
        }
        if (this.children != null) {
            iterator = this.children.iterator();
            while (iterator.hasNext()) {
                XmlNode node = (XmlNode) iterator.next();
                QualifiedName name = node.getFullName();
                // The first loop uses the children field directly and handles only the three
                // spacing tags; other children are left for the bullet loop below.
                if (name.equals(DrawingMlTags.lnSpc)) {
                    // Assigned directly rather than through setSpacingLine, so isSpacingLine is
                    // raised separately two lines down.
                    this.spacingLine = addRoundtrip(node);
                    // Clearing isInPercents after each spacing child is what keeps units separate:
                    // with lnSpc as spcPct followed by spcBef as spcPts, spcBef would otherwise be
                    // marked as percent as well.
                    if (this.isInPercents) {
                        this.isSpacingInPercents = true;
                        this.isInPercents = false;
                    }
                    this.isSpacingLine = true;
                } else if (name.equals(DrawingMlTags.spcBef)) {
                    // setSpacingBefore already raises isSpacingBefore; the explicit assignment
                    // below repeats it.
                    setSpacingBefore(addRoundtrip(node));
                    if (this.isInPercents) {
                        this.isBeforeInPercents = true;
                        this.isInPercents = false;
                    }
                    this.isSpacingBefore = true;
                } else if (name.equals(DrawingMlTags.spcAft)) {
                    setSpacingAfter(addRoundtrip(node));
                    if (this.isInPercents) {
                        this.isAfterInPercents = true;
                        this.isInPercents = false;
                    }
                    this.isSpacingAfter = true;
                }
            }
        }
        // Runs whether lnSpc was missing or parsed as 0, so an explicit spcPts of 0 becomes 100000
        // in percent units while isSpacingLine stays true.
        if (this.spacingLine == 0) {
            this.spacingLine = 100000;
            this.isSpacingInPercents = true;
        }
        // This second pass only sets bullet colour, and each matching child calls setBulletColor
        // again, so the last colour wins.
        if (getChildren() != null) {
            iterator = getChildren().iterator();
            while (iterator.hasNext()) {
                XmlNode node2 = (XmlNode) iterator.next();
                // SchemeColorElement children are used as the bullet colour directly. A buClr child must
                // be a SolidFill, or the cast throws ClassCastException.
                if (node2 instanceof SchemeColorElement) {
                    setBulletColor((SchemeColorElement) node2);
                } else if (node2.getFullName().equals(DrawingMlTags.buClr)) {
                    setBulletColor(((SolidFill) node2).getColor());
                }
            }
        }
    }

    @Override
    public boolean isAdjustRightInd() {
        return false;
    }

    public boolean isAfterInPercents() {
        return this.isAfterInPercents;
    }

    public boolean isAlignment() {
        return this.isAlignment;
    }

    @Override
    public boolean isAutoSpaceDE() {
        return false;
    }

    @Override
    public boolean isAutoSpaceDN() {
        return false;
    }

    @Override
    public boolean isBackward() {
        return false;
    }

    public boolean isBeforeInPercents() {
        return this.isBeforeInPercents;
    }

    @Override
    public boolean isBidi() {
        return false;
    }

    @Override
    public boolean isBreakAfter() {
        return false;
    }

    @Override
    public boolean isBreakBefore() {
        return false;
    }

    public boolean isBullet() {
        return this.isBullet;
    }

    @Override
    public boolean isContextualSpacing() {
        return false;
    }

    public boolean isIndent() {
        return this.isIndent;
    }

    @Override
    public boolean isKeepLines() {
        return false;
    }

    @Override
    public boolean isKeepOnPage() {
        return false;
    }

    @Override
    public boolean isKeepWithNext() {
        return false;
    }

    @Override
    public boolean isKinsoku() {
        return false;
    }

    public boolean isMarginLeft() {
        return this.isMarginLeft;
    }

    @Override
    public boolean isMirrorIndents() {
        return false;
    }

    /**
     * Independent of isBullet; nothing in this class changes one when the other is set.
     */
    public boolean isNoBullet() {
        return this.noBullet;
    }

    @Override
    public boolean isOverflowPunct() {
        return false;
    }

    @Override
    public boolean isPageBreakBefore() {
        return false;
    }

    public boolean isParaLevel() {
        return this.isParaLevel;
    }

    @Override
    public boolean isSaveSectionDescription() {
        return false;
    }

    public boolean isSpacingAfter() {
        return this.isSpacingAfter;
    }

    public boolean isSpacingBefore() {
        return this.isSpacingBefore;
    }

    public boolean isSpacingInPercents() {
        return this.isSpacingInPercents;
    }

    public boolean isSpacingLine() {
        return this.isSpacingLine;
    }

    @Override
    public boolean isVertical() {
        return false;
    }

    @Override
    public boolean isWidow() {
        return false;
    }

    @Override
    public boolean isWordWrapped() {
        return false;
    }

    /**
     * Changes only the unit flag and leaves spacingAfter as it is, so the caller must keep the
     * value and the unit consistent.
     */
    public void setAfterPercents(boolean isAfterInPercents) {
        this.isAfterInPercents = isAfterInPercents;
    }

    @Override
    public void setAlignment(String alignment) {
        this.alignment = alignment;
        this.isAlignment = true;
    }

    /**
     * Ignores its argument, like the other interface setters with empty bodies below.
     */
    @Override
    public void setBackward(boolean value) {
    }

    public void setBeforePercents(boolean isBeforeInPercents) {
        this.isBeforeInPercents = isBeforeInPercents;
    }

    @Override
    public void setBreakAfter(boolean value) {
    }

    @Override
    public void setBreakBefore(boolean value) {
    }

    /**
     * Raises isBullet even when bullet is null.
     */
    public void setBullet(BulletFormat bullet) {
        this.bullet = bullet;
        this.isBullet = true;
    }

    /**
     * Changes only the flag and keeps any BulletFormat already stored.
     */
    public void setBullet(boolean isBullet) {
        this.isBullet = isBullet;
    }

    /**
     * When isBullet is false, a new BulletFormat replaces any existing one and isBullet is raised,
     * so a colour can be applied before any bullet is set.
     */
    public void setBulletColor(SizedShape color) {
        if (!isBullet()) {
            this.bullet = new BulletFormat();
            this.isBullet = true;
        }
        this.bullet.setBulletColor(color);
    }

    @Override
    public void setContextualSpacing(boolean value) {
    }

    @Override
    public void setDropCap(String value) {
    }

    @Override
    public void setFontAlignment(String value) {
    }

    public void setIndentAttribute(int indentAttr) {
        this.indentAttr = indentAttr;
        this.isIndent = true;
    }

    @Override
    public void setKeepLines(boolean value) {
    }

    @Override
    public void setKeepOnPage(boolean value) {
    }

    @Override
    public void setKeepWithNext(boolean value) {
    }

    @Override
    public void setListProps(ListProperties value) {
    }

    /**
     * Expects whole points, matching the value init derives from marL.
     */
    public void setMarginLeftAttribute(int marginLeftAttr) {
        this.marginLeftAttr = marginLeftAttr;
        this.isMarginLeft = true;
    }

    public void setNoBullet(boolean noBullet) {
        this.noBullet = noBullet;
    }

    @Override
    public void setPageBreakBefore(boolean value) {
    }

    public void setParaLevel(int paraLevel) {
        this.paraLevel = paraLevel;
        this.isParaLevel = true;
    }

    /**
     * Changes only the flag; paraLevel keeps its last value.
     */
    public void setParaLevel(boolean isParaLevel) {
        this.isParaLevel = isParaLevel;
    }

    @Override
    public void setSaveSectionDescription(boolean value) {
    }

    @Override
    public void setShading(ShadingElement value) {
    }

    /**
     * Raises isSpacingAfter but leaves isAfterInPercents alone; setAfterPercents sets the unit
     * separately.
     */
    @Override
    public void setSpacingAfter(int spacingAfter) {
        this.spacingAfter = spacingAfter;
        this.isSpacingAfter = true;
    }

    @Override
    public void setSpacingBefore(int spacingBefore) {
        this.spacingBefore = spacingBefore;
        this.isSpacingBefore = true;
    }

    /**
     * Unlike the lnSpc path in init, this does not touch isSpacingInPercents, which decides
     * whether getSpacingLine applies the autofit reduction.
     */
    @Override
    public void setSpacingLine(int spacingLine) {
        this.spacingLine = spacingLine;
        this.isSpacingLine = true;
    }

    @Override
    public void setSpacingLineRule(String value) {
    }

    /**
     * Also controls the reduction in getSpacingLine, since only percent spacing is reduced.
     */
    public void setSpacingPercents(boolean isSpacingInPercents) {
        this.isSpacingInPercents = isSpacingInPercents;
    }

    @Override
    public void setStyleId(String value) {
    }

    @Override
    public void setStyleName(String value) {
    }

    @Override
    public void setVertical(boolean value) {
    }

    @Override
    public void setVerticalAlignment(String value) {
    }

    @Override
    public void setWidow(boolean value) {
    }

    /**
     * Accepts and discards the value, so isWordWrapped and getWordWrapped stay false and null.
     */
    @Override
    public void setWordWrapped(boolean value) {
    }
}
