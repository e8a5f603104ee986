/*
 * Spreadsheet variant of the new-document chooser: offers two new spreadsheet types and, before
 * opening a file, asks the Quicksheet activity whether a finish should be scheduled.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.qo.android.base.ResourceHelper;
import com.qo.android.quicksheet.Quicksheet;

public class NewSpreadsheetChooser extends NewDocumentChooser
{
    public NewSpreadsheetChooser(Activity activity, DocumentActions documentActions, String directory)
    {
        super(activity, documentActions, directory);
    }

    @Override
    public void openDocument(String filepath)
    {
    	// Requires the activity to be a Quicksheet. When scheduleFinish returns true, the path
    	// only becomes the title and the unsaved-changes dialog is shown with argument 2; the file
    	// is opened by the base class only otherwise.
    	if (((Quicksheet)activity).scheduleFinish())
    	{
    		((Quicksheet)activity).setTitleText(filepath);
    		((Quicksheet)activity).showUnsavedChangesDialog(2);
    	}
    	else
    	{
    		super.openDocument(filepath);
    	}
    }

	@Override
	public String[] getNewDocumentTypes(Context ctx)
	{
		// Two entries in fixed order, the 2007 format first and the 2003 format second, with
		// labels from string resources.
		return  new String[] {ctx.getString(ResourceHelper.getStringId("new_spreadsheet_2007")), ctx.getString(ResourceHelper.getStringId("new_spreadsheet_2003"))};
	}
}
