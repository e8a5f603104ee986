/*
 * Iterates the non-null cell records of a CellGrid in row-major order, over rows firstRow to
 * lastRow inclusive. The constructor and each next() call run advance(), so (row, column) always
 * points at the record the next next() returns. The iterator is exhausted once row passes lastRow.
 */
package unnamed;

import java.util.Iterator;

import org.apache.poi.hssf.record.CellValueRecordInterface;

final class CellValueIterator implements Iterator {
   final CellGrid table;
   short column;
   int row;
   int lastRow;

   public CellValueIterator(CellGrid grid, int firstRow, int lastRow) {
      this.table = grid;
      // Starts at -1 because advance() increments first, which lands on column 0.
      this.column = -1;
      this.row = firstRow;
      this.lastRow = lastRow;
      this.advance();
   }

   // Moves to the next non-null cell record, or past lastRow when there is none.
   private void advance() {
      ++this.column;

      while(this.row <= this.lastRow) {
         CellValueRecordInterface[] rowRecords;
         // Rows past the grid's array are treated like null rows. For example, with rows {null,
         // [null, A]} and firstRow 0, advance skips row 0 and stops at row 1, column 1 on A.
         if(this.row < this.table.records.length) {
            rowRecords = this.table.records[this.row];
         } else {
            rowRecords = null;
         }

         if(rowRecords != null) {
            while(this.column < rowRecords.length) {
               if(rowRecords[this.column] != null) {
                  return;
               }

               ++this.column;
            }

            this.column = 0;
         } else {
            this.column = 0;
         }

         ++this.row;
      }

   }

   @Override
   public boolean hasNext() {
      return this.row <= this.lastRow;
   }

   @Override
   public Object next() {
      // The record is read before advancing, so it is the one located by the previous advance.
      CellValueRecordInterface record = this.table.records[this.row][this.column];
      this.advance();
      return record;
   }

   @Override
   public void remove() {
      throw new UnsupportedOperationException("gibt\'s noch nicht");
   }
}
