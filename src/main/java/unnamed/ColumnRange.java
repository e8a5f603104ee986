/*
 * Describes an inclusive run of worksheet columns that share one width and, optionally, one style
 * id, with a reference to the owning worksheet model.
 */
package unnamed;

import java.io.Serializable;

public class ColumnRange implements Serializable {

    final WorksheetModel worksheetModel;
    private int styleID;
    private int startCol;
    private int endCol;
    private int colRangeWidth;

    public ColumnRange(WorksheetModel worksheetModel, int startCol, int endCol, int colRangeWidth) {
        this.worksheetModel = worksheetModel;
        // -1 marks "no style". hasStyleID tests for it.
        this.styleID = -1; // None, invalid
        this.startCol = startCol;
        this.endCol = endCol;
        this.colRangeWidth = colRangeWidth;
    }

    public int getColRangeWidth() {
        return colRangeWidth;
    }

    /**
     * Both bounds are inclusive: a range built with startCol 3 and endCol 5 contains 3, 4 and 5,
     * and if startCol exceeds endCol no column matches.
     */
    public boolean containsColumn(int col) {
        return col >= startCol && col <= endCol;
    }

    public int getStartCol() {
        return this.startCol;
    }

    /**
     * Passing -1 here clears the style again, since hasStyleID and getStyleID treat that value as
     * unset.
     */
    public void setStyleID(int styleID) {
        this.styleID = styleID;
    }

    public int getEndCol() {
        return endCol;
    }

    /**
     * Throws while no style id is set, so call hasStyleID first.
     */
    public int getStyleID() {
        if(styleID == -1) {
            throw new RuntimeException("Use hasStyleID() first!");
        }

        return this.styleID;
    }

    public boolean hasStyleID() {
        return this.styleID != -1;
    }

    /**
     * Style id and worksheet are left out of the text.
     */
    @Override public String toString() {
        final StringBuilder sb = new StringBuilder("ColumnRange{");
        sb.append("startCol=").append(startCol);
        sb.append(", endCol=").append(endCol);
        sb.append(", colRangeWidth=").append(colRangeWidth);
        sb.append('}');
        return sb.toString();
    }
}
