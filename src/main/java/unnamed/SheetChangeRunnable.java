/*
 * Switches the workbook to another sheet under Quicksheet.ioLock, keeping each tab's scroll
 * position, and reports the outcome through the Message it was given. The outgoing tab stores the
 * current position, the new page loads and is styled, and the incoming tab's position is restored
 * before a refresh is posted.
 */
package unnamed;

import android.os.Message;

import com.qo.android.quicksheet.Quicksheet;
import com.qo.logger.Log;

public class SheetChangeRunnable implements Runnable {
    final Quicksheet sheet;

    final int sheetIndex;

    final Message message;

    public SheetChangeRunnable(final Quicksheet activity, int sheetIndex, Message message) {
        this.sheet = activity;
        this.sheetIndex = sheetIndex;
        this.message = message;
    }

    @Override
    public void run() {
        synchronized (Quicksheet.ioLock) {
            try {
                Quicksheet.getWorkbook(sheet).setDirty(false);
                // Read before loadPageAt so they describe the sheet being left.
                int row = Quicksheet.getWorkbook(sheet).getBoundsRight();
                int column = Quicksheet.getWorkbook(sheet).getBoundsLeft();
                // Save the previous sheet's row and column positions
                Quicksheet.getSheetTabs(sheet)[sheet.getCurrentPage()].setTopRow(row);
                Quicksheet.getSheetTabs(sheet)[sheet.getCurrentPage()].setLeftColumn(column);

                Quicksheet.getWorkbook(sheet).loadPageAt(sheetIndex);

                Quicksheet.getWorkbook(sheet).applyStyle(Quicksheet.getWorkbook(sheet).getCurrentModel());
                // Restore the active sheet's row and column positions
                int savedRow = Quicksheet.getSheetTabs(sheet)[sheetIndex].getTopRow();
                int savedColumn = Quicksheet.getSheetTabs(sheet)[sheetIndex].getLeftColumn();
                // -1 in either field means the tab has no saved position yet, so the position
                // loadPageAt leaves is used and stored on the tab.
                if (savedRow == -1 || savedColumn == -1) {
                    savedRow = Quicksheet.getWorkbook(sheet).getBoundsRight();
                    savedColumn = Quicksheet.getWorkbook(sheet).getBoundsLeft();
                    Quicksheet.getSheetTabs(sheet)[sheetIndex].setTopRow(savedRow);
                    Quicksheet.getSheetTabs(sheet)[sheetIndex].setLeftColumn(savedColumn);
                }
                Quicksheet.getWorkbook(sheet).setHeight(savedRow);
                Quicksheet.getWorkbook(sheet).setWidth(savedColumn);
                Quicksheet.getSheetController(sheet).runOnUiThread(new QuicksheetRefreshTask(this));
            } catch (Throwable e) {
                AppSettings.getInstance().clearCaches();
                Log.error("Can't change sheet: ", e);
                if (e instanceof OutOfMemoryError) {
                    message.what = 16;
                } else {
                    message.what = 15;
                }
            } finally {
                // Sent on success or failure, provided a handler exists and the code is not -1.
                if (Quicksheet.getHandler(sheet) != null && message.what != -1) {
                    Quicksheet.getUiHandler(sheet).sendMessage(message);
                }
            }
            // Wakes one thread waiting on ioLock, while the lock is still held as Object.notify
            // requires.
            Quicksheet.ioLock.notify();
        }
    }
}
