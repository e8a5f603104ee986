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

    Quicksheet.getSheetController(holder.sheet).reset();
    Quicksheet.getSheetController(holder.sheet).refreshLayout();
    Quicksheet.getSheetController(holder.sheet).invalidate();

    // The selection is read from the controller after reset and relayout, so the helper receives
    // the state they leave behind.
    Quicksheet.getSelectionHelper(holder.sheet).setSelection(Quicksheet.getSheetController(holder.sheet).getSelection());

    Quicksheet.setBusy(holder.sheet, true);
  }
}
