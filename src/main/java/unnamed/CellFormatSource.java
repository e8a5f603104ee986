/*
 * Supplies the formatting that CellTextRenderer reads for a cell: its font provider and format
 * indices, looked up against a WorkbookModel, together with alignment, layout, border, fill,
 * protection and merge settings as short codes and flags.
 */
package unnamed;

/**
 * Interface which provides access to cell format parameters
 */
public interface CellFormatSource {

    public int findFormat (WorkbookModel wb, short rowIdx, int colIdx, boolean flag);

    public int findFormatIndex (short style, int exFormat, WorkbookModel wb);

    public CellFontProvider getCellFormat (WorkbookModel wb);

    public void setCellFormat (CellFontProvider cellFontProvider);

    public short getAlignment ();

    /**
     * CellTextRenderer treats this as the number-format string, testing it for "@" and "[Red]".
     */
    public String getFormulaText();

    /**
     * computeAlignment uses this value as the horizontal alignment code, not as a size.
     */
    public short getFontSizeRaw();

    public boolean isWrapped();

    /**
     * computeAlignment uses this value as the vertical alignment code: 1 centres and 2
     * bottom-aligns in verticalOffset.
     */
    public short getIndent();

    /**
     * columnWidth multiplies this by 11 to get the left text inset before zoom.
     */
    public short getBorderWidth();

    public short getBorderStyle ();

    public short getBorderColorIndex ();

    public short getFillIndex();

    public short getPatternIndex();

    public short getRotation();

    public short getVerticalAlignment ();

    public short getHorizontalAlignment ();

    public short getStyleIndex ();

    public short getDecimalPlaces ();

    public short getLocks ();

    public short[] getRawBorders ();

    public boolean isLocked ();

    public boolean isHidden();

    public boolean isMerged ();

    public boolean isShrinkToFit();

    public IndexedColor getCellStyle();

}
