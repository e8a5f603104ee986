package unnamed;

import com.qo.android.base.ResourceHelper;
import com.qo.android.quicksheet.Quicksheet;

public class ExitOrChooseSheetAction implements DialogCallback {
    final Quicksheet sheet;

    public ExitOrChooseSheetAction(final Quicksheet activity) {
        this.sheet = activity;
    }

    /**
     * An empty tab array counts as all checked.
     */
    private boolean allSheetsChecked() {
        boolean ok = true;
        SheetTab[] sheetTabs = Quicksheet.getSheetTabs(sheet);
        for (SheetTab sheetTab : sheetTabs) {
            if (!sheetTab.isChartSheet()) {
                ok = false;
                break;
            }
        }
        return ok;
    }

    @Override
    public void onAction() {
        // Finishes only when every sheet tab is checked; otherwise opens the choose-sheet menu.
        if (allSheetsChecked()) {
            sheet.finish();
        } else {
            sheet.handleExtendedOptionsItemSelected(ResourceHelper.getMenuItemId("menu_quicksheet_choose_sheet"));
        }
    }
}
