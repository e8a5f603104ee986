/*
 * Turns the position chosen in the unsaved-changes dialog into the matching UnsavedChangesDialog
 * action for the given activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.qo.android.quickcommon.OfficeActivity;

class ChoiceClickListener implements DialogInterface.OnClickListener {
    final UnsavedChangesDialog chooser;
    final OfficeActivity activity;

    ChoiceClickListener(UnsavedChangesDialog unsavedchangesdialog, OfficeActivity officeactivity) {
        chooser = unsavedchangesdialog;
        activity = officeactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // The dialog closes before any action runs. Positions outside 0 to 3 close it and do
        // nothing else.
        dialoginterface.dismiss();
        // 0 discards, 1 saves, 2 saves under a new name, and 3 calls onDialogCreated.
        switch(i) {
        case 0: 
            chooser.onDiscard(activity);
            break;

        case 1: 
            chooser.onSave(activity);
            break;

        case 2:
            chooser.onSaveAs(activity);
            break;

        case 3: 
            chooser.onDialogCreated();
            break;
        }
    }
}
