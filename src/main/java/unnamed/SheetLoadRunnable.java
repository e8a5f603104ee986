/*
 * Finishes opening a workbook on the UI: unless the activity is stopped, it builds sheet tabs from
 * the workbook's page, shows the formula bar, label and grid, refreshes, and only then marks the
 * sheet loaded.
 */
package unnamed;

import android.view.View;

import com.qo.android.quicksheet.Quicksheet;

public class SheetLoadRunnable implements Runnable {

    final Quicksheet sheet;

    public SheetLoadRunnable(final Quicksheet activity) {
        this.sheet = activity;
    }

    @Override
    public void run() {

        final WorkbookModel configurable = Quicksheet.getWorkbook(sheet).getPage();
        if (!Quicksheet.isStopped(sheet)) {
            // The tab array is replaced with the one createSheetTabs builds from this page.
            Quicksheet.setSheetTabs(sheet, Quicksheet.createSheetTabs(sheet, configurable));
            Quicksheet.getSheetController(sheet).redrawHeaders();
            sheet.updateTitle();
            Quicksheet.getSelectionHelper(sheet).setBarVisible(true);
            Quicksheet.getFormulaLabel(sheet).setVisibility(View.VISIBLE);
            // The sheet view is shown before it requests focus. The controller refreshes before
            // the formula bar reads the active cell.
            Quicksheet.getSheetController(sheet).getGridView().setVisibility(View.VISIBLE);
            Quicksheet.getSheetController(sheet).getGridView().requestFocus();
            Quicksheet.getSheetController(sheet).refresh();
            Quicksheet.getSelectionHelper(sheet).setFormulaText(Quicksheet.getSheetController(sheet).getFormulaText());

            // Set last, so the loaded flag rises only after tabs, grid and formula text are ready.
            Quicksheet.setLoaded(sheet, true);
        }
    }
}
