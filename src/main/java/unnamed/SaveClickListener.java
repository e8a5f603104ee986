/*
 * Handles the save button of the SaveAsDialog. It reads and trims the typed name, builds the
 * target File from the controller's full path, and either saves or asks for confirmation first.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.qo.android.base.ResourceHelper;

import java.io.File;

/**
 * Validates the entered file name and saves, asking for confirmation first
 * when an existing file would be overwritten.
 */
class SaveClickListener implements View.OnClickListener
{

    final SaveAsDialog controller;

    SaveClickListener(SaveAsDialog controller)
    {
        this.controller = controller;
    }

    @Override
    public void onClick(View clickedItem)
    {
        String enteredFilename = ((TextView)controller.dialog.findViewById(ResourceHelper.getViewId("file_name"))).getText().toString().trim();
        String filePath = controller.getFullPath();
        File f = new File(filePath);

        // An invalid name ends the click here, with neither a save nor a prompt.
        if(FileUtils.validateFileName(controller.context, enteredFilename))
        {
            // Confirmation is asked only for an existing file when the typed name differs from
            // fileBaseName or overwriteAllowed is set. A missing file, or the unchanged name
            // without that flag, saves directly.
            if(f.exists() && (!enteredFilename.equals(controller.fileBaseName) || controller.overwriteAllowed))
            {
                controller.confirmOverwrite();
            }
            else
            {
                controller.save();
            }
        }
    }

}
