/*
 * Turns one paragraph's runs into a SpannableText. Each run that has text is appended, and its
 * character properties become spans over exactly that run's range. Alignment, spacing, indent and
 * bullet spans then cover the whole paragraph. Offsets of line-break runs are collected along the
 * way so that indent and bullet spans can give the first line different values from later lines.
 * The first text run's size and color are kept in static fields and reused for the bullet.
 * lastSize survives between calls, so a result can depend on the previous paragraph, and
 * concurrent calls share this state.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.StrikethroughSpan;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.wpf.ICharacterProperties;
import org.apache.poi.xslf.usermodel.ParagraphProperties;

/**
 * Building spannable text from a paragraph for rendering in the shapes
 * text areas.
 */
public class ParagraphSpanBuilder
{

    /**
     * Build a spannable text from a paragraph collection of runs. Style
     * information and positioning information is stored in spanned objects.
     *
     * @param paragraph
     *            A collection of runs.
     * @param defaultSize
     *            A text size used for runs that specify none.
     * @param position
     *            Bit flags of the paragraph position: 2 marks the first
     *            paragraph, 1 the last paragraph.
     * @param defaultColor
     *            A text color used unless it is black or the run specifies
     *            its own.
     * @return The spannable text to create a styledLayout with it.
     */
    public static SpannableText buildText(ParagraphPropsSource paragraph,
                                   float defaultSize, int position,
                                   int defaultColor)
    {
        SpannableText token = new SpannableText();
        // start and end bound the current run in token. Each run begins where the previous one
        // ended, and end finally equals the full text length used by the paragraph spans.
        int start = 0, end = 0;
        ArrayList<Integer> newline = new ArrayList<Integer>();
        ICharacterProperties characterProperties;
        String text = "";

        int size = 0;
        // Reset on each call so that the first run with text in this call, not in an earlier
        // paragraph, supplies the bullet's default color and size.
        colorSet = false;
        sizeSet = false;

        for (StyledRun item : (List<StyledRun>) paragraph.getItems())
        {

            // Runs without text are skipped and add no characters, so they move no offsets.
            if (item.getText() != null)
            {

                characterProperties = item.getCharacterProperties();
                text = item.getText();
                start = end;
                end = start + text.length();

                /**
                 * Apply caps attribute.
                 */

                if (characterProperties.isBooleanCaps())
                {
                    text = text.toUpperCase();
                }

                /**
                 * Append processed text to span.
                 */
                token.append(text);

                /**
                 * Apply font typeface attribute.
                 */

                applySpan(new FontSpan(characterProperties.getStringFontName(),
                                characterProperties.getStringFontNameFe(),
                                characterProperties.getStringFontNameOther(), 0),
                        start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, token);

                /**
                 * Apply color attribute.
                 */
                int color = Color.BLACK;

                // Color precedence: black, then a non-black defaultColor, then the run's own color
                // string. Integer.parseInt reads that string as a decimal integer and throws
                // NumberFormatException if it is not one.
                if (defaultColor != Color.BLACK)
                {
                    color = defaultColor;
                }

                if (characterProperties.getStringFontColor() != null)
                {
                    color = Integer.parseInt(characterProperties
                            .getStringFontColor());
                }

                applySpan(new ColorSpan(color), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, token);

                /**
                 * Apply text size attribute.
                 */

                size = (int) characterProperties.getFloatFontSize() / 100;
                // LineBreakRun items and empty texts reuse lastSize. Because lastSize is static, it can
                // carry over from the previous call.
                size = item instanceof LineBreakRun || text.length() == 0 ? lastSize : size;
                // The cast happens before the division, so a stored 1850.0 becomes 1850 / 100 =
                // 18. Anything under 100 gives 0 and falls back to the defaultSize argument,
                // truncated to an int.
                size = size == 0 ? (int) defaultSize : size;
                // Remembered for later line-break or empty runs, including those in the next call.
                lastSize = size;

                if (!colorSet)
                {
                    // This writes the static field, not the parameter of the same name; only the
                    // first text run of the call sets it.
                    ParagraphSpanBuilder.defaultColor = color;
                    colorSet = true;
                }

                if (!sizeSet)
                {
                    // Likewise, the first run's resolved size becomes the static defaultSize used
                    // to size the bullet.
                    ParagraphSpanBuilder.defaultSize = size;
                    sizeSet = true;
                }

                applySpan(new ScaledTextSpan(size, 1), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, token);

                /**
                 * Apply style attribute.
                 */

                if (characterProperties.isBooleanBold()
                        && characterProperties.isBooleanItalic())
                {
                    // Bold and italic together are tested first, since either single test would
                    // also match them.
                    applySpan(new TypefaceStyleSpan(Typeface.BOLD_ITALIC), start, end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, token);
                } else if (characterProperties.isBooleanBold())
                {
                    applySpan(new TypefaceStyleSpan(Typeface.BOLD), start, end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, token);
                } else if (characterProperties.isBooleanItalic())
                {
                    applySpan(new TypefaceStyleSpan(Typeface.ITALIC), start, end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, token);
                }

                /**
                 * Apply strike-through and underline attributes.
                 */

                if (characterProperties.isBooleanStrike()
                        || characterProperties.isBooleanDoubleStrike())
                {
                    // Single and double strike both get the same single-line span.
                    applySpan(new StrikethroughSpan(), start, end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, token);
                }

                String underline = characterProperties.getStringUnderline();

                if (underline != null && !underline.equals("none"))
                {
                    // Every underline value other than null or "none" gets the same span.
                    applySpan(new TypedUnderlineSpan(), start, end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, token);
                }

                /**
                 * Apply super and sub script attribute.
                 */
                ScaledTextSpan scaledTextSpan = new ScaledTextSpan(size / 2, 1);

                String vertical = characterProperties.getStringVerticalAlign();

                // Any non-null vertical alignment, even one that is neither super nor sub, also
                // adds the half-size span; with size 18 that span gets 9.
                if (vertical != null)
                {
                    if (vertical.equals("super"))
                    {
                        applySpan(new SuperscriptTextSpan(), start, end,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, token);
                    }
                    if (vertical.equals("sub"))
                    {
                        applySpan(new SubscriptTextSpan(), start, end,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, token);
                    }

                    applySpan(scaledTextSpan, start, end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, token);
                }

                // Recomputed from the possibly upper-cased text so that the next run starts
                // exactly after the characters appended here.
                end = start + text.length();

                // Each LineBreakRun records a line-break offset. Indent and bullet spans are split at
                // these offsets.
                if (item instanceof LineBreakRun)
                {
                    // The recorded offset is the end of the line-break run, so the next line
                    // starts there.
                    newline.add(end);
                }

            }

        }

        /**
         * Apply paragraph properties, retrieve properties.
         */
        ParagraphProperties paragraphProparties = (ParagraphProperties) paragraph
                .getParagraphProperties();

        int indent = paragraphProparties.getIndentAttribute();
        int margin = paragraphProparties.getMarginLeftAttribute();
        // Alignment codes: l gives 0, r gives 1, ctr gives 2 and just gives 3; a missing or other
        // value keeps 0.
        int alignment = 0;

        String alignmentType = paragraph.getParagraphProperties().getAlignment();

        if (alignmentType != null)
        {
            if (alignmentType.equals("l"))
            {
                alignment = 0;
            } else if (alignmentType.equals("r"))
            {
                alignment = 1;
            } else if (alignmentType.equals("ctr"))
            {
                alignment = 2;
            } else if (alignmentType.equals("just"))
            {
                alignment = 3;
            }
        }

        // applySpan ignores empty ranges, so a paragraph with no text gets no paragraph spans at
        // all.
        applySpan(new AlignmentSpan(alignment), 0, end,
                Spanned.SPAN_PARAGRAPH, token);

        int line = paragraphProparties.getSpacingLine();
        int spanBefore = paragraphProparties.getSpacingBefore();
        int spanAfter = paragraphProparties.getSpacingAfter();

        // Percent values are divided by 10000 with integer division, so 150000 becomes 15 and
        // anything under 10000 becomes 0; the flags set below tell the span which unit applies.
        if(paragraphProparties.isSpacingInPercents())
            line /= 10000;
        if(paragraphProparties.isBeforeInPercents())
            spanBefore /=10000;
        if(paragraphProparties.isAfterInPercents())
            spanAfter /=10000;

        ParagraphSpacingSpan spannable = new ParagraphSpacingSpan(spanBefore, spanAfter, line, 200, 0.01f);
                
        if (paragraphProparties.isSpacingInPercents())
            spannable.setSpacingInPercent(true);

        if (paragraphProparties.isBeforeInPercents())
            spannable.setBeforeInPercent(true);

        if (paragraphProparties.isAfterInPercents())
            spannable.setAfterInPercent(true);

        // Bit 1 of position marks the first paragraph and bit 0 the last; position 3 sets both.
        if (1 == (position & 2) >>> 1)
            spannable.setFirstParagraph(true);

        if (1 == (position & 1))
            spannable.setLastParagraph(true);

        applySpan(spannable, 0, end, Spanned.SPAN_PARAGRAPH, token);

        /**
         * Apply margin and indent spans.
         */

        if (paragraphProparties.isParaLevel())
            margin += paragraphProparties.getParaLevel();

        // The paragraph level, when present, has already been added to margin. A positive
        // first-line indent is measured from the margin: margin 300 and indent 200 give 500.
        if (margin != 0 && indent > 0)
            indent = +margin + indent;

        // A zero indent takes the margin, so the first line lines up with the others.
        if (indent == 0)
            indent = margin;


            // A negative (hanging) indent with no margin is dropped when there is no bullet and
            // turned positive when there is one.
            if (indent < 0) {
                if (margin == 0 && !paragraphProparties.isBullet())
                    margin = indent = 0;
                else if (margin == 0 && paragraphProparties.isBullet())
                    indent = Math.abs( indent);
            }

            // Margin passed to the bullet spans
            int bulletMargin;

            // Hanging indent with a margin. If the hang reaches the margin, no bullet gives indent
            // 0, while a bullet gives indent equal to the hang (the margin terms cancel) and
            // bulletMargin 0; margin 300 and indent -500 give indent 500.
            if (margin != 0 && indent < 0) {
                if (- indent >= margin) {
                    if (!paragraphProparties.isBullet()) {
                        indent = 0;
                        bulletMargin = margin;
                    }
                    else {
						indent = (Math.abs(indent) - margin) + margin;
                        bulletMargin = 0;
                    }
                }
                else {
                    // Smaller hang without a bullet: margin 500 and indent -200 give indent 300.
                    if (!paragraphProparties.isBullet()) {
                        indent += margin;
                        bulletMargin = margin;
                    }

                    else {
                        // With a bullet, margin is replaced first and indent then uses the new
                        // value: margin 500 and indent -200 give margin 300, indent 500 and
                        // bulletMargin 300.
                        margin = Math.abs(margin + indent);
						indent = Math.abs(indent) + Math.abs(margin);
                        bulletMargin = margin;
                    }

                }
            }
            else bulletMargin = margin;

        IndentSpan spannable2 = null;

        // No indent span is created when margin and indent are both zero.
        if ((margin != 0 || indent != 0)) {
            spannable2 = new IndentSpan(
                    Math.abs(indent), margin, 1);
        }
        if (spannable2 != null){
        // Without line breaks one span covers everything. Otherwise the first line gets the
        // first-line indent and each later line gets a span with margin for both values.
        if (newline.size() == 0)
            applySpan(spannable2, 0, end, Spanned.SPAN_PARAGRAPH, token);
        else {
            IndentSpan spannable3 = new IndentSpan(
                    margin, margin, 1);
            applySpan(spannable2, 0, newline.get(0), Spanned.SPAN_PARAGRAPH,
                    token);

            int len = newline.size();
            for (int i = 1; i < len; i++) {
                applySpan(spannable3, newline.get(i - 1), newline.get(i),
                        Spanned.SPAN_PARAGRAPH, token);
            }
            // The segment after the last break is added only if text follows it.
            if (newline.get(len - 1) < end) {
                applySpan(spannable3, newline.get(newline.size() - 1), end,
                        Spanned.SPAN_PARAGRAPH, token);
            }
        }
        }

        /**
         * Apply bullet script attribute.
         */
        if (!paragraphProparties.isNoBullet() && paragraphProparties.isBullet())
        {
            BulletFormat ba = paragraphProparties.getBullet();

            String buChar;

            // With no bullet character and no auto-numbering the method returns early, and the
            // spans already applied stay on token.
            if (ba.getBulletChar() != null)
                buChar = ba.getBulletChar();
            else if (ba.isAutoNum())
                buChar = "\u2022";
            else
                return token;

            // The listed code points, 8226 included, are all replaced by U+2022. An empty bullet
            // string makes codePointAt throw StringIndexOutOfBoundsException.
            if (buChar.codePointAt(0) == '§' || buChar.codePointAt(0) == 'ü'
                    || buChar.codePointAt(0) == 'Ø' || buChar.codePointAt(0) == 'n' || buChar.codePointAt(0) == 'l' || buChar.codePointAt(0) == 'v' || buChar.codePointAt(0) == 'q' || buChar.codePointAt(0) == 8226 || buChar.codePointAt(0)==9658||buChar.codePointAt(0)==61565)
                buChar = "\u2022";

            // Auto-numbering replaces any character. The counter is incremented by one, so a
            // counter of 0 gives the first label, such as "1." for type 3.
            if (ba.isAutoNum())
                buChar = formatNumbering(ba.getAutonumType(),
                        ba.getAutonumCounter() + 1);

            ba.getBulletSize();
            // Bullet size divided by 1000 is a percentage, and 0 means 100. With a default size of
            // 18 and 75, the text size is 18 * 75 / 100 = 13 in integer arithmetic.
            int ds = ba.getBulletSize() / 1000;

            if (ds == 0)
                ds = 100;

            // Bullet color: getSize() of the bullet's own color if one is set, else the first
            // run's color from this call, else black.
            int fontColor = ba.getBulletColor() == null ? colorSet ? ParagraphSpanBuilder.defaultColor
                    : Color.BLACK
                    : ba.getBulletColor().getSize();

            TextPaint bulletPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            bulletPaint.setTextSize(ParagraphSpanBuilder.defaultSize * ds / 100);
            // The measured width of the bullet text at that size is passed as the span's gap
            // width.
            float gapWidth = bulletPaint.measureText(buChar);

            DrawingBulletSpan bulletSpan = new DrawingBulletSpan((int)gapWidth,
                    fontColor, buChar, ds, bulletMargin, ParagraphSpanBuilder.defaultSize);

            // As with indents, the first line carries the real bullet text. Each later line gets a
            // span whose text is a single space, built with the same gap, color, size and margin.
            if (newline.size() == 0)
                applySpan(bulletSpan, 0, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE, token);
            else
            {
                DrawingBulletSpan bulletSpan2 = new DrawingBulletSpan((int)gapWidth,
                        fontColor, " ", ds, bulletMargin, ParagraphSpanBuilder.defaultSize);
                applySpan(bulletSpan, 0, newline.get(0), Spanned.SPAN_INCLUSIVE_INCLUSIVE,
                        token);

                int len = newline.size();
                for (int i = 1; i < len; i++)
                {
                    applySpan(bulletSpan2, newline.get(i - 1), newline.get(i),
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE, token);
                }
                if (newline.get(len - 1) < end)
                {
                    applySpan(bulletSpan2, newline.get(newline.size() - 1), end,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE, token);
                }
            }

        }

        return token;
    }

