package unnamed;

import java.io.Serializable;

/**
 * Table-Level properties class.  This is where you would put things like
 * the margins, spacing between cells, etc.
 *
 */
public abstract class TablePropertiesBase   implements Serializable {

    /**
     * No setter validates its argument. Each one stores the value or reference it receives, and
     * getters return that same reference, so arrays and border objects are shared with the caller.
     * Unset fields stay null, zero or false.
     */
    protected ShadingPattern[] field_10_rgshd;
    protected PackedInfo field_11_brcBottom;
    protected PackedInfo field_12_brcTop;
    protected PackedInfo field_13_brcLeft;
    protected PackedInfo field_14_brcRight;
    protected PackedInfo field_15_brcVertical;
    protected PackedInfo field_16_brcHorizontal;
    /**
     * Kept separately from the shadings and borders above. Each getter and setter pair touches
     * only its own field.
     */
    protected PatternColor[] field_17_rgshd2000;
    protected BitFieldRecord field_18_brc2000Bottom;
    protected BitFieldRecord field_19_brc2000Top;
    protected int field_1_jc;
    protected BitFieldRecord field_20_brc2000Left;
    protected BitFieldRecord field_21_brc2000Right;
    protected BitFieldRecord field_22_brc2000Vertical;
    protected BitFieldRecord field_23_brc2000Horizontal;
    /**
     * Written by setLeftIndent. No method in this class reads it.
     */
    protected int field_2_1_dxaLeft;
    protected int field_2_dxaGapHalf;
    /**
     * Public with no accessors, so they are read and written directly.
     */
    public int field_33_1_first_cell_index;
    public int field_33_2_new_cell_count;
    public int field_33_3_cell_width;
    protected int field_3_dyaRowHeight;
    protected boolean field_4_fCantSplit;
    protected boolean field_5_fTableHeader;
    /**
     * Only read through getTableLook. Nothing here assigns it, so it stays 0 unless a subclass
     * writes it.
     */
    protected int field_6_tlp;
    /**
     * setCellCount does not resize the cell, width or shading arrays, so the count and the array
     * lengths can disagree.
     */
    protected short field_7_itcMac;
    protected short[] field_8_rgdxaCenter;
    /**
     * Public and separate from field_8_rgdxaCenter. setCellWidths leaves it unchanged.
     */
    public short field_8_rgdxaCenter_leftEdge;
    protected BorderProperties[] field_9_rgtc;
    /**
     * Private, unlike the others, and reachable only through setBidi and isBidi. It defaults to
     * false.
     */
    private boolean field_ob_bidi;

    /**
     * get the justification of the table
     * @return     int justification of the table
     */
    public int getJustification()
    {
        return this.field_1_jc;
    }

    /**
     * set the left indentation
     * @param newLeftIndent  int representing the indent
     */
    public void setLeftIndent(int newLeftIndent) {
        this.field_2_1_dxaLeft = newLeftIndent;
    }

    /**
     * set the border below the table
     * @param newBottomBorder  border below the table
     */
    public void setBottomBorder(PackedInfo newBottomBorder) {
        this.field_11_brcBottom = newBottomBorder;
    }

    /**
     * set the count of the cells
     * @param newCellCount  short representing the number of cells
     */
    public void setCellCount(short newCellCount) {
        this.field_7_itcMac = newCellCount;
    }

    /**
     * set whether this row must not be broken across pages
     * @param newCantSplit  true if the row can't be split
     */
    public void setCantSplit(boolean newCantSplit) {
        this.field_4_fCantSplit = newCantSplit;
    }

    /**
     * set the row properties at the cells
     * @param newCells  properties of each cell
     */
    public void setCells(BorderProperties[] newCells) {
        this.field_9_rgtc = newCells;
    }

    /**
     * set the 2000 shadings of the table
     * @param newShadings2000  shadings of the table
     */
    public void setShadings2000(PatternColor[] newShadings2000) {
        this.field_17_rgshd2000 = newShadings2000;
    }

    /**
     * set the shadings of the table
     * @param newShadings  shadings of the table
     */
    public void setShadings(ShadingPattern[] newShadings) {
        this.field_10_rgshd = newShadings;
    }

    /**
     * Sets the widths of the cells.
     * @param newCellWidths  array of cell widths
     */
    public void setCellWidths(short[] newCellWidths) {
        this.field_8_rgdxaCenter = newCellWidths;
    }

    /**
     *         dyaRowHeight
     * @return  int representing the row height
     */
    public int getRowHeight()
    {
        return this.field_3_dyaRowHeight;
    }

