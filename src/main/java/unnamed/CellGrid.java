package unnamed;

import org.apache.poi.hssf.record.CellValueRecordInterface;

/**
 * A sheet's cell value records by row, then column; a row or a cell may be null.
 */
final class CellGrid {
    final CellValueRecordInterface[][] records;

    CellGrid(CellValueRecordInterface[][] records) {
        this.records = records;
    }
}
