/*
 * Line height span that rewrites a line's font metrics to apply paragraph spacing. chooseHeight
 * first sets inter-line spacing from between, according to the multiline mode. It then adds after
 * spacing below the line that reaches the span's end and before spacing above the span's first
 * line, skipping each one for the last and first paragraph flags. readExternal and writeExternal
 * serialize the fields behind a bit mask that marks which ones are non-zero, so both methods must
 * keep the same bit order.
 */
package unnamed;

import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.style.LineHeightSpan;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Spacing between paragraphs and between lines of text in a paragraph
 * 
 */

public class ParagraphSpacingSpan extends BindingNode implements LineHeightSpan, Sizable {

    /**
     * writeExternal writes this value as a long, and readExternal checks it before reading the
     * mask.
     */
    private static final long serialVersionUID = 342623461;
    /**
     * spacing before paragraph
     */
    private int before = 0;
    /**
     * spacing after paragraph
     */
    private int after = 0;
    /**
     * spacing between text in paragraph
     */
    private int between = 0;
    /**
     * 100 - lines spacing, multiple
     * 200 - lines spacing, percent
     * other values - line spacing in exact
     */
    private int multiline = 0;
    /**
     * scale applied to before and after spacings
     */
    private float scale;
    /**
     * font size
     */
    private int fontSize;
    /**
     * Are spacing in percents?
     */
    private boolean isSpacingInPercent;
    /**
     * Is before spacing in percents?
     */
    private boolean isBeforeInPercent;
    /**
     * Is after spacing in percents?
     */
    private boolean isAfterInPercent;
    /**
     * This is the first paragraph in list
     */
    private boolean isFirstParagraph;
    /**
     * This is the last paragraph in list
     */
    private boolean isLastParagraph;

    //---------------------------------------------------------------------
    /**
     * Construct.
     */
    public ParagraphSpacingSpan() {}

    //---------------------------------------------------------------------
    /**
     * @param b spacing before
     * @param a spacing after
     * @param af spacing between
     * @param mln line spacing kind
     * @param sc scale
     */
    public ParagraphSpacingSpan(int b, int a, int af, int mln, float sc) {
        // The five-argument form leaves fontSize at 0 and every percent and first/last flag false.
        this.before = b;
        this.after = a;
        this.between = af;
        this.multiline = mln;
        this.scale = sc;
    }

    //---------------------------------------------------------------------
    /**
     * @param b spacing before
     * @param a spacing after
     * @param af spacing between
     * @param mln line spacing kind
     * @param sc scale
     * @param fs font size
     */
    public ParagraphSpacingSpan(int b, int a, int af, int mln, float sc, int fs) {
        this.before = b;
        this.after = a;
        this.between = af;
        this.multiline = mln;
        this.scale = sc;
        this.fontSize = fs;
    }

    //---------------------------------------------------------------------
    /**
     * @return Returns the before.
     */
    public int getBefore() {
        return before;
    }

    //---------------------------------------------------------------------
    /*
     * (non-Javadoc)
     * @see unnamed.Sizable#setIntValue(int)
     */
    @Override
    public void setIntValue(int value) {}

    //---------------------------------------------------------------------
    /*
     * (non-Javadoc)
     * @see unnamed.Sizable#setFloatValue(float)
     */
    @Override
    public void setFloatValue(float value) {
        // Sizable updates reach only scale, which scales before and after spacing when they are
        // not in percent and multiline is not 100.
        this.scale = value;
    }

    //---------------------------------------------------------------------
    /**
     * @param isSpacingInPercent The isSpacingInPercent to set.
     */
    public void setSpacingInPercent(boolean isSpacingInPercent) {
        // This flag matters only in mode 200, where it decides whether between is a percent of
        // line height or is divided by 100.
        this.isSpacingInPercent = isSpacingInPercent;
    }

    //---------------------------------------------------------------------
    /**
     * @return Returns the after.
     */
    public int getAfter() {
        return after;
    }

    //---------------------------------------------------------------------
    /**
     * @param after The after to set.
     */
    public void setAfter(int after) {
        this.after = after;
    }

    //---------------------------------------------------------------------
    /**
     * @param isBeforeInPercent The isBeforeInPercent to set.
     */
    public void setBeforeInPercent(boolean isBeforeInPercent) {
        // When true, before is applied as before*height/10 on the span's first line, ignoring
        // multiline and scale.
        this.isBeforeInPercent = isBeforeInPercent;
    }

    //---------------------------------------------------------------------
    /**
     * @param isAfterInPercent The isAfterInPercent to set.
     */
    public void setAfterInPercent(boolean isAfterInPercent) {
        // When true, after adds after*height/10 below the paragraph's last line.
        this.isAfterInPercent = isAfterInPercent;
    }

