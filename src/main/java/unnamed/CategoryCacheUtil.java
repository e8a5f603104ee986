package unnamed;

import java.util.HashMap;
import java.util.List;

/**
 * Reads the cells that chart series refer to, in the workbook that is open.
 */
public final class CategoryCacheUtil {

    private static WorkbookModel workbook;

    private CategoryCacheUtil() {
    }

    /** The workbook whose cells the series read. */
    public static void register(WorkbookModel model) {
        workbook = model;
    }

    private static Cell cellAt(CellReference ref) {
        if (workbook == null) {
            return null;
        }
        int sheet = ref.getSheetName() == null ? workbook.getActiveSheetIndex() - 1 : workbook.indexOfSheet(ref.getSheetName());
        if (sheet < 0) {
            return null;
        }
        TableData table = workbook.getSheet(sheet);
        ColumnSource row = table == null ? null : table.getRow(ref.getRow());
        return row == null ? null : row.getCellOrNull(ref.getColumn());
    }

    /** Index of each reference in the list to the shown text of its cell ("" for an empty cell). */
    public static HashMap buildCache(List refs) {
        HashMap map = new HashMap();
        CellFormatter formatter = new CellFormatter();
        for (int i = 0; i < refs.size(); i++) {
            map.put(new Integer(i), formatter.formatCell(cellAt((CellReference) refs.get(i))));
        }
        return map;
    }

    /** Index of each reference to its cell's number; cells without a number are left out. */
    public static HashMap buildCategoryCache(List refs) {
        HashMap map = new HashMap();
        for (int i = 0; i < refs.size(); i++) {
            Cell cell = cellAt((CellReference) refs.get(i));
            if (cell == null) {
                continue;
            }
            int type = cell.getCellType() == 2 ? cell.getCachedResultType() : cell.getCellType();
            if (type == 0) {
                map.put(new Integer(i), new Double(cell.getNumericValue()));
            }
        }
        return map;
    }
}
