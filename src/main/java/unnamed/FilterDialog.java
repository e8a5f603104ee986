package unnamed;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.qo.android.base.ResourceHelper;
import com.qo.android.quickcommon.OfficeActivity;

/**
 * The sheet's go-to-cell dialog: an address field and OK, which stays off until something is
 * typed; a valid address selects that cell.
 */
public class FilterDialog extends GotoCellDialog {

    public FilterDialog(OfficeActivity activity, SheetEditorController controller) {
        super(activity, controller);
        View view = LayoutInflater.from(activity).inflate(ResourceHelper.getLayoutId("dlg_goto_cell"), null);
        dialog = new AlertDialog.Builder(activity).setTitle(ResourceHelper.getStringId("qs_goto_cell"))
                .setView(view).setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null).create();
    }

    @Override
    public void show() {
        dialog.show();
        okButton = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
        bindViews();
        okButton.setEnabled(isValidInput(goToField.getText().toString()));
    }
}
