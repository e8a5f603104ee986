/*
 * Carries out what follows the unsaved-changes prompt, chosen by the followUpStep given at
 * construction. Discarding performs the follow-up at once: it opens the menu picker, opens a new
 * document or finishes the activity. Saving and save-as instead register a matching request with
 * the activity's event handler and then dispatch the save or save-as menu action.
 */
package unnamed;

import com.qo.android.base.ResourceHelper;
import com.qo.android.quickcommon.OfficeActivity;

import java.io.File;

/**
 * Handles the prompt that asks what to do when document is modified to primary menu options
 */
public class PrimaryMenuAction extends UnsavedChangesDialog {


    public PrimaryMenuAction(OfficeActivity activity, int followUpStep) {
        super(activity, followUpStep);
    }

    // followUpStep: 1 = menu picker, 2 = new document in the save folder, otherwise finish
    @Override
    protected void onDiscard(OfficeActivity activity) {
        // This runs before the branch, so it happens for every followUpStep value.
        activity.onDocumentLoaded();

        if (followUpStep == 1) {
            activity.dispatchMenuAction(ResourceHelper.getMenuItemId("menu_picker"));
        } else if (followUpStep == 2) {
            String saveFolderName;
            // Without a save folder, the folder is the document path up to its last separator, so
            // "/docs/a.xlsx" gives "/docs".
            if (activity.getSaveFolderName() != null){
                saveFolderName = activity.getSaveFolderName();
            }else {
                String uri = activity.documentUri.getPath();
                int index = uri.lastIndexOf(File.separator);
                saveFolderName = activity.documentUri.getPath().substring(0, index);
            }

            activity.getMenuItemAction();

            DocumentActions.returnNewDocument(activity.getTitleText(), activity, saveFolderName);
        } else {
            activity.finish();
        }
    }


    @Override
    protected void onSave(OfficeActivity activity) {

        // The request is registered on the event handler before the save action is dispatched
        // below. The branches use the same three-way choice as onDiscard, but only record a
        // request instead of acting.
        if (followUpStep == 1) {
            activity.getEventHandler().requestPickerAfterSave();
        } else if (followUpStep == 2) {
            activity.getEventHandler().requestShowDocumentAfterSave();
        } else {
            activity.getEventHandler().requestFinishAfterSave();
        }

        activity.dispatchMenuAction(ResourceHelper.getMenuItemId("menu_quicksheet_save"));
    }

    @Override
    protected void onSaveAs(OfficeActivity activity) {

        // This is identical to onSave except for the menu item dispatched at the end.
        if (followUpStep == 1) {
            activity.getEventHandler().requestPickerAfterSave();
        } else if (followUpStep == 2) {
            activity.getEventHandler().requestShowDocumentAfterSave();
        } else {
            activity.getEventHandler().requestFinishAfterSave();
        }

        activity.dispatchMenuAction(ResourceHelper.getMenuItemId("menu_quicksheet_save_as"));
    }

}
