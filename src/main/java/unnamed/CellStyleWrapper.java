/*
 * Wraps one extended format record and its xf index, and exposes the record's fields through the
 * CellFormatSource getters. The wrapper also handles the workbook that owns the style. Fill
 * setters keep the foreground and background codes consistent through normalizeFill. Colors are
 * resolved in two ways: palette indexes are packed into opaque ARGB ints through the workbook
 * model, and getCellStyle looks them up in a palette map built at construction. copyStyleFrom
 * re-creates the number format and font in the destination workbook when a style is copied between
 * workbooks.
 */
package unnamed;

import org.apache.poi.hssf.record.ExtendedFormatRecord;
import org.apache.poi.hssf.record.FontRecord;

public class CellStyleWrapper implements CellFormatSource
{
    private ExtendedFormatRecord extendedFormat = null;
    /**
     * Index of this format within its workbook; it takes part in equals and hashCode together with
     * the record.
     */
    private short xfIndex = 0;
    private DrawingManager workbook = null;
    /**
     * Built from the palette of the workbook this style belongs to.
     */
    private ShortKeyedFactory colorFactory = null;

    /**
     * Packs four channels into one int, alpha in the top byte. For example argb(255, 0x12, 0x34,
     * 0x56) gives 0xFF123456, which is negative as a Java int. Each channel must already be 0 to
     * 255, which is why callers mask with 0x00ff, or it spills into the neighbouring channel.
     */
    public static int argb(int a, int r, int g, int b)
    {
        return a << 24 | r << 16 | g << 8 | b;
    }

    protected CellStyleWrapper(short xfIndex, ExtendedFormatRecord format, Workbook wb)
    {
        this(xfIndex, format, wb.getInternalWorkbook());
    }

    /**
     * The palette map is built here from the given workbook's palette, so getCellStyle resolves
     * colors against the workbook that owns the style.
     */
    protected CellStyleWrapper(short xfIndex, ExtendedFormatRecord format, DrawingManager wb)
    {
        this.workbook = wb;
        this.xfIndex = xfIndex;
        this.extendedFormat = format;
        if (colorFactory == null)
        {
            colorFactory = new PaletteColorMap(wb.getPalette());
        }
    }

    /**
     * Keeps the fill codes paired. A foreground of 64 forces the background to 65, and a
     * background of 65 with any other foreground becomes 64. The nested setFillBackground call
     * runs this check again, and it stops at once. For example fg=64, bg=10 sets bg=65, and the
     * second pass sees fg=64, bg=65 and makes no change.
     */
    private void normalizeFill()
    {
        if (extendedFormat.getFillForeground() == 64)
        {
            if (extendedFormat.getFillBackground() != 65)
            {
                setFillBackground((short) 65);
            }
        }
        else if (extendedFormat.getFillBackground() == 65 && extendedFormat.getFillForeground() != 64)
        {
            setFillBackground((short) 64);
        }
    }

    /**
     * With system set, index 64 keeps the caller's clr and index 0 yields 0. Every other case
     * looks the index up in the model and packs it as opaque ARGB. If there is no entry, clr is
     * returned unchanged. For example, palette RGB (255,0,0) gives 0xFFFF0000.
     */
    @Override
    public int findFormat(WorkbookModel wmdl, short clridx, int clr, boolean system)
    {
        if (clridx != 64 || !system)
        {
            if (clridx == 0 && system)
            {
                clr = 0;
            }
            else
            {
                IndexedColor c = wmdl.getDefinedNames().getItem(clridx);


                if (c != null)
                {
                    short[] rgb = c.getIndices();
                    clr = argb(255, 0x00ff & rgb[0], 0x00ff & rgb[1], 0x00ff & rgb[2]);
                }
            }
        }

        return clr;
    }

    /**
     * Like findFormat, but only index 64 is treated specially and there is no system flag.
     */
    @Override
    public int findFormatIndex(short clridx, int clr, WorkbookModel wmdl)
    {
        if (clridx != 64)
        {
            IndexedColor c = wmdl.getDefinedNames().getItem(clridx);

            if (c != null)
            {
                short[] rgb = c.getIndices();
                clr = argb(255, 0x00ff & rgb[0], 0x00ff & rgb[1], 0x00ff & rgb[2]);
            }
        }

        return clr;
    }

    @Override
    public CellFontProvider getCellFormat(WorkbookModel wmdl)
    {
        return wmdl.getFontAt(this.getFontIndex());
    }

    /**
     * getAlignment here returns the record's format index. A value of -1 maps to "General", and
     * any other value is looked up in a FormatLookup built for the given workbook on each call.
     */
    public String getFormatString(DrawingManager wmdl)
    {
        FormatLookup formats = new FormatLookup(wmdl);

        return this.getAlignment() == -1 ? "General" : formats.getFormat(this.getAlignment());
    }

    public short getXfIndex()
    {
        return xfIndex;
    }

    /**
     * The record is cloned first, and the format and font indexes are then overwritten. Across
     * workbooks the cloned indexes would point into the source workbook's tables. To avoid this,
     * the format string is re-resolved in the destination, and the source font is cloned into a
     * new font record there.
     */
    public void copyStyleFrom(CellStyleWrapper style)
    {
        this.extendedFormat.cloneStyleFrom(style.extendedFormat);

        if (this.workbook != style.workbook)
        {
            String format = style.getFormulaText();
            int destIndex = this.workbook.lookupFormatIndex(format);
            this.setNumberFormat((short) destIndex);
            FontRecord font = this.workbook.createNewFont();
            FontRecord supFont = style.workbook.getFontRecordAt((int) style.getFontIndex());
            font.cloneStyleFrom(supFont);
            FontWrapper fw = new FontWrapper((short) workbook.getFontIndex(font), font);

            this.setCellFormat(fw);
        }
    }

