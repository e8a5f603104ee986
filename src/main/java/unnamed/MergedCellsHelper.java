/*
 * Answers merge questions for one sheet: whether a cell lies in a merge range, which cell leads
 * that range and how many rows and columns the range covers. The constructor reads each range
 * string once and fills a cell-to-main map, a set of main cells and a list of ranges. The queries
 * then use the map and set, or scan the list. With no ranges nothing is built, and all three
 * collections stay null.
 */
package unnamed;

import com.qo.logger.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Indexes the merge ranges from tableData.getRows(). Each cell maps to its range's first cell, and
 * each range is kept as a SheetCellRange.
 */
public class MergedCellsHelper {
    
    private List mergedRegions;
    private HashMap cellToMain;
    private HashSet mainCells;
    private List mergeRanges;
    
    public MergedCellsHelper(TableData tableData) {
        this.mergeRanges = tableData.getMergedRegions();
        if (hasMerges()) {
            cellToMain = new HashMap();
            mainCells = new HashSet();
            mergedRegions = new ArrayList();
            Iterator iterator = mergeRanges.iterator();
            while (iterator.hasNext()) {
                String ref = (String) iterator.next();
                List cells = CellRefUtils.expandRange(ref);
                // The part returned by getSheetName serves as the range's first cell and
                // getCellPart as its last, both here and in parseRegion.
                String reference = CellRefUtils.getSheetName(ref);
                CellAddress main = new CellAddress(CellRefUtils.rowLabelToIndex(reference), 
                        CellRefUtils.columnLabelToIndex(reference));
                for (Iterator i = cells.iterator(); i.hasNext(); /**/) {
                    String reference2 = (String) i.next();
                    CellAddress ca = new CellAddress(CellRefUtils.rowLabelToIndex(reference2), 
                            CellRefUtils.columnLabelToIndex(reference2));
                    // When ranges overlap, a later range's put replaces the earlier main cell for
                    // the shared cells.
                    cellToMain.put(ca, main);
                }
                mainCells.add(main);
                SheetCellRange region = parseRegion(ref);
                this.mergedRegions.add(region);
            }
        }       
    }
    
    public static SheetCellRange parseRegion(String ref) {
        String s1 = CellRefUtils.getSheetName(ref);
        String s2 = CellRefUtils.getCellPart(ref);
        int firstCol  = CellRefUtils.columnLabelToIndex(s1);
        int lastCol  = CellRefUtils.columnLabelToIndex(s2);
        int firstRow = CellRefUtils.rowLabelToIndex(s1);
        int lastRow = CellRefUtils.rowLabelToIndex(s2);
        return new SheetCellRange(firstRow, firstCol, lastRow, lastCol);
    }
    
    public boolean hasMerges() {
        return (mergeRanges != null && mergeRanges.size() > 0);
    }
    
    /**
     * Lookups build fresh CellAddress keys, so they only match if CellAddress compares by row and
     * column.
     */
    public boolean isMergedCell(int rowIndex, int columnIndex) {
        if (hasMerges()) {
            CellAddress ca = new CellAddress(rowIndex, columnIndex);
            return (cellToMain.get(ca) != null);
        }
        return false;
    }
    
    public List getMergedRegions() {
        return mergedRegions;
    }
    
    public boolean isMainCell(int rowIndex, int columnIndex) {
        if (hasMerges()) {
            return mainCells.contains(new CellAddress(rowIndex, columnIndex));
        }
        return false;
    }
    
    /**
     * Only a range's top-left cell is accepted; any other cell throws. Example: a range over rows
     * 4-5 and columns 2-4 gives 4 - 2 + 1 = 3 columns, and getRowSpan gives 2 rows.
     */
    public int getColumnSpan(int rowIndex, int columnIndex) {
        if (!isMainCell(rowIndex, columnIndex)) {
            throw new RuntimeException("Cell is not top left main merged cell");
        }
        SheetCellRange cellRange2 = findRegion(rowIndex, columnIndex);      
        return cellRange2.getLastCol() - cellRange2.getFirstCol() + 1;
    }
    
    public int getRowSpan(int rowIndex, int columnIndex) {
        if (!isMainCell(rowIndex, columnIndex)) {
            throw new RuntimeException("Cell is not top left main merged cell");
        }
        SheetCellRange cellRange2 = findRegion(rowIndex, columnIndex);
        return cellRange2.getLastRow() - cellRange2.getFirstRow() + 1;
    }
    
    /**
     * Linear scan for the range whose top-left is this cell; it returns the first match, or null
     * if there is none. It needs hasMerges() to be true, since mergedRegions is null otherwise.
     */
    public SheetCellRange findRegion(int rowIndex, int columnIndex) {
        Iterator it = mergedRegions.iterator();
        SheetCellRange mergedRegion = null;
        while (it.hasNext()) {
            SheetCellRange region = (SheetCellRange) it.next();
            if ((region.getFirstRow() == rowIndex) && (region.getFirstCol() == columnIndex)) {
                mergedRegion = region;
                break;
            }
        }
        return mergedRegion;
    }
    
    /**
     * For a cell outside every range the error is only logged and the given row is returned, so
     * the cell acts as its own main cell.
     */
    public int getMainRow(int rowIndex, int columnIndex) {
        if (!isMergedCell(rowIndex, columnIndex)) {
            Log.error("Cell [" + rowIndex + "," + columnIndex + "] is not merged cell");
        } else {
            CellAddress mainCell = (CellAddress) cellToMain.get(new CellAddress(rowIndex, columnIndex));
            return mainCell.getRow();
        }
        return rowIndex;
    }
    
    public int getMainColumn(int rowIndex, int columnIndex) {
        if (!isMergedCell(rowIndex, columnIndex)) {
            Log.error("Cell [" + rowIndex + "," + columnIndex + "] is not merged cell");
        } else {
            CellAddress mainCell = (CellAddress) cellToMain.get(new CellAddress(rowIndex, columnIndex));
            return mainCell.getColumn();
        }
        return columnIndex;
    }
    
    /**
     * Needs a merged cell: an unmerged one falls back to itself as main cell, which is not in
     * mainCells, so getRowSpan throws. Example: cell (5, 3) in a range over rows 4-5 and columns
     * 2-4 has main cell (4, 2) and span 2, so the last row is 4 + 2 - 1 = 5; getLastColumn gives 2
     * + 3 - 1 = 4.
     */
    public int getLastRow(int rowIndex, int columnIndex) {
        int mainRow = getMainRow(rowIndex, columnIndex);
        return mainRow + getRowSpan(mainRow, getMainColumn(rowIndex, columnIndex)) - 1;
    }
    
    public int getLastColumn(int rowIndex, int columnIndex) {
        int row = getMainRow(rowIndex, columnIndex);
        int column = getMainColumn(rowIndex, columnIndex);
        return getColumnSpan(row, column) + column - 1;
    }   
}
