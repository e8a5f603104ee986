/*
 * Turns the long-press menu's labels into operations. The constructor looks up every label once
 * from string resources, subclasses decide in getActions which labels to offer, and getItems hands
 * that choice back unchanged. perform then matches the tapped label against the stored ones by
 * text, so the dialog must show exactly these strings.
 */
package unnamed;

import android.content.Context;

import com.qo.android.base.ResourceHelper;
import com.qo.android.filemanager.QuickofficeFileManager;

import java.util.ArrayList;

/**
 * The actions a long press offers on a list entry, as the words the dialog shows, and what each
 * does. getActions picks them for the entry; a recent document offers only open. Share has no
 * action behind it.
 */
abstract class FileTypeProvider
{
    final Context context;
    final VirtualFile file;
    final String location;

    final String renameAction;
    final String deleteAction;
    final String openAction;
    final String shareAction;
    final String detailsAction;

    FileTypeProvider(Context context, VirtualFile file, String location)
    {
        this.context = context;
        this.file = file;
        this.location = location;
        renameAction = label(context, "file_action_rename");
        deleteAction = label(context, "file_action_delete");
        openAction = label(context, "file_action_open");
        shareAction = label(context, "file_action_share");
        detailsAction = label(context, "file_action_details");
    }

    private static String label(Context context, String name)
    {
        // With a null context every label is null, so perform matches nothing and does nothing.
        return context == null ? null : context.getString(ResourceHelper.getStringId(name));
    }

    public abstract String[] getActions(VirtualFile file, boolean recentFiles);

    public String[] getItems(VirtualFile file, boolean recentFiles)
    {
        return getActions(file, recentFiles);
    }

    public void perform(String action, VirtualFile item, FileListAdapter model, SelectionModel selection, Context context)
    {
        DocumentActions actions = new DocumentActions(context);
        // Labels are compared in this order, so two actions with the same text would both run the
        // first matching branch.
        if (action.equals(renameAction))
        {
            actions.processFile(item, model, selection);
        }
        else if (action.equals(deleteAction))
        {
            // Delete only has a list form, so the single item is wrapped in a one-element list.
            ArrayList<VirtualFile> files = new ArrayList<VirtualFile>();
            files.add(item);
            actions.processList(files, model, selection);
        }
        else if (action.equals(openAction))
        {
            // The context argument, not the field, must be a QuickofficeFileManager or the cast
            // throws; the index is the item's position in the adapter.
            new FileItemListener((QuickofficeFileManager) context).openFile(item, model.indexOfFile(item));
        }
        else if (action.equals(detailsAction))
        {
            actions.processProperties(item, new DocumentPropertiesProvider(item), item.getSize(),
                    item.getName());
        }
    }
}
