/*
 * Serializes workbook cell styles as a SpreadsheetML styleSheet part, writing XML text straight to
 * an output stream. writeStyleSheet, which marshall also reaches, writes the declaration and root
 * element and then each section in a fixed order. Fonts, fills, borders, number formats and the
 * palette are read from global registries. Cell formats come from the ItemRegistry argument, and
 * kept dxfs come from the document's custom state. writeColor builds every color element, and any
 * IOException stops writing and propagates, leaving the stream partly written.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class StyleSheetWriter extends WriterBase
{

    /**
     * The document goes to WriterBase; writeDxfs later reads its custom state through the
     * inherited document field.
     */
    public StyleSheetWriter(SpreadsheetDocument document)
    {
        super(document);
    }

    /**
     * Writes a self-closing alignment element inside an xf, or nothing when none of the four
     * alignment settings was present in the source; each attribute appears only when its own flag
     * is set.
     */
    private void writeAlignment(CellXf cellXf, OutputStream os) throws IOException
    {
        try
        {
            // The horizontal and vertical codes are read from getFontSizeRaw and getIndent and are
            // mapped to keywords below.
            short horizontalAlignment = cellXf.getFontSizeRaw();
            short verticalAlignment = cellXf.getIndent();
            if (cellXf.isHorizontalAlignmentAttrFound() || cellXf.isVerticalAlignmentAttrFound() || cellXf.isWrapped() || cellXf.isIndentAlignmentAttrFound())
            {
                os.write("<".getBytes());
                os.write("alignment".getBytes());
                if (cellXf.isHorizontalAlignmentAttrFound())
                {
                    os.write(" horizontal=".getBytes());
                    // Horizontal codes map 1 to left, 2 to center and 3 to right, and any other
                    // value to general; for example, code 3 fails the first two tests, and 3 != 3
                    // is false, so right is chosen.
                    String horizontalValue = "\"" + (horizontalAlignment == 2 ? "center" : horizontalAlignment == 1 ? "left" : horizontalAlignment != 3 ? "general" : "right") + "\"";
                    os.write(horizontalValue.getBytes());
                }
                if (cellXf.isVerticalAlignmentAttrFound())
                {
                    os.write(" vertical=".getBytes());
                    // Vertical codes map 0 to top and 2 to bottom, and any other value, such as 1,
                    // to center.
                    String verticalValue = "\"" + (verticalAlignment == 2 ? "bottom" : verticalAlignment == 0 ? "top" : "center") + "\"";
                    os.write(verticalValue.getBytes());
                }
                if (cellXf.isWrapped())
                {
                    os.write(" wrapText=".getBytes());
                    // Wrapping is written only as the true value; a cell that does not wrap omits
                    // the attribute.
                    os.write("\"1\"".getBytes());
                }
                if (cellXf.isIndentAlignmentAttrFound())
                {
                    os.write(" indent=".getBytes());
                    // The indent number comes from getBorderWidth and is cast to int, so it is
                    // written with no decimal part.
                    String indentValue = "\"" + (int) cellXf.getBorderWidth() + "\"";
                    os.write(indentValue.getBytes());
                }
                os.write("/>".getBytes());
            }
        }
        catch (IOException ioexception)
        {
            // The IOException is rethrown, so the caller stops writing the remaining sections.
            throw ioexception;
        }
    }

    /**
     * Writes one empty color element named s, choosing exactly one of auto, theme, indexed or rgb
     * in that order of precedence, so a value flagged auto never writes its theme, index or RGB.
     */
    protected static void writeColor(String s, ColorValue colorvalue, OutputStream os) throws IOException
    {
        try
        {
            os.write(("<" + s).getBytes());
            // This space separates the element name from the attribute that every branch writes
            // next.
            os.write(" ".getBytes());
            if (colorvalue.isAuto())
            {
                os.write("auto=\"1\"".getBytes());
            } else
            if (colorvalue.isTheme())
            {
                os.write(("theme=\"" + colorvalue.getTheme() + "\"").getBytes());
            } else
            if (colorvalue.isIndexed())
            {
                os.write(("indexed=\"" + (int) colorvalue.getIndex() + "\"").getBytes());
            } else
            {
                os.write("rgb=\"".getBytes());
                os.write(colorvalue.getRgb().getBytes());
                os.write("\"".getBytes());
            }
            double tint = colorvalue.getTint();
            // Zero tint counts as no tint and is omitted; any other value, for example -0.25, is
            // written in Java's double formatting as tint="-0.25".
            if (tint != 0.0D)
            {
                os.write((" tint=\"" + tint + "\"").getBytes());
            }
            os.write("/>".getBytes());
        }
        catch (IOException ioexception)
        {
            throw ioexception;
        }
    }

    /**
     * Writes one xf per cell format, taking the count from the registry's size; items are fetched
     * by index through the static ItemRegistry.getItem, so the i-th xf written is the format at
     * index i.
     */
    private void writeCellXfs(ItemRegistry stylesetfactory, OutputStream os) throws IOException
    {
        try
        {
            int count = stylesetfactory.size();
            os.write(("<cellXfs count=\"" + count + "\">").getBytes());
            for (int i = 0; i < count; i++)
            {
                CellXf cellxf = ItemRegistry.getItem(i);
                // The five id attributes are always written, each followed by a space so the next
                // attribute can follow directly.
                os.write(("<xf numFmtId=\"" + cellxf.getNumberFormatId() + "\" ").getBytes());
                os.write(("fontId=\"" + cellxf.getFontId() + "\" ").getBytes());
                os.write(("fillId=\"" + cellxf.getFillId() + "\" ").getBytes());
                os.write(("borderId=\"" + cellxf.getBorderId() + "\" ").getBytes());
                os.write(("xfId=\"" + cellxf.getXfId() + "\" ").getBytes());
                // Each apply flag is written as 1 or 0 only when it was present in the source, so
                // a flag that was absent does not become an explicit 0.
                if (cellxf.isApplyNumberFormatFound())
                {
                    os.write(new StringBuilder().append("applyNumberFormat=\"").append(cellxf.getApplyNumberFormat() ? "1" : "0").append("\"").append(" ").toString().getBytes());
                }
                if (cellxf.isApplyFontFound())
                {
                    os.write(new StringBuilder().append("applyFont=\"").append(cellxf.isApplyFont() ? "1" : "0").append("\"").append(" ").toString().getBytes());
                }
                if (cellxf.isApplyFillFound())
                {
                    os.write(new StringBuilder().append("applyFill=\"").append(cellxf.isApplyFill() ? "1" : "0").append("\"").append(" ").toString().getBytes());
                }
                if (cellxf.isApplyBorderFound())
                {
                    os.write(new StringBuilder().append("applyBorder=\"").append(cellxf.isApplyBorder() ? "1" : "0").append("\"").append(" ").toString().getBytes());
                }
                if (cellxf.isApplyAlignmentFound())
                {
                    os.write(new StringBuilder().append("applyAlignment=\"").append(cellxf.isApplyAlignment() ? "1" : "0").append("\"").append(" ").toString().getBytes());
                }
                if (cellxf.isApplyProtectionFound())
                {
                    os.write(new StringBuilder().append("applyProtection=\"").append(cellxf.isApplyProtection() ? "1" : "0").append("\"").append(" ").toString().getBytes());
                }
                // The xf always gets a start tag and an end tag, even when writeAlignment writes
                // nothing between them.
                os.write(">".getBytes());
                writeAlignment(cellxf, os);
                os.write("</xf>".getBytes());
            }

            os.write("</cellXfs>".getBytes());
        }
        catch (IOException ioexception)
        {
            throw ioexception;
        }
    }

    /**
     * Writes every fill from the FillRegistry singleton in list order, so a fill's position in
     * that list is its zero-based fillId in the written part.
     */
    private void writeFills(OutputStream os) throws IOException
    {
        try
        {
            List fills = FillRegistry.getInstance().getFills();
            os.write(("<fills count=\"" + fills.size() + "\" >").getBytes());
            for (int i = 0; i < fills.size(); i++)
            {
                os.write("<fill>".getBytes());
                FillFormat fillFormat = (FillFormat)fills.get(i);
                PatternFill patternfill = fillFormat.getPatternFill();
                SpreadsheetGradientFill gradientFill = fillFormat.getGradientFill();
                // A pattern fill takes precedence over a gradient fill; a fill with neither is
                // written as an empty fill element.
                if (patternfill != null)
                {
                    // A pattern type of none is written self-closed, and any colors it holds are
                    // dropped.
                    if ("none".equals(patternfill.getPatternType()))
                    {
                        os.write("<patternFill patternType=\"none\" />".getBytes());
                    } else
                    {
                        os.write(("<patternFill patternType=\"" + patternfill.getPatternType() + "\" >").getBytes());
                        ColorValue fgColor = patternfill.getFgColor();
                        // The foreground and background colors are each written only when the
                        // pattern reports that it has one.
                        if (patternfill.hasFgColor())
                        {
                            writeColor("fgColor", fgColor, os);
                        }
                        ColorValue bgColor = patternfill.getBgColor();
                        if (patternfill.hasBgColor())
                        {
                            writeColor("bgColor", bgColor, os);
                        }
                        os.write("</patternFill>".getBytes());
                    }
                } else
                if (gradientFill != null)
                {
                    os.write("<gradientFill".getBytes());
                    // Each gradient attribute is written only when its value is non-null, using
                    // that value's string form.
                    if (gradientFill.getDegree() != null)
                    {
                        os.write((" degree=\"" + gradientFill.getDegree() + "\"").getBytes());
                    }
                    if (gradientFill.getType() != null)
                    {
                        os.write((" type=\"" + gradientFill.getType() + "\"").getBytes());
                    }
                    if (gradientFill.getTop() != null)
                    {
                        os.write((" top=\"" + gradientFill.getTop() + "\"").getBytes());
                    }
                    if (gradientFill.getBottom() != null)
                    {
                        os.write((" bottom=\"" + gradientFill.getBottom() + "\"").getBytes());
                    }
                    if (gradientFill.getLeft() != null)
                    {
                        os.write((" left=\"" + gradientFill.getLeft() + "\"").getBytes());
                    }
                    if (gradientFill.getRight() != null)
                    {
                        os.write((" right=\"" + gradientFill.getRight() + "\"").getBytes());
                    }
                    os.write(">".getBytes());
                    // Only a start color and an end color are written, as stops at positions 0 and
                    // 1; a missing color drops its stop, so a gradient with neither color has no
                    // stops.
                    if (gradientFill.getStartColor() != null)
                    {
                        os.write("<stop position=\"0\">".getBytes());
                        writeColor("color", gradientFill.getStartColor(), os);
                        os.write("</stop>".getBytes());
                    }
                    if (gradientFill.getEndColor() != null)
                    {
                        os.write("<stop position=\"1\">".getBytes());
                        writeColor("color", gradientFill.getEndColor(), os);
                        os.write("</stop>".getBytes());
                    }
                    os.write("</gradientFill>".getBytes());
                }
                os.write("</fill>".getBytes());
            }

            os.write("</fills>".getBytes());
        }
        catch (IOException ioexception)
        {
            throw ioexception;
        }
    }

    /**
     * Writes one border element per ListRegistry entry, each with its four sides in the fixed
     * order left, right, top, bottom.
     */
    private void writeBorders(OutputStream os) throws IOException
    {
        try
        {
            os.write("<".getBytes());
            int i = ListRegistry.size();
            os.write(("borders count=\"" + i + "\">").getBytes());
            for (int k = 0; k < i; k++)
            {
                // Every side object must be non-null because its style is read without a check;
                // only the side's color is optional.
                TableCellBorders tablecellborders = ListRegistry.get(k);
                os.write("<border>".getBytes());
                String s = "<left style=\"" + tablecellborders.getLeftBorder().getBorderStyle() + "\">";
                os.write(s.getBytes());
                // getShape supplies the side's color; a null color leaves the side element with a
                // style but no color child.
                ColorValue leftColor = tablecellborders.getLeftBorder().getShape();
                if (leftColor != null)
                {
                    writeColor("color", leftColor, os);
                }
                os.write("</left>".getBytes());
                s = "<right style=\"" + tablecellborders.getRightBorder().getBorderStyle() + "\">";
                os.write(s.getBytes());
                ColorValue rightColor = tablecellborders.getRightBorder().getShape();
                if (rightColor != null)
                {
                    writeColor("color", rightColor, os);
                }
                os.write("</right>".getBytes());
                s = "<top style=\"" + tablecellborders.getTopBorder().getBorderStyle() + "\">";
                os.write(s.getBytes());
                ColorValue topColor = tablecellborders.getTopBorder().getShape();
                if (topColor != null)
                {
                    writeColor("color", topColor, os);
                }
                os.write("</top>".getBytes());
                s = "<bottom style=\"" + tablecellborders.getBottomBorder().getBorderStyle() + "\">";
                os.write(s.getBytes());
                ColorValue bottomColor = tablecellborders.getBottomBorder().getShape();
                if (bottomColor != null)
                {
                    writeColor("color", bottomColor, os);
                }
                os.write("</bottom>".getBytes());
                os.write("</border>".getBytes());
            }

            os.write("</borders>".getBytes());
        }
        catch (IOException ioexception)
        {
            throw ioexception;
        }
    }

    /**
     * Writes each FontTable font by index, writing child elements only for the properties that are
     * set, in the fixed order b, i, strike, u, sz, color, name, family, charset, scheme.
     */
    private void writeFonts(OutputStream os) throws IOException
    {
        try
        {
            int k = FontTable.getInstance().size();
            os.write(("<fonts count=\"" + k + "\">").getBytes());
            for (int i = 0; i < k; i++)
            {
                FontProperties fontproperties = FontTable.getInstance().getFont(i);
                os.write("<font>".getBytes());
                if (fontproperties.isBold())
                {
                    os.write("<b/>".getBytes());
                }
                if (fontproperties.isItalic())
                {
                    os.write("<i/>".getBytes());
                }
                if (fontproperties.isStrikeout())
                {
                    os.write("<strike/>".getBytes());
                }
                // Only underline code 1 produces a u element; any other code, including other
                // nonzero codes, writes no underline.
                if (fontproperties.getUnderline() == 1)
                {
                    os.write("<u/>".getBytes());
                }
                if (fontproperties.isFontSizeDefined())
                {
                    // The size is cast to int before it is written, so any fractional part of the
                    // value is dropped.
                    String sizeValue = "<sz val=\"" + (int) fontproperties.getFontSize() + "\"/>";
                    os.write(sizeValue.getBytes());
                }
                if (fontproperties.isColorDefined())
                {
                    writeColor("color", fontproperties.getColor(), os);
                }
                if (fontproperties.isFontNameDefined())
                {
                    // The font name is escaped and encoded as UTF-8 so that markup characters and
                    // non-ASCII letters survive; the neighbouring writes call String.getBytes()
                    // with no argument, which uses the platform default charset.
                    os.write(("<name val=\"" + XmlEscaper.escape(fontproperties.getFontName()) + "\"/>").getBytes("UTF-8"));
                }
                if (fontproperties.isFontFamilyDefined())
                {
                    os.write(("<family val=\"" + fontproperties.getFontFamily() + "\"/>").getBytes());
                }
                int charset = fontproperties.getCharset();
                if (charset != 0)
                {
                    // Negative charsets are shifted into the unsigned byte range; for example,
                    // -128 becomes 128 and -1 becomes 255, while 0 was already skipped above.
                    if (charset < 0)
                    {
                        charset += 256;
                    }
                    os.write(new StringBuilder().append("<charset val=\"").append(charset).append("\"").append("/>").toString().getBytes());
                }
                String scheme = fontproperties.getScheme();
                // Both a null scheme and an empty scheme are omitted.
                if (scheme != null && !scheme.equals(""))
                {
                    os.write(("<scheme val=\"" + scheme + "\"/>").getBytes());
                }
                os.write("</font>".getBytes());
            }

            os.write("</fonts>".getBytes());
        }
        catch (IOException ioexception)
        {
            throw ioexception;
        }
    }

    /**
     * Writes the number formats that NumberFormats records as added, always including the numFmts
     * wrapper; the count comes from countAdded and the entries from the map that copyAdded
     * returns.
     */
    private void writeNumFmts(OutputStream os) throws IOException
    {
        try
        {
            int i = NumberFormats.countAdded();
            os.write(("<numFmts count=\"" + i + "\">").getBytes());
            HashMap hashmap = NumberFormats.copyAdded();
            Integer formatId;
            // The body stores the next key in formatId and the update clause then writes that
            // key's escaped, UTF-8 numFmt element, so each key is written once, right after it is
            // read, in HashMap iteration order rather than sorted by id.
            for (Iterator iterator = hashmap.keySet().iterator(); iterator.hasNext(); os.write(("<numFmt numFmtId=\"" + formatId + "\" formatCode=\"" + XmlEscaper.escape((String)hashmap.get(formatId)) + "\"/>").getBytes("UTF-8")))
            {
                Integer integer = (Integer)iterator.next();
                formatId = integer;
            }

            os.write("</numFmts>".getBytes());
        }
        catch (IOException ioexception)
        {
            throw ioexception;
        }
    }

    /**
     * Writes the palette's indexed colors as rgbColor entries inside colors and indexedColors.
     */
    private void writeColors(OutputStream os) throws IOException
    {
        try
        {
            os.write("<colors>".getBytes());
            os.write("<indexedColors>".getBytes());
            HashMap hashmap = ColorPalette.getInstance().getIndexedColors();
            // Keys are looked up as the Integers 0 to size-1, so the palette's keys must be
            // exactly those contiguous indices; output entry i is palette index i, written as its
            // RGB string.
            for (int i = 0; i < hashmap.keySet().size(); i++)
            {
                os.write(new StringBuilder().append("<rgbColor rgb=\"").append(((ColorValue)hashmap.get(Integer.valueOf(i))).getRgb()).append("\"/>").toString().getBytes());
            }

            os.write("</indexedColors>".getBytes());
            os.write("</colors>".getBytes());
        }
        catch (IOException ioexception)
        {
            throw ioexception;
        }
    }

    /**
     * Writes back, as they were read, the elements of the given name that the styles reader kept
     * in the document's custom state.
     */
    private void writeDxfs(OutputStream os, QualifiedName name) throws IOException
    {
        List kept = document.getCustomState().getListeners(name);
        // A null list means no elements of that name were kept, so nothing is written; otherwise
        // each element's outer XML is written in list order, encoded as UTF-8.
        if (kept != null)
        {
            for (Iterator it = kept.iterator(); it.hasNext();)
            {
                os.write(((XmlElement) it.next()).getOuterXml().getBytes("UTF-8"));
            }
        }
    }

    /**
     * Writes the XML declaration and the styleSheet root with the SpreadsheetML main namespace,
     * then the sections, then the closing root tag.
     */
    public void writeStyleSheet(ItemRegistry stylesetfactory, OutputStream os) throws IOException
    {
        os.write("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>".getBytes());
        os.write("<styleSheet ".getBytes());
        os.write("xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\"".getBytes());
        os.write(">".getBytes());
        // Sections are written in the order numFmts, fonts, fills, borders, cellXfs, dxfs, colors,
        // which follows the element sequence of the styleSheet schema; moving a call would break
        // that sequence.
        writeNumFmts(os);
        writeFonts(os);
        writeFills(os);
        writeBorders(os);
        writeCellXfs(stylesetfactory, os);
        // dxfs is written back only when it was read, and colors only when custom indexed
        // colors exist.
        writeDxfs(os, SpreadsheetStylesElement.dxfsName);
        if (ColorPalette.getInstance().isCustomIndexedColorsFound())
        {
            writeColors(os);
        }
        os.write("</styleSheet>".getBytes());
    }

    @Override
    public void marshall(Object obj, OutputStream os) throws IOException
    {
        // obj must be a ItemRegistry; any other type throws ClassCastException.
        writeStyleSheet((ItemRegistry)obj, os);
    }

}