    /**
     * Bullet auto num text switch.
     *
     * @param type
     *            Bullet types.
     * @param num
     *            A number to return as a character.
     * @return The string representation of the number.
     */
    private static String formatNumbering(int type, int num)
    {
        // Unknown types return the empty string.
        String text = "";
        switch (type)
        {
            // Numeric forms for num 5: type 3 gives "5.", type 2 gives "5)" and type 12 gives
            // "(5)".
            case 3:
                text += Integer.toString(num) + ".";
                break;
            case 2:
                text += Integer.toString(num) + ")";
                break;
            case 12:
                text += "(" + Integer.toString(num) + ")";
                break;
            case 0:
            case 1:
            case 9:
            case 8:
            case 11:
                int count = 0;
                char number = 'A';
                // Letter forms keep only the low 8 bits, so 256 wraps to 0. Above 26 the letter
                // repeats: 27 gives AA and 28 gives BB, while 52 leaves a remainder of 0, which is
                // turned into Z written twice.
                num = num & 0xff;

                if (num > 26)
                {
                    count = num / 26;
                    count += 1;
                    num = num % 26;

                    if (num == 0)
                    {
                        count -= 1;
                        num = 26;
                    }
                } else
                {
                    count = 1;
                }

                boolean dot = false;
                boolean paren = false;
                // Suffix and case by type: 0 gives a., 1 gives A., 8 gives (a), 9 gives a) and 11
                // gives A).
                if (type == 1 || type == 0)
                {
                    dot = true;
                }
                if (type == 8)
                {
                    paren = true;
                }
                number = (char) (number + num - 1);
                // Adding 32 turns an upper-case ASCII letter into its lower-case form.
                if (type == 8 || type == 9 || type == 0)
                    number += 32;

                text += (paren) ? "(" : "";
                for (int i = 0; i < count; i++)
                {
                    text += number;
                }
                text += (dot) ? "." : ")";

                break;
            case 6:
                // Types 6 and 7 use RomanNumeral in lower and upper case, each followed by a dot.
                text += RomanNumeral
                        .toRoman(num).toLowerCase() + ".";
                break;
            case 7:
                text += RomanNumeral.toRoman(num)
                        + ".";
                break;
        }
        return text;
    }
	
	/**
	 * Sets a span only when start < end, so empty and reversed ranges are silently skipped; every
	 * span in buildText goes through here.
	 */
	private static void applySpan(Object span, int start, int end, int flags, SpannableText token)
    {
        if (start < end)
        {
            token.setSpan(span, start, end, flags);
        }
    }
	
    /**
     * Size of the last text run handled, kept across calls for line-break and empty runs.
     */
    private static int lastSize;
	/**
	 * First-run size and color of the current call, valid only once sizeSet or colorSet is true.
	 * They share names with buildText's parameters, which hide them inside that method.
	 */
	private static int defaultSize;
    private static int defaultColor;
    private static boolean sizeSet, colorSet;
}