    /**
     * set the justification of the table
     * @param newJustification   int representing how the row is aligned
     */
    public void setJustification(int newJustification) {
        this.field_1_jc = newJustification;
    }

    /**
     * set the border above the table
     * @param newTopBorder  border above the table
     */
    public void setTopBorder(PackedInfo newTopBorder) {
        this.field_12_brcTop = newTopBorder;
    }

    /**
     * set whether this row is repeated for tables across multiple pages
     * @param newTableHeader  repeated or not
     */
    public void setTableHeader(boolean newTableHeader) {
        this.field_5_fTableHeader = newTableHeader;
    }

    /**
     * Set the "half" gap
     * @param newHalfGap  int representing the "halfgap"
     */
    public void setHalfGap(int newHalfGap) {
        this.field_2_dxaGapHalf = newHalfGap;
    }

    /**
     * set the left border of the table
     * @param newLeftBorder  left border of the table
     */
    public void setLeftBorder(PackedInfo newLeftBorder) {
        this.field_13_brcLeft = newLeftBorder;
    }

    public void setBidi(boolean newBidi) {
        this.field_ob_bidi = newBidi;
    }

    /**
     * can this row be broken across pages?
     * @return  boolean determine if it's breaker or not
     */
    public boolean isCantSplit()
    {
        return this.field_4_fCantSplit;
    }

    /**
     * set the row height
     * @param newRowHeight  int representing how the row's height
     */
    public void setRowHeight(int newRowHeight) {
        this.field_3_dyaRowHeight = newRowHeight;
    }

    /**
     * set the right border of the table
     * @param newRightBorder  right border of the table
     */
    public void setRightBorder(PackedInfo newRightBorder) {
        this.field_14_brcRight = newRightBorder;
    }

    /**
     * should this row be repeated for tables across multiple pages?
     * @return  boolean repeated or not
     */
    public boolean isTableHeader()
    {
        return this.field_5_fTableHeader;
    }

    /**
     * get the TLP
     * @return  int representing the TLP
     */
    public int getTableLook()
    {
        return this.field_6_tlp;
    }

    /**
     * set the vertical border of the table
     * @param newVerticalBorder  vertical border of the table
     */
    public void setVerticalBorder(PackedInfo newVerticalBorder) {
        this.field_15_brcVertical = newVerticalBorder;
    }

    /**
     * get the count of the cells
     * @return  int representing the number of cells
     */
    public short getCellCount()
    {
        return this.field_7_itcMac;
    }

    /**
     * set the horizontal border of the table
     * @param newHorizontalBorder  horizontal border of the table
     */
    public void setHorizontalBorder(PackedInfo newHorizontalBorder) {
        this.field_16_brcHorizontal = newHorizontalBorder;
    }

    /**
     * Returns the widths of the cells.
     * @return  array of cell widths
     */
    public short[] getCellWidths()
    {
        return this.field_8_rgdxaCenter;
    }

    /**
     * get the row properties at the cells
     * @return  BorderProperties array representing the borders of each cell
     */
    public BorderProperties[] getCells()
    {
        return this.field_9_rgtc;
    }

    /**
     * get the shadings of the table
     * @return  shadings of the table
     */
    public ShadingPattern[] getShadings()
    {
        return this.field_10_rgshd;
    }

    /**
     * get the border below the table
     * @return    border below the table
     */
    public PackedInfo getBottomBorder()
    {
        return this.field_11_brcBottom;
    }

    /**
     * get the border above the table
     * @return    border above the table
     */
    public PackedInfo getTopBorder()
    {
        return this.field_12_brcTop;
    }

    /**
     * get the left border of the table
     * @return    left border of the table
     */
    public PackedInfo getLeftBorder()
    {
        return this.field_13_brcLeft;
    }

    /**
     * get the right border of the table
     * @return    right border of the table
     */
    public PackedInfo getRightBorder()
    {
        return this.field_14_brcRight;
    }

    /**
     * get the vertical border of the table
     * @return    vertical border of the table
     */
    public PackedInfo getVerticalBorder()
    {
        return this.field_15_brcVertical;
    }

    /**
     * get the horizontal border of the table
     * @return    horizontal border of the table
     */
    public PackedInfo getHorizontalBorder()
    {
        return this.field_16_brcHorizontal;
    }

    /**
     * get the 2000 shadings of the table
     * @return  shadings of the table
     */
    public PatternColor[] getShadings2000()
    {
        return this.field_17_rgshd2000;
    }

    public boolean isBidi()
    {
        return this.field_ob_bidi;
    }
}
