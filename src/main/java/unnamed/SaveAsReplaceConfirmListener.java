/*
 * Click handler for the overwrite confirmation. It does not look at which button was pressed: any
 * click routed here closes the dialog, then calls save on the SaveAsDialog it was built with.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Dismisses the dialog and saves the file.
 */
class SaveAsReplaceConfirmListener implements DialogInterface.OnClickListener
{
    final SaveAsDialog controller;

    SaveAsReplaceConfirmListener(SaveAsDialog controller)
    {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        controller.save();

    }
}