    //---------------------------------------------------------------------
    /* (non-Javadoc)
     * @see android.text.style.LineHeightSpan#chooseHeight(java.lang.CharSequence, int, int, int, int, android.graphics.Paint.FontMetricsInt)
     */
    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int v, Paint.FontMetricsInt fm)
    {
        // This is the total line height from top, which is negative above the baseline, to bottom;
        // for top -40 and bottom 10 it is 50.
        int height = fm.bottom - fm.top;
        // spacing keeps the value of between only in the branch where multiline is positive and
        // not 100 or 200; every other branch overwrites it or reads between directly.
        int spacing = between;
        /**
         *  spacing as multiple or in percentage
         */
        if (multiline == 100 || multiline == 200)
        {
            if (multiline == 100)
            {
                /**
                 * spacing increases
                 */
                if (between >= 0)
                {
                    // A positive between is a percent of height, so 120 with height 50 gives 60,
                    // though the metric scaling below uses between directly.
                    spacing = (between * height) / 100;
                }
                else
                {
                    /**
                     * spacing decreasing.
                     */
                    spacing = between / 8;
                }

                // A negative between gives spacing = between/8 (-80 gives -10); top then moves to
                // bottom + spacing, and ascent keeps its old distance below top, so top -40,
                // ascent -35 and bottom 10 become top 0 and ascent 5.
                if (between < 0)
                {
                    int top_ = fm.top - fm.ascent;
                    fm.top = spacing + fm.bottom;
                    fm.ascent = fm.top - top_;
                }
                else
                {
                    // A non-negative between scales all four metrics by between/100 with integer
                    // truncation, and bottom ends as bottom_; so 120 turns top -40 into -48 and
                    // bottom 10 into 12, while 0 sets all four metrics to 0.
                    int bottom_ = (fm.bottom * between) / 100;
                    int ascent_ = (fm.ascent * between) / 100;
                    int top_ = (fm.top * between) / 100;
                    int descent_ = (fm.descent * between) / 100;
                    int bo = fm.bottom;
                    fm.bottom = bottom_ - fm.bottom + bo;
                    fm.descent += descent_ - fm.descent;
                    fm.ascent += ascent_ - fm.ascent;
                    fm.top += top_ - fm.top;
                }
            }
            else
            {
                /**
                 * spaing in percentage
                 */
                int adj = between;
                // The original ascent, bottom, top and descent are saved here because the
                // assignments below overwrite the fm fields one by one.
                int yi = fm.ascent, ai = fm.bottom, si = fm.top, ti = fm.descent;

                if (isSpacingInPercent)
                {
                    // In mode 200, spacing is between percent of height when isSpacingInPercent is
                    // set, otherwise between/100, so 50 gives 0 and 250 gives 2.
                    spacing = (between * height) / 100;
                }
                else
                {
                    spacing = (adj / 100);
                }

                if (between != 0)
                {
                    if (between < 0)
                    {
                        // A negative between pulls top and ascent to bottom + between, which makes
                        // the line |between| tall.
                        fm.top = fm.bottom + between;
                        fm.ascent = fm.top;
                    }
                    else if ((height + spacing) > height)
                    {
                        // This branch runs only when spacing is positive, and it replaces each
                        // metric with a scaled value.
                        int y2, y4, ra2, ra4;
                        if (isSpacingInPercent)
                        {
                            // The percent form multiplies each saved metric by between/10, so
                            // between 12 turns bottom 10 into 12 and top -40 into -48.
                            y2 = (between * ai) / 10;
                            y4 = (yi * between) / 10;
                            ra2 = (between * si) / 10;
                            ra4 = (between * ti) / 10;
                        }
                        else
                        {
                            // Otherwise res is between divided by the distance from ascent to
                            // bottom: 3000 over 45 gives 66, so bottom 10 becomes 6, ascent -35
                            // becomes -23 and top becomes 6 - 3000.
                            int res = between / (ai - yi);
                            y2 = (ai * res) / 100;
                            y4 = (yi * res) / 100;
                            ra2 = y2 - between;
                            ra4 = (res * ti) / 100;
                        }
                        // The terms fm.bottom and bo cancel, so bottom becomes y2; in the same way
                        // descent becomes ra4, ascent becomes y4 and top becomes ra2.
                        int bo = fm.bottom;
                        fm.bottom = y2 - fm.bottom + bo;
                        int de = fm.descent;
                        fm.descent = ra4 - fm.descent + de;
                        fm.ascent += y4 - fm.ascent;
                        fm.top += ra2 - fm.top;
                    }
                    else
                    {
                        // A positive between whose spacing truncates to 0 or less lands here, and
                        // top and ascent move to bottom - spacing.
                        fm.top = fm.bottom - spacing;
                        fm.ascent = fm.top;
                    }
                }
            }
        }
        else
        {
            if (multiline > 0)
            {
               
                // A positive multiline other than 100 and 200 sets the line height to
                // |between|*height/240, so 480 with height 50 gives 100 and top becomes bottom -
                // 100.
                int spc=(Math.abs(spacing)*(fm.bottom- fm.top))/240;
                fm.top = fm.bottom - spc;
                fm.ascent = fm.top;
            }
            else
            {
                // A multiline of 0 or below uses the same 1/240 scale on between.
                int spc=(Math.abs(between)*(fm.bottom- fm.top))/240;
                if (between < 0)
                {
                    // These are the gaps from top to ascent and from descent to bottom, kept so
                    // that ascent and descent stay the same distance inside the moved top and
                    // bottom.
                    int top_ = Math.abs(fm.top) - Math.abs(fm.ascent);
                    int bottom_ = Math.abs(fm.bottom) - Math.abs(fm.descent);
                    fm.top = fm.bottom - spc;
                    fm.ascent = fm.top + top_;
                    fm.descent = fm.bottom - bottom_;
                }
                else if(spc>(fm.bottom-fm.top))
                {
                    // A non-negative between only grows the line, adding the excess below the
                    // baseline; between 360 with height 50 gives spc 75, which pushes bottom and
                    // descent down by 25.
                    int dif=spc-(fm.bottom- fm.top);
                    fm.bottom += dif;
                    fm.descent +=dif;
                }
            }
        }

        // This holds the end of this span in the text, or -1 for any other text type, which
        // disables after spacing.
        int paragraphEndInSpanned = -1;
        if (text instanceof SpannableText)
        {
            paragraphEndInSpanned = ((SpannableText) text).getSpanEnd(this);
        }
        else if (text instanceof SpannableStringBuilder)
        {
            paragraphEndInSpanned = ((SpannableStringBuilder) text).getSpanEnd(this);
        }

        // A line ending at or past the span end is the paragraph's last line, so after spacing
        // goes below it unless this is the last paragraph.
        if (paragraphEndInSpanned != -1 && (end >= paragraphEndInSpanned) && !isLastParagraph)
        {
            if (isAfterInPercent)
            {
                // Percent after spacing divides by 10, so after 2 with height 50 adds 10.
                fm.bottom += (after * height) / 10;
                fm.descent += (after * height) / 10;
            }
            else
            {
                if (multiline == 100)
                {
                    // Subtracting a negative after still adds space, so -6 moves bottom and
                    // descent down by 6.
                    if (after < 0)
                    {
                        fm.bottom -= after;
                        fm.descent -= after;
                    }
                    else
                    {
                        // A positive after in mode 100 is a percent of height, so 20 with height
                        // 50 adds 10.
                        spacing = after * height / 100;
                        fm.bottom = spacing + fm.bottom;
                        fm.descent = spacing + fm.descent;
                    }
                }
                else
                {
                    // Other modes multiply after by scale and truncate the sum to int.
                    fm.bottom = (int) (fm.bottom + after * scale);
                    fm.descent = (int) (fm.descent + after * scale);
                }
            }
        }

        // spanstartv equals v only on the span's first line, so before spacing goes above that
        // line unless this is the first paragraph.
        if ((spanstartv == v) && !isFirstParagraph)
        {
            if (isBeforeInPercent)
            {
                fm.top -= (before * height) / 10;
                fm.ascent -= (height * before) / 10;
            }
            else
            {
                if (multiline == 100)
                {
                    if (before < 0)
                    {
                        // As with after, a negative before still widens the line, moving top and
                        // ascent up by |before|.
                        fm.top += before;
                        fm.ascent += before;
                    }
                    else
                    {
                        spacing = height * before / 100;
                        fm.top -= spacing;
                        fm.ascent -= spacing;
                    }
                }
                else
                {
                    // before is multiplied by scale and subtracted, which moves top and ascent
                    // upward.
                    fm.top = (int) (fm.top - before * scale);
                    fm.ascent = (int) (fm.ascent - before * scale);
                }
            }
        }
    }
    
    //---------------------------------------------------------------------
    /**
     * @param isFirstParagraph The isFirstParagraph to set.
     */
    public void setFirstParagraph(boolean isFirstParagraph) {
        this.isFirstParagraph = isFirstParagraph;
    }

    //---------------------------------------------------------------------
    /**
     * @param isLastParagraph The isLastParagraph to set.
     */
    public void setLastParagraph(boolean isLastParagraph) {
        this.isLastParagraph = isLastParagraph;
    }

    //---------------------------------------------------------------------
    @Override
    public void readExternal(ObjectInput objectInput) throws IOException
    {
        // Superclass state is read first, matching the order of writeExternal, and then the
        // version that writeExternal wrote is checked.
        super.readExternal(objectInput);
        ObjectStreamUtil.checkVersion(ParagraphSpacingSpan.serialVersionUID, this, objectInput);

        // Fields whose bit is clear are absent from the stream and keep their current values,
        // which are 0 and false on a new instance.
        int mask = objectInput.readInt();
        if (0 != mask)
        {
            if (0 != (mask & (1 << 0)))
            {
                before = objectInput.readInt();
            }

            if (0 != (mask & (1 << 1)))
            {
                after = objectInput.readInt();
            }

            if (0 != (mask & (1 << 2)))
            {
                between = objectInput.readInt();
            }

            if (0 != (mask & (1 << 3)))
            {
                multiline = objectInput.readInt();
            }

            if (0 != (mask & (1 << 4)))
            {
                scale = objectInput.readFloat();
            }
            if (0 != (mask & (1 << 5)))
            {
                fontSize = objectInput.readInt();
            }
            if (0 != (mask & (1 << 6)))
            {
                isSpacingInPercent = objectInput.readBoolean();
            }
            if (0 != (mask & (1 << 7)))
            {
                isBeforeInPercent = objectInput.readBoolean();
            }
            if (0 != (mask & (1 << 8)))
            {
                isAfterInPercent = objectInput.readBoolean();
            }
            if (0 != (mask & (1 << 9)))
            {
                isFirstParagraph = objectInput.readBoolean();
            }
            if (0 != (mask & (1 << 10)))
            {
                isLastParagraph = objectInput.readBoolean();
            }
        }
    }

    //---------------------------------------------------------------------
    @Override
    public void writeExternal(ObjectOutput objectOutput) throws IOException
    {
        super.writeExternal(objectOutput);
        // Each non-zero number or true flag sets its bit; for example, before 12, between 120,
        // multiline 100 and scale 1.0, with the rest zero, give a mask of 1+4+8+16 = 29.
        int mask = 0;
        if (before != 0)
        {
            mask |= 1 << 0;
        }
        if (after != 0)
        {
            mask |= 1 << 1;
        }
        if (between != 0)
        {
            mask |= 1 << 2;
        }
        if (multiline != 0)
        {
            mask |= 1 << 3;
        }
        if (scale != 0)
        {
            mask |= 1 << 4;
        }
        if (fontSize != 0)
        {
            mask |= 1 << 5;
        }
        if (isSpacingInPercent)
        {
            mask |= 1 << 6;
        }
        if (isBeforeInPercent)
        {
            mask |= 1 << 7;
        }
        if (isAfterInPercent)
        {
            mask |= 1 << 8;
        }
        if (isFirstParagraph)
        {
            mask |= 1 << 9;
        }
        if (isLastParagraph)
        {
            mask |= 1 << 10;
        }

        // The version comes before the mask so that readExternal can check it before reading any
        // fields.
        objectOutput.writeLong(ParagraphSpacingSpan.serialVersionUID);
        objectOutput.writeInt(mask);

        if (mask != 0)
        {
            // Values are written in bit order 0 to 10, the same order readExternal reads them in,
            // so changing only one side misaligns the stream.
            if (0 != (mask & (1 << 0)))
            {
                objectOutput.writeInt(before);
            }

            if (0 != (mask & (1 << 1)))
            {
                objectOutput.writeInt(after);
            }

            if (0 != (mask & (1 << 2)))
            {
                objectOutput.writeInt(between);
            }

            if (0 != (mask & (1 << 3)))
            {
                objectOutput.writeInt(multiline);
            }

            if (0 != (mask & (1 << 4)))
            {
                objectOutput.writeFloat(scale);
            }
            if (0 != (mask & (1 << 5)))
            {
                objectOutput.writeInt(fontSize);
            }
            if (0 != (mask & (1 << 6)))
            {
                objectOutput.writeBoolean(isSpacingInPercent);
            }
            if (0 != (mask & (1 << 7)))
            {
                objectOutput.writeBoolean(isBeforeInPercent);
            }
            if (0 != (mask & (1 << 8)))
            {
                objectOutput.writeBoolean(isAfterInPercent);
            }
            if (0 != (mask & (1 << 9)))
            {
                objectOutput.writeBoolean(isFirstParagraph);
            }
            if (0 != (mask & (1 << 10)))
            {
                objectOutput.writeBoolean(isLastParagraph);
            }
        }
    }
}
