package unnamed;

import com.qo.android.base.ResourceHelper;
import com.qo.android.quicksheet.Quicksheet;

public class ExitOrChooseSheetAction implements DialogCallback {
    final Quicksheet sheet;

    public ExitOrChooseSheetAction(final Quicksheet activity) {
        this.sheet = activity;
    }

    /**
     * True when every tab is a chart sheet, which the grid cannot show. An empty tab array counts
     * as all chart sheets.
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
        // Finishes only when no tab can be shown; otherwise opens the choose-sheet menu.
        if (allSheetsChecked()) {
            sheet.finish();
        } else {
            sheet.handleExtendedOptionsItemSelected(ResourceHelper.getMenuItemId("menu_quicksheet_choose_sheet"));
        }
    }
}
