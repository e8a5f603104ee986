/*
 * Carries out the three answers to an unsaved-changes prompt, each ending in the step held in
 * followUpStep: 1 opens the picker, 2 shows a new document in a save folder, and any other value
 * finishes the activity. Discard performs the step at once, while save and save-as register it
 * with the event handler and then dispatch the matching save menu action so the step follows the
 * save.
 */
package unnamed;

import com.qo.android.base.ResourceHelper;
import com.qo.android.quickcommon.OfficeActivity;

import java.io.File;

public class WordMenuAction extends UnsavedChangesDialog {

    public WordMenuAction(OfficeActivity activity, int followUpStep) {
        super(activity, followUpStep);
    }

    @Override
    protected void onDiscard(OfficeActivity activitiy) {
        activitiy.onDocumentLoaded();
        int followUpStep = this.followUpStep;
        if (followUpStep == 1) {
            activitiy.dispatchMenuAction(ResourceHelper.getMenuItemId("menu_picker"));
        } else if (followUpStep == 2) {
            String st;
            // The chosen save folder wins; otherwise the folder of the current document path is
            // used, e.g. "/sdcard/docs/a.docx" gives "/sdcard/docs".
            if (activitiy.getSaveFolderName() != null) {
                st = activitiy.getSaveFolderName();
            } else {
                int lastIndexOf = activitiy.documentUri.getPath().lastIndexOf(File.separator);
                st = activitiy.documentUri.getPath().substring(0, lastIndexOf);
            }

            activitiy.getMenuItemAction();
            DocumentActions.returnNewDocument(activitiy.getTitleText(), activitiy, st);
        } else {
            activitiy.finish();
        }
    }

    @Override
    protected void onSave(OfficeActivity activitiy) {
        int followUpStep = this.followUpStep;
        // The follow-up must be registered before the save action is dispatched so the handler
        // knows what to do once saving ends.
        if (followUpStep == 1)
            activitiy.getEventHandler().requestPickerAfterSave();
        else if (followUpStep == 2)
            activitiy.getEventHandler().requestShowDocumentAfterSave();
        else
            activitiy.getEventHandler().requestFinishAfterSave();

        activitiy.dispatchMenuAction(ResourceHelper.getMenuItemId("menu_quickword_save"));

    }

    @Override
    protected void onSaveAs(OfficeActivity activitiy) {
        int followUpStep = this.followUpStep;
        // Same registration as in onSave, ahead of the save-as dispatch.
        if (followUpStep == 1)
            activitiy.getEventHandler().requestPickerAfterSave();
        else if (followUpStep == 2)
            activitiy.getEventHandler().requestShowDocumentAfterSave();
        else
            activitiy.getEventHandler().requestFinishAfterSave();

        activitiy.dispatchMenuAction(ResourceHelper.getMenuItemId("menu_quickword_save_as"));
    }
}
