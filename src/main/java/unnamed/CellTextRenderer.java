/*
 * Turns one spreadsheet cell into styled Android text and draws it. draw first calls measure,
 * which fixes the alignment codes, the left inset and the available width and height from the
 * canvas. buildDisplayText then picks a branch by cell type and builds a SpannableStringBuilder,
 * with fonts, colours and sizes applied by applySpans. createLayout wraps the text in a
 * StaticLayout or BoringLayout, and verticalOffset places it. The number branch reads
 * availableWidth, so measure must have run before number text is built. measurePaint is static and
 * shared by all instances.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;

import com.qo.logger.Log;

import java.util.List;

public class CellTextRenderer {

    /**
     * Cell type codes compared with getCellType and getCachedResultType. A cell of type
     * BOOLEAN_FORMAT_TYPE is rendered according to its cached result type.
     */
    private static final int DECIMAL_FORMAT_TYPE = 0;

    private static final int ERROR_VALUE_FORMAT_TYPE = 5;

    private static final int TEXT_FORMAT_TYPE = 1;

    private static final int BOOLEAN_FORMAT_TYPE = 2;

    private static final int DATE_FORMAT_TYPE = 4;

    private static final int LABEL_FORMAT_TYPE = 3;

    /**
     * Set by measure: the canvas width less the left inset.
     */
    protected int availableWidth;

    protected int availableHeight;

    /**
     * Shared paint: buildDisplayText sets its text size to the zoomed row height, and createLayout
     * sets its baselineShift.
     */
    protected static final TextPaint measurePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    protected CellRenderer context;

    /**
     * Horizontal translation applied in draw: the zoomed left inset plus baselineOffset.
     */
    protected float offsetX;

    /**
     * Index 0 holds the horizontal code and index 1 the vertical code, as returned by
     * computeAlignment.
     */
    protected short[] cellAlignment;

    public CellTextRenderer(final CellRenderer context) {
        this.context = context;
    }

    /**
     * A PoiCell is styled from its rich text runs and font indices, and a SheetCell from its
     * shared or inline string runs. Any other cell logs an error and yields empty text.
     */
    private SpannableStringBuilder buildText (Cell cell, CellFontProvider pattern)
    {
        SpannableStringBuilder result;
        if (cell instanceof PoiCell)
        {
            Expression value = ((PoiCell)cell).getRichTextValue();
            result = buildRichText(pattern, value);
        }
        else if (cell instanceof SheetCell)
        {
            String s = "";
            try
            {
                s = ((SheetCell) cell).getStringCellValue(); // a formula's cached text, not the formula
            }
            catch (InvalidFormatException e)
            {
                // If the read fails, the text stays empty but still gets the cell's styles.
                Log.error(e);
            }
            result = buildStyledText(cell, pattern, s);
        }
        else
        {
            Log.error("Error!!! Cell instance can't be null!");
            result = new SpannableStringBuilder("");
        }
        return result;
    }

    /**
     * Runs are styled in order, with textLength tracking where each run begins. A run reaching
     * past the end of ssb is cut to what remains. The last run, if it has properties, is stretched
     * to the end of displayText. Example: text "Hello world" (11 chars) with runs "Hello" and "
     * wor" gives spans 0–5 and 5–9, then the last run is stretched to 11.
     */
    private SpannableStringBuilder buildStyledText (Cell cell, CellFontProvider pattern, String displayText)
    {
        SpannableStringBuilder ssb = new SpannableStringBuilder (displayText);
        RichSharedString richSharedString;
        InlineString inlineString;
        try
        {
            richSharedString = ((SheetCell) cell).getSharedStringItem();
            inlineString = ((SheetCell) cell).getInlineString();
            // With neither a shared nor an inline string, the whole text takes the cell's format.
            if (richSharedString == null && inlineString == null)
            {
                applySpans(ssb, pattern, 0, ssb.length(), 0);
            }
            else
            {
                List<TextRunElement> list;

                if (inlineString != null)
                {
                    list = inlineString.getRuns();
                }
                else
                {
                    list = richSharedString.getTextRuns();
                }
                if (list.size() > 0)
                {
                    int j = 0;
                    int textLength = 0;
                    for (TextRunElement run : list)
                    {
                        RunProperties prop = run.getRunProperties();
                        int runLength = run.getText().length();

                        if (textLength + runLength > ssb.length())
                        {
                            runLength = ssb.length() - textLength;
                        }
                        if (prop != null)
                        {
                            FontProperties fp = new FontProperties();
                            fp.setFontName(prop.getFontName());
                            fp.setFamily(prop.getFamily());

                            fp.setBold(prop.isBold());
                            fp.setItalic(prop.isItalic());
                            fp.setSize(prop.getSize());
                            fp.setStrike(prop.isStrike());
                            fp.onEvent(prop.getColorRGB());

                            // An underline value of "none" or empty means no underline; any other
                            // value underlines the run.
                            if (prop.getUnderline().equals("none") || prop.getUnderline().equals(""))
                            {
                                fp.setUnderline(false);
                            }
                            else
                            {
                                fp.setUnderline(true);
                            }
                            if (j == list.size() - 1)
                            {
                                if (textLength + runLength < displayText.length())
                                {
                                    runLength = displayText.length() - textLength;
                                }
                            }
                            applySpans(ssb, fp, textLength, textLength + runLength, 0);
                        }
                        else
                        {
                            // A run without properties takes the cell's own format.
                            applySpans(ssb, context.getStyle().getCellFormat((WorkbookModel) null), textLength, textLength + runLength, 0);
                        }
                        j++;
                        textLength += runLength;
                    }
                }
                else
                {
                    applySpans(ssb, pattern, 0, ssb.length(), 0);
                }
            }
        }
        catch (InvalidFormatException e)
        {
            // After a failure, ssb keeps the spans applied before it.
            e.printStackTrace();
        }

        return ssb;
    }

    /**
     * Text before the first run start takes the cell's format. Run i spans from its start to the
     * next run's start, or to the text length for the last run, using workbook font getRunFont(i).
     * Example: length 10 with runs at 3 and 7 gives 0–3 cell format, 3–7 run 0's font and 7–10 run
     * 1's font.
     */
    private SpannableStringBuilder buildRichText (CellFontProvider currentParams, Expression etalon)
    {
        SpannableStringBuilder ssb = new SpannableStringBuilder(etalon.getText());
        int runCount = etalon.getRunCount();
        if (runCount > 0)
        {
            // process first run
            int start = 0;
            int end = etalon.getRunStart(0);
            applySpans(ssb, currentParams, start, end, 0);
            for (int i = 0; i < runCount; i++)
            {
                short fontIndex = etalon.getRunFont(i);
                start = etalon.getRunStart(i);
                end = i == runCount - 1 ? etalon.getLength() : etalon.getRunStart(i + 1);
                CellFontProvider pattern = context.getWorkbook().getFontAt(fontIndex);
                applySpans(ssb, pattern, start, end, 0);
            }
        }
        else
        {
            applySpans(ssb, currentParams, 0, etalon.getLength(), 0);
        }
        return ssb;
    }

    private String emptyText ()
    {
        return "";
    }

    /**
     * A PoiCell gives empty text here; any other cell gives its string value, or empty text if
     * reading it fails.
     */
    private String cellText (Cell cell)
    {
        if (cell instanceof PoiCell)
        {
            return emptyText();
        }

        return readCellText(cell);
    }

    private String readCellText(Cell cell)
    {
        String val = "";

        try
        {
            val = cell.getStringValue();
        }
        catch (InvalidFormatException e)
        {
            e.printStackTrace();
        }

        return val;
    }

    /**
     * Left text inset before zoom: border width times 11, so a width of 2 gives 22.
     */
    private int columnWidth ()
    {
        return context.getStyle().getBorderWidth() * 11;
    }

    /**
     * Vertical code 2 puts the text at the bottom, adjusted by the paint's descent less 2. Code 1
     * centres it: height 40 and text height 20 give 10. Any other code keeps the text at the top.
     * Text as tall as the cell or taller always starts at 0.
     */
    protected float verticalOffset(int height, TextPaint paint, short[] alignment, int textHeight)
    {
        float yOffset = 0;
        if (alignment[1] == 2)
        {
            yOffset = height - textHeight + paint.descent() - 2;
        }
        if (alignment[1] == 1)
        {
            yOffset = (height - textHeight) / 2.0f;
        }
        if (textHeight >= height)
        {
            yOffset = 0;
        }
        return yOffset;
    }

    /**
     * For any code but 3, the shift is 0.2 times the font escapement. For code 3 with an italic
     * font, the text moves left by textSize*2/12, and by at least 2: size 24 gives -4, while size
     * 6 gives -1, which is clamped to -2.
     */
    protected float baselineOffset (TextPaint paint, short align)
    {
        float xOffset = 0;
        if (align != 3)
        {
            xOffset = (float) (0.2 * context.getStyle().getCellFormat(context.getWorkbook()).getEscapement());
        }
        if (context.getStyle().getCellFormat(context.getWorkbook()).isItalic() && align == 3)
        {
            xOffset = -2f * paint.getTextSize() / 12;
            if (xOffset >= -2)
            {
                xOffset = -2;
            }
        }
        return xOffset;
    }

    /**
     * Looks up the font's colour index in the workbook's getDefinedNames table and packs its three
     * components as opaque RGB; an unknown index gives black. A nonzero defaultColor overrides
     * both results.
     */
    protected int resolveColor (final CellFontProvider itemParams, int defaultColor)
    {
        short colorIndex = itemParams.getColorIndex();
        int itemColor;
        final IndexedColor color = context.getWorkbook().getDefinedNames().getItem(colorIndex);
        if (color != null)
        {
            short[] values = color.getIndices();
            itemColor = CellRenderer.packColor(0xff, values[0] & 0xff, values[1] & 0xff, values[2] & 0xff);
        }
        else
        {
            itemColor = Color.BLACK;
        }
        return defaultColor != 0 ? defaultColor : itemColor;
    }

    protected Layout createLayout(SpannableStringBuilder text, int width, int align, TextPaint paint)
    {
        // check align
        Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
        // Codes 2 and 6 centre the text, 3 uses ALIGN_OPPOSITE, and every other code keeps
        // ALIGN_NORMAL.
        if (align == 2)
        {
            alignment = Layout.Alignment.ALIGN_CENTER;
        }
        else if (align == 6)
        {
            alignment = Layout.Alignment.ALIGN_CENTER;
        }
        else if (align == 3)
        {
            alignment = Layout.Alignment.ALIGN_OPPOSITE;
        }
        CellFormatSource source = context.getStyle();
        if (source != null)
        {
            // Escapement shifts the baseline by a fifth of its value: an escapement of 30 gives 6.
            double superScipt = 0.2 * source.getCellFormat(context.getWorkbook()).getEscapement();
            paint.baselineShift = (int) Math.round (superScipt);
        }
        BoringLayout.Metrics metrics;
        // Wrapped cells, or cells with no style, always get a StaticLayout so text can break
        // across lines. Otherwise BoringLayout is used when isBoring accepts the text, and
        // StaticLayout when it returns null.
        if (source == null || source.isWrapped())
        {
            return new StaticLayout(text, paint, width, alignment, 1.0f, 1.0f, false);
        }
        else if ((metrics = BoringLayout.isBoring(text, paint)) != null)
        {
            return new BoringLayout(text, paint, width, alignment, 1.0f, 1.0f, metrics, false);
        }
        else
        {
            return new StaticLayout(text, paint, width, alignment, 1.0f, 1.0f, false);
        }
    }

    /**
     * When isNeedRecursive is false, the formatted value is left empty. Text, label and error
     * cells do not use it.
     */
    public SpannableStringBuilder buildDisplayText(boolean isNeedRecursive)
    {
        SpannableStringBuilder displayText;
        final Cell cc = context.getCell();
        final CellFormatSource style = context.getStyle();
        if (cc != null && style != null)
        {
            CellFontProvider pattern = style.getCellFormat(context.getWorkbook());
            final String format = style.getFormulaText();
            final String value = isNeedRecursive ? cc.format(CellRenderer.getFormatter()) : "";
            int formatId = cc.getCellType();
            // A BOOLEAN_FORMAT_TYPE cell is routed by its cached result type: 0 takes the number
            // branch, 1 the text branch, 5 shows #ERROR, and any other type shows the formatted
            // value.
            if (formatId == BOOLEAN_FORMAT_TYPE)
            {
                int boolValue = cc.getCachedResultType();
                if (boolValue == 0)
                {
                    formatId = DECIMAL_FORMAT_TYPE;
                }
                else if (boolValue == 1)
                {
                    formatId = TEXT_FORMAT_TYPE;
                }
                else if (boolValue == 5)
                {
                    displayText = new SpannableStringBuilder("#ERROR");
                    applySpans(displayText, pattern, 0, displayText.length(), 0);
                    return displayText;
                }
                else
                {
                    displayText = new SpannableStringBuilder(value);
                    applySpans(displayText, pattern, 0, displayText.length(), 0);
                    return displayText;
                }
            }
            if (formatId == DECIMAL_FORMAT_TYPE)
            {
                if (format.equals("@"))
                {
                    // The pattern matches a trailing '.' or ',' followed only by zeros, so
                    // "12.000" becomes "12" while "3,50" stays as it is.
                    final String s = RegexUtil.replaceMatches(value, "[.,]0*$", "");
                    displayText = new SpannableStringBuilder(s);
                    applySpans(displayText, pattern, 0, displayText.length(), 0);
                }
                else
                {
                    int negativeNumberColor = 0;
                    // A "[Red]" format colours negative numbers red through the itemColor override
                    // in applySpans.
                    if (cc.getNumericValue() < 0 && format.contains("[Red]"))
                    {
                        negativeNumberColor = 0xffff0000;
                    }
                    else
                    {
                        negativeNumberColor = 0;
                    }
                    // The zoomed row height sizes measurePaint, and availableWidth divided by the
                    // width of "0" gives how many characters fit. Example: a width of 200 with "0"
                    // 10 wide allows 20 characters. A row height of -1 leaves the paint's previous
                    // size.
                    float height = context.getRowHeight();
                    if (height != -1)
                    {
                        measurePaint.setTextSize(height *= context.getZoom());
                    }
                    final float width = measurePaint.measureText("0");
                    final int maxColumnSymbolCount = (int) (availableWidth / width);
                    final String displayValue = formatText(value, maxColumnSymbolCount);
                    displayText = new SpannableStringBuilder(displayValue);
                    applySpans(displayText, pattern, 0, displayText.length(), negativeNumberColor);
                }
            }
            else if (formatId == TEXT_FORMAT_TYPE)
            {
                displayText = buildText(cc, pattern);
            }
            else if (formatId == DATE_FORMAT_TYPE)
            {
                displayText = new SpannableStringBuilder (value);
                applySpans(displayText, pattern, 0, displayText.length(), 0);
            }
            else if (formatId == ERROR_VALUE_FORMAT_TYPE)
            {
                displayText = new SpannableStringBuilder("#ERROR");
                applySpans(displayText, pattern, 0, displayText.length(), 0);
            }
            else if (formatId == LABEL_FORMAT_TYPE)
            {
                final String s = cellText(cc);
                displayText = new SpannableStringBuilder(s);
                applySpans(displayText, pattern, 0, displayText.length(), 0);
            }
            else
            {
                // Unknown cell types, and a missing cell or style, render as empty text.
                displayText = new SpannableStringBuilder("");
            }
        }
        else
        {
            displayText = new SpannableStringBuilder("");
        }
        return displayText;
    }

    /**
     * Applies the NumberFormatUtils steps in a fixed order, each step taking the previous result.
     * First the value is fitted to dispchars as a general number, then exponent, accounting,
     * fraction, currency prefix and negative-sign handling follow. Without a cell or style, the
     * value is returned unchanged.
     */
    protected String formatText(final String value, final int dispchars)
    {
        Cell cell = context.getCell();
        CellFormatSource style = context.getStyle();
        if (cell != null && style != null)
        {
            double l = cell.getNumericValue();
            String format = style.getFormulaText();
            String displayText = value;
            displayText = NumberFormatUtils.formatGeneralNumber(format, displayText, l, dispchars);
            displayText = NumberFormatUtils.applyExponent(format, displayText);
            displayText = NumberFormatUtils.applyAccountingFormat(format, displayText);
            displayText = NumberFormatUtils.formatFraction(format, displayText, l);
            displayText = NumberFormatUtils.applyCurrencyPrefix(format, displayText);
            displayText = NumberFormatUtils.stripNegativeSign(format, displayText);
            return displayText;
        }
        return value;
    }


    public void draw (final Canvas canvas)
    {
        // measure must run before the layout is built, because it sets cellAlignment, offsetX and
        // the available width and height. The canvas translation is still in place on return.
        measure(canvas);
        CharSequence displayText = buildDisplayText(true);

        final Layout layout = createLayout((SpannableStringBuilder) displayText, availableWidth,
                            cellAlignment[0], measurePaint);
        final int height = layout.getHeight();
        final float verticalOffset = verticalOffset(availableHeight, measurePaint, cellAlignment, height);
        canvas.translate(offsetX, verticalOffset);
        layout.draw(canvas);
    }

    /**
     * Returns early when start > end, or when the range is empty and starts after 0. An empty
     * range at 0 is still styled. The spans are SPAN_INCLUSIVE_INCLUSIVE, so they grow with text
     * typed at either edge.
     */
    protected void applySpans(final Spannable spanText, final CellFontProvider pattern, final int start, final int end, final int itemColor)
    {
        if (spanText == null || pattern == null || start > end || start > 0 && start >= end)
        {
            return;
        }
        // A SheetSource context takes its colour from the font's RGB array; any other context uses
        // the indexed colour table. A nonzero itemColor wins in both cases.
        int color = 0;
        if (context instanceof SheetSource)
        {
            color = resolveBackgroundColor(pattern, itemColor);
        }
        else
        {
            color = resolveColor(pattern, itemColor);
        }
        // Only a weight of exactly 700 counts as bold.
        final boolean isBold = 700 == pattern.getWeight();
        final boolean isItalic = pattern.isItalic();
        final ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        spanText.setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        if (isBold && isItalic)
        {
            spanText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD_ITALIC), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        else if (isBold)
        {
            spanText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        else if (isItalic)
        {
            spanText.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        if (pattern.isStrikeout())
        {
            spanText.setSpan(new StrikethroughSpan(), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        if (pattern.getUnderline() != 0)
        {
            spanText.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // Font height is in twips, converted to points and then pixels and scaled by zoom; 240
        // twips is 12 points.
        final float size = UnitConverter.pointsToPixels(UnitConverter.twipsToPoints(pattern.getFontHeight()));
        spanText.setSpan(new AbsoluteSizeSpan((int) (size * context.getZoom())), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        final String name = pattern.getFontName();
        spanText.setSpan(new TypefaceSpan(name), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

    }

    /**
     * Packs the font's RGB array as an opaque colour, or black when the array is null. A nonzero
     * defaultColor overrides the result.
     */
    protected int resolveBackgroundColor (final CellFontProvider itemParams, int defaultColor)
    {
        final short[] appliedColor = itemParams.getRgbColor();
        final int itemColor = appliedColor != null ? CellRenderer.packColor(0xff, appliedColor[0], appliedColor[1],
                            appliedColor[2]) : Color.BLACK;
        return defaultColor != 0 ? defaultColor : itemColor;
    }


    protected void measure (final Canvas canvas)
    {
        cellAlignment = computeAlignment();
        // Example: border width 2 at zoom 1.5 gives an inset of 33, so a 300-wide canvas leaves
        // 267 for text.
        final float leftOffset = columnWidth() * context.getZoom();
        int offset = (int) (leftOffset);
        offsetX = baselineOffset (measurePaint, cellAlignment[0]) + offset;
        availableWidth = canvas.getWidth() - offset;
        availableHeight = canvas.getHeight();
    }

    public short[] computeAlignment ()
    {
        final Cell cc = context.getCell();
        final CellFormatSource style = context.getStyle();
        // Defaults to horizontal code 0 and vertical code 2, which bottom-aligns in
        // verticalOffset.
        short[] alignments = {0, 2};
        if (cc != null && style != null)
        {
            int type = cc.getCellType();
            if ((type == TEXT_FORMAT_TYPE || cc instanceof SheetCell && type == LABEL_FORMAT_TYPE)
                    || type == DECIMAL_FORMAT_TYPE || type == BOOLEAN_FORMAT_TYPE)
            {
                final String format = style.getFormulaText();
                alignments[0] = style.getFontSizeRaw();
                alignments[1] = style.getIndent();
                // A number cell with code 0 and a format other than "@" gets code 3, laid out with
                // ALIGN_OPPOSITE.
                if (alignments[0] == 0 && type == 0 && !format.equals("@"))
                {
                    alignments[0] = 3;
                }
                if (type == BOOLEAN_FORMAT_TYPE && format.equals("@"))
                {
                    alignments[0] = 1;
                }
                // A BOOLEAN_FORMAT_TYPE cell still at code 0 whose cached result is numeric also
                // gets code 3.
                if (type == BOOLEAN_FORMAT_TYPE && alignments[0] == 0)
                {
                    if (cc.getCachedResultType() == 0)
                    {
                        alignments[0] = 3;
                    }
                    if (cc.getCachedResultType() == 1 && format.equals("@"))
                    {
                        alignments[0] = 1;
                    }
                }
            }
        }
        return alignments;
    }

    /**
     * Returns the value formatted with the shared formatter, or empty text when the context or
     * cell is null.
     */
    public String getValueString()
    {
        if (context == null)
        {
            return "";
        }
        final Cell cell = context.getCell();
        if (cell == null)
        {
            return "";
        }
        return cell.format(CellRenderer.getFormatter());
    }
}
