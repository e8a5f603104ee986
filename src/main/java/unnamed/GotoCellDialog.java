/*
 * Asks for a cell address and passes a valid one to a StringListener. onConfirm validates the
 * field's text by constructing a CellAddress, and opens a separate error dialog when that throws.
 * The constructor sets only the activity and the listener, so dialog and okButton must be assigned
 * before show, bindViews or onConfirm run.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;

import com.qo.android.base.ResourceHelper;

/**
 * Provides goto cell dialog 
 *
 */
public class GotoCellDialog {

    /** Dialog used by this object */
    protected Dialog dialog;
    /** The parent activity */
    protected Activity activity;
    /** The field used for input */
    protected EditText goToField;
    /** OK button */
    protected Button okButton;

    /** Calls back */
    protected StringListener cellNavigator;

    public GotoCellDialog(Activity activity, StringListener cellNavigator) {
        this.cellNavigator = cellNavigator;
        this.activity = activity;
    }

    private void showInvalidCellError() {

        // This is a new local dialog with a single OK button, separate from the dialog field; its
        // listener receives this object.
        final Dialog dialog =
            new AppDialogBuilder(activity).setPositiveButton(android.R.string.ok,
                new PositiveButtonListener(this)).create();
        dialog.setTitle(activity.getString(ResourceHelper.getStringId("qs_goto_cell_dlg_enter_correct_cell_address")));
        dialog.show();
    }

    public void show() {
          dialog.show();
    }

    public boolean isValidInput(String input) {
        
        return input != null && input.length() != 0;
    }

    public void onConfirm() {
        String cellAddress = goToField.getText().toString();
        // The CellAddress is built only to see whether it throws. The catch covers the whole
        // block, so anything thrown by dismiss or onValue also opens the error dialog. Text that
        // parses but is empty leaves the dialog open with no callback.
        try {
            new CellAddress(cellAddress);
            if (isValidInput(cellAddress)) {
                dialog.dismiss();
                cellNavigator.onValue(cellAddress);
            }
        } catch (Throwable e) {
            showInvalidCellError();
        }
    }

    protected void bindViews() {
        goToField = (EditText)dialog.findViewById(ResourceHelper.getViewId("dlg_goto_field"));
        goToField.requestFocus();

        goToField.addTextChangedListener(new CellFieldWatcher(this));

        okButton.setOnClickListener(new OkClickListener(this));
    }
}
