/*
 * Handles the discard, save and save-as answers of an unsaved-changes prompt, with followUpStep
 * choosing what happens next: 1 opens the file picker and any other value closes the activity. The
 * save paths first register that follow-up on the activity's event handler and then dispatch the
 * matching save menu action.
 */
package unnamed;

import com.qo.android.base.ResourceHelper;
import com.qo.android.quickcommon.OfficeActivity;

public class QuickPointCloseSaveAction extends UnsavedChangesDialog
{

    public QuickPointCloseSaveAction(OfficeActivity activity, int followUpStep)
    {
        super(activity, followUpStep);
    }

    @Override
    protected void onDiscard(OfficeActivity activity)
    {
        // Runs before either branch, so it applies both when the picker opens and when the
        // activity finishes.
        activity.onDocumentLoaded();
        if (followUpStep == 1)
        {
            activity.dispatchMenuAction(ResourceHelper.getMenuItemId("menu_picker"));
        } else
        {
            activity.finish();
        }
    }

    @Override
    protected void onSave(OfficeActivity activity)
    {
        if (followUpStep == 1)
        {
            activity.getEventHandler().requestPickerAfterSave();
        } else
        if (activity.getEventHandler().getMode() != 3)
        {
            // When the handler's mode is 3, no finish request is queued, so saving proceeds
            // without closing.
            activity.getEventHandler().requestFinishAfterSave();
        }
        // The follow-up request is registered before this dispatch, so it is already pending when
        // the save action runs.
        activity.dispatchMenuAction(ResourceHelper.getMenuItemId("menu_quickpoint_save"));
    }

    @Override
    protected void onSaveAs(OfficeActivity activity)
    {
        if (followUpStep == 1)
        {
            activity.getEventHandler().requestPickerAfterSave();
        } else
        if (activity.getEventHandler().getMode() != 3)
        {
            activity.getEventHandler().requestFinishAfterSave();
        }
        activity.dispatchMenuAction(ResourceHelper.getMenuItemId("menu_quickpoint_save_as"));
    }
}