    /**
     * Compares the internal workbooks by reference, not by content.
     */
    public void checkWorkbook(Workbook wb) throws java.lang.IllegalArgumentException
    {
        if (wb.getInternalWorkbook() != this.workbook)
        {
            throw new java.lang.IllegalArgumentException("This Style does not belong to the supplied Workbook. " +
                                                         "Are you trying to assign a style from one workbook to " +
                                                         "the cell of a differnt workbook?");
        }
    }

    /**
     * The argument must be a FontWrapper, or the cast throws ClassCastException before the
     * record's font index changes.
     */
    @Override
    public void setCellFormat(CellFontProvider fw)
    {
        this.extendedFormat.setIndentNotParentFont(true);
        short idx = ((FontWrapper) fw).getFontIndex();

        this.extendedFormat.setFontIndex(idx);
    }

    public void setNumberFormat(short idx)
    {
        this.extendedFormat.setFormatIndex(idx);
    }

    @Override
    public short getAlignment()
    {
        return this.extendedFormat.getFormatIndex();

    }

    public void setFillPattern(short pattern)
    {
        this.extendedFormat.setAdtlFillPattern(pattern);
    }

    @Override
    public String getFormulaText()
    {
        return getFormatString(this.workbook);
    }

    /**
     * normalizeFill runs after every fill change, so the stored background may differ from bg.
     */
    public void setFillBackground(short bg)
    {
        this.extendedFormat.setFillBackground(bg);
        normalizeFill();
    }

    public short getFontIndex()
    {
        return this.extendedFormat.getFontIndex();
    }

    public void setFillForeground(short fg)
    {
        this.extendedFormat.setFillForeground(fg);
        normalizeFill();
    }

    @Override
    public short getFontSizeRaw()
    {
        return this.extendedFormat.getAlignment();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj)
    {
        boolean result = false;
        if (this == obj)
        {
            result = true;
        }
        else if (obj == null)
        {
            result = false;
        }
        else if (obj instanceof CellStyleWrapper)
        {
            CellStyleWrapper other = (CellStyleWrapper) obj;
            if (this.extendedFormat == null)
            {
                if (other.extendedFormat != null)
                {
                    return false;
                }
            }
            else if (!this.extendedFormat.equals(other.extendedFormat))
            {
                return false;
            }
            result = (this.xfIndex == other.xfIndex);
        }
        return result;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((extendedFormat == null) ? 0 : extendedFormat.hashCode());
        result = prime * result + xfIndex;
        return result;
    }

    /**
     * True when the record's left border value is nonzero, read through getBorderStyle.
     */
    @Override
    public boolean isLocked()
    {
        return this.getBorderStyle() != 0;
    }

    @Override
    public boolean isHidden()
    {
        return this.getBorderColorIndex() != 0;
    }

    @Override
    public boolean isMerged()
    {
        return this.getFillIndex() != 0;
    }

    @Override
    public boolean isShrinkToFit()
    {
        return this.getPatternIndex() != 0;
    }

    @Override
    public boolean isWrapped()
    {
        return this.extendedFormat.getWrapText();
    }

    @Override
    public short getIndent()
    {
        return this.extendedFormat.getVerticalAlignment();
    }

    @Override
    public short getRotation()
    {
        return this.extendedFormat.getLeftBorderPaletteIdx();
    }

    @Override
    public short getVerticalAlignment()
    {
        return this.extendedFormat.getRightBorderPaletteIdx();
    }

    @Override
    public short getHorizontalAlignment()
    {
        return this.extendedFormat.getTopBorderPaletteIdx();
    }

    @Override
    public short getBorderWidth()
    {
        return this.extendedFormat.getIndent();
    }

    @Override
    public short getBorderStyle()
    {
        return this.extendedFormat.getBorderLeft();
    }

    @Override
    public short getBorderColorIndex()
    {
        return this.extendedFormat.getBorderRight();
    }

    @Override
    public short getPatternIndex()
    {
        return this.extendedFormat.getBorderBottom();
    }

    @Override
    public short getFillIndex()
    {
        return this.extendedFormat.getBorderTop();
    }

    @Override
    public short getStyleIndex()
    {
        return this.extendedFormat.getBottomBorderPaletteIdx();
    }

    @Override
    public short getDecimalPlaces()
    {
        return this.extendedFormat.getAdtlFillPattern();
    }

    /**
     * Reports a stored background of 65 as 64, and any other value unchanged.
     */
    public short getEffectiveBackground()
    {
        short fill = this.extendedFormat.getFillBackground();

        return fill == 65 ? (short) 64 : fill;
    }

    @Override
    public short getLocks()
    {
        return this.extendedFormat.getFillForeground();
    }

    @Override
    public short[] getRawBorders()
    {
        return null;
    }

    /**
     * An additional fill pattern of 1 picks the foreground code, and any other pattern picks the
     * effective background. For example, pattern 0 with background 65 looks up color 64.
     */
    @Override
    public IndexedColor getCellStyle()
    {
        short fillPattern = this.getDecimalPlaces();
        short colorIndex = fillPattern == 1 ? this.getLocks() : this.getEffectiveBackground();
        return colorFactory.getItem(colorIndex);
    }
}
