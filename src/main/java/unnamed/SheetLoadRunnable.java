package unnamed;

import android.view.View;

import com.qo.android.quicksheet.Quicksheet;

/**
 * Fills in the sheet UI once the workbook is loaded.
 */
public class SheetLoadRunnable implements Runnable {

    final Quicksheet sheet;

    public SheetLoadRunnable(final Quicksheet activity) {
        this.sheet = activity;
    }

    @Override
    public void run() {

        final WorkbookModel configurable = Quicksheet.getWorkbook(sheet).getSheets();
        // If the activity has stopped, none of the UI setup runs.
        if (!Quicksheet.isStopped(sheet)) {
            Quicksheet.setSheetTabs(sheet, Quicksheet.createSheetTabs(sheet, configurable));
            Quicksheet.getSheetController(sheet).layoutSheet();
            sheet.updateTitle();
            Quicksheet.getSelectionHelper(sheet).setEnabled(true);
            Quicksheet.getFormulaLabel(sheet).setVisibility(View.VISIBLE);
            // The sheet view is shown before it requests focus. The controller refreshes before
            // the selection is read back.
            Quicksheet.getSheetController(sheet).getSheetView().setVisibility(View.VISIBLE);
            Quicksheet.getSheetController(sheet).getSheetView().requestFocus();
            Quicksheet.getSheetController(sheet).refresh();
            Quicksheet.getSelectionHelper(sheet).updateSelection(Quicksheet.getSheetController(sheet).getSelection());

            Quicksheet.setBusy(sheet, true);
        }
    }
}
