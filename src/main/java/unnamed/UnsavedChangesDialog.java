/*
 * Shows a single-choice AlertDialog titled from the DiscardDlgTitle string, offering Discard,
 * Save, SaveAs and the platform cancel label, with clicks passed to a ChoiceClickListener that
 * holds this object and the activity. Subclasses supply onDiscard, onSave and onSaveAs.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;

import com.qo.android.base.ResourceHelper;
import com.qo.android.quickcommon.OfficeActivity;

public abstract class UnsavedChangesDialog {
    private Dialog dialog;
    protected int  followUpStep;

    public UnsavedChangesDialog(final OfficeActivity activity, final int followUpStep) {
        // Choice indices 0 to 3 follow this array order. The labels are looked up by resource name
        // through ResourceHelper.
        final String[] choices = new String[] { activity.getString(ResourceHelper.getStringId("Discard")),
                activity.getString(ResourceHelper.getStringId("Save")),
                activity.getString(ResourceHelper.getStringId("SaveAs")),
                activity.getString(android.R.string.cancel) };

        this.followUpStep = followUpStep;
        final String mes = activity.getString(ResourceHelper.getStringId("DiscardDlgTitle"));
        // Item 0 is always shown checked. followUpStep only tells the chosen action what follows it.
        this.dialog = new AlertDialog.Builder(activity).setTitle(mes).setSingleChoiceItems(choices, 0, new ChoiceClickListener(this, activity)).create();
    }

    protected abstract void onDiscard(OfficeActivity activity);

    protected abstract void onSave(OfficeActivity activity);

    protected abstract void onSaveAs(OfficeActivity activity);

    protected void onDialogCreated() {}

    public void show() {
        if (dialog != null)
            dialog.show();
    }
}
