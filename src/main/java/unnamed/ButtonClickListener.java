/*
 * Sends clicks from the multiple-selection buttons to the file manager's static operations on its
 * selected entries. The action is chosen by comparing the clicked view's id with ids looked up by
 * resource name.
 */
package unnamed;

import android.view.View;

import com.qo.android.base.ResourceHelper;
import com.qo.android.filemanager.QuickofficeFileManager;

/**
 *
 *   button click handler
 *
 */
public class ButtonClickListener implements View.OnClickListener
{
    /**
     * Filemanager
     */
    final QuickofficeFileManager manager;

    /**
     * Constructor
     * @param manager the filemanager
     */
    private ButtonClickListener(QuickofficeFileManager manager)
    {
        super();
        this.manager = manager;
    }

    public ButtonClickListener(QuickofficeFileManager manager, AccessTag tag)
    {
        this(manager);
    }

    /**
     * Handles clicks on the multiple selection buttons
     * @param view the view that was clicked
     */
    @Override
    public void onClick(View view)
    {
        int vid = view.getId();
        // The ids are resolved by name on every click, and a view that matches none of the three
        // does nothing.
        if (vid == ResourceHelper.getViewId("delete_multiple_selection"))
        {
            QuickofficeFileManager.deleteSelectedEntriesOf(manager);
        }

        else if (vid == ResourceHelper.getViewId("copy_multiple_selection"))
        {
            // Copy passes 1 and cut passes 2 to the same method.
            QuickofficeFileManager.applyToSelectedItemsOf(manager, 1);
        }

        else if (vid == ResourceHelper.getViewId("cut_multiple_selection"))
        {
            QuickofficeFileManager.applyToSelectedItemsOf(manager, 2);
        }
    }

}
