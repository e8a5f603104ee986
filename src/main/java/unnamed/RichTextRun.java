package unnamed;

import org.apache.poi.hslf.model.textproperties.BitMaskTextProp;
import org.apache.poi.hslf.model.textproperties.CharFlagsTextProp;
import org.apache.poi.hslf.model.textproperties.ParagraphFlagsTextProp;
import org.apache.poi.hslf.model.textproperties.TextProp;
import org.apache.poi.hslf.model.textproperties.TextPropCollection;
import org.apache.poi.hslf.record.ColorSchemeAtom;
import org.apache.poi.hslf.record.FontCollection;

/**
 * A stretch of a .ppt text body with one paragraph and one character style. A property the run
 * does not set is looked up in the master's text styles for the body's text type and level.
 */
public class RichTextRun
{
    private final ShapeOptionSet parent;
    private int start;
    private int length;
    private final TextPropCollection paragraphStyle;
    private final TextPropCollection characterStyle;
    private AbstractShapeFactory master;

    public RichTextRun(ShapeOptionSet parent, int start, int length, TextPropCollection paragraphStyle, TextPropCollection characterStyle)
    {
        this.parent = parent;
        this.start = start;
        this.length = length;
        this.paragraphStyle = paragraphStyle;
        this.characterStyle = characterStyle;
    }

    /** The sheet whose text styles give the values this run leaves unset. */
    public void setSheet(NotesSlideBase sheet)
    {
        master = sheet instanceof AbstractShapeFactory ? (AbstractShapeFactory) sheet : null;
    }

    public int getStart()
    {
        return start;
    }

    public int getEnd()
    {
        return start + length;
    }

    void moveBy(int delta)
    {
        start += delta;
    }

    public String getText()
    {
        String text = parent.getText();
        return text.substring(Math.min(start, text.length()), Math.min(getEnd(), text.length()));
    }

    /** Sets a bit of the run's character or paragraph flags; paragraph bit 0 is the bullet. */
    public void setFlag(boolean character, int index, boolean value)
    {
        TextPropCollection props = character ? characterStyle : paragraphStyle;
        if (props == null)
            return;
        String name = character ? CharFlagsTextProp.NAME : ParagraphFlagsTextProp.NAME;
        BitMaskTextProp flags = (BitMaskTextProp) props.findByName(name);
        if (flags == null)
            flags = (BitMaskTextProp) props.addWithName(name);
        flags.setSubValue(value, index);
    }

    public void setText(String text)
    {
        parent.replaceRunText(this, text);
        length = text.length();
    }

    private int getValue(boolean character, String name)
    {
        TextPropCollection own = character ? characterStyle : paragraphStyle;
        TextProp prop = own == null ? null : own.findByName(name);
        if (prop == null && master != null)
            prop = master.createShape(parent.getTextType(), getLevel(), name, character);
        return prop == null ? -1 : prop.getValue();
    }

    private boolean getFlag(boolean character, String name, int bit)
    {
        int value = getValue(character, name);
        return value != -1 && (value & (1 << bit)) != 0;
    }

    public boolean isBold()
    {
        return getFlag(true, "char_flags", 0);
    }

    public boolean isItalic()
    {
        return getFlag(true, "char_flags", 1);
    }

    public boolean isUnderlined()
    {
        return getFlag(true, "char_flags", 2);
    }

    public boolean isStrikethrough()
    {
        return getFlag(true, "char_flags", 8);
    }

    /** Font size in points. */
    public int getFontSize()
    {
        return getValue(true, "font.size");
    }

    /** Superscript (positive) or subscript (negative) offset, 0 for none. */
    public int getBaselineShift()
    {
        int value = getValue(true, "superscript");
        return value == -1 ? 0 : (short) value;
    }

    public String getTypeface()
    {
        int index = getValue(true, "font.index");
        Presentation presentation = parent.getSlideShow();
        if (index == -1 || presentation == null)
            return null;
        FontCollection fonts = presentation.getDocumentRecord().getEnvironment().getFontCollection();
        return fonts.getFontWithId(index);
    }

    /** Colour with red in the low byte; scheme colours are resolved against the sheet's scheme. */
    public int getColor()
    {
        return resolveColor(getValue(true, "font.color"));
    }

    private int resolveColor(int value)
    {
        if (value == -1)
            value = 0x01000000;
        int index = value >>> 24;
        ColorSchemeAtom scheme = parent.getSheet() == null ? null : parent.getSheet().getColorScheme();
        if (index < 8 && scheme != null)
            return scheme.getColor(index);
        return value & 0xFFFFFF;
    }

    /** 0 left, 1 centre, 2 right, 3 justify. */
    public int getAlignment()
    {
        int value = getValue(false, "alignment");
        return value == -1 ? 0 : value;
    }

    public void setStyle(int alignment)
    {
        if (paragraphStyle != null)
            paragraphStyle.addWithName("alignment").setValue(alignment);
    }

    /** Indent level of the paragraph, 0..4. */
    public int getLevel()
    {
        return paragraphStyle == null ? 0 : paragraphStyle.getReservedField();
    }

    /** Index of the paragraph this run is in. */
    public int getParagraphIndex()
    {
        String text = parent.getText();
        int paragraph = 0;
        for (int i = 0; i < start && i < text.length(); i++)
            if (text.charAt(i) == '\n')
                paragraph++;
        return paragraph;
    }

    public boolean isAutonumbered()
    {
        return getFlag(false, "paragraph_flags", 0);
    }

    public char getBulletChar()
    {
        int value = getValue(false, "bullet.char");
        return value == -1 ? '\u2022' : (char) value;
    }

    /** Bullet size in percent of the text size. */
    public int getBulletSize()
    {
        int value = getValue(false, "bullet.size");
        return value == -1 ? 100 : value;
    }

    /** The bullet's paint colour (opaque ARGB): its own when the paragraph sets one, else the text's. */
    public int getBulletColor()
    {
        int bgr = getFlag(false, "paragraph_flags", 2) ? resolveColor(getValue(false, "bullet.color")) : getColor();
        return 0xFF000000 | (bgr & 0xFF) << 16 | (bgr & 0xFF00) | (bgr >> 16 & 0xFF);
    }

    public int getIndentLeft()
    {
        int value = getValue(false, "text.offset");
        return value == -1 ? 0 : value;
    }

    /** The space after the paragraph: percent of a line, or master units when negative; the layout adds it below. */
    public int getIndentRight()
    {
        int value = getValue(false, "spaceafter");
        return value == -1 ? 0 : value;
    }

    /** Line spacing in percent; 0 when unset. */
    public int getSpacingPercent()
    {
        int value = getValue(false, "linespacing");
        return value == -1 ? 0 : value;
    }
}
