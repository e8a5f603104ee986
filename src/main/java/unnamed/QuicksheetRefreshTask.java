package unnamed;

import com.qo.android.quicksheet.Quicksheet;

class QuicksheetRefreshTask implements Runnable
{
  final SheetChangeRunnable holder;
  QuicksheetRefreshTask(SheetChangeRunnable holder) {
    this.holder = holder;
  }
  
  @Override
  public void run()
  {
    holder.sheet.hideIndeterminateProgress();
    holder.sheet.updateTitle();

    Quicksheet.getSheetController(holder.sheet).refreshRowHeaders();
    // The sheet shows at its own position: its active cell, which each sheet keeps, in view.
    Quicksheet.getSheetController(holder.sheet).getSheetView().scrollToActive();
    Quicksheet.getSheetController(holder.sheet).refresh();

    // The active cell's text is read after reset and relayout, so the formula bar shows the
    // state they leave behind.
    Quicksheet.getSelectionHelper(holder.sheet).setFormulaText(Quicksheet.getSheetController(holder.sheet).getFormulaText());

    Quicksheet.setLoaded(holder.sheet, true);
  }
}
