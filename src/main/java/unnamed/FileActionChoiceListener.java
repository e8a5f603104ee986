package unnamed;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Handles a single item being selected from the dialog.
 */
class FileActionChoiceListener implements DialogInterface.OnClickListener
{
    /**
     * The dialog that controls the action.
     */
    final FileActionDialog owner;
    
    /**
     * The file being acted on.
     */
    final VirtualFile item;
    
    /**
     * Flag used when listing the available actions.
     */
    final boolean flag;
    
    /**
     * The document against which the operation shall be performed.
     */
    final FileListAdapter target;
    
    /**
     * Model containing the current selection.
     */
    final SelectionModel document;
    
    /**
     * Context processing this event.
     */
    final Context context;
    
    /**
     * Creates a new listener.
     * 
     * @param owner        the dialog that controls the action.
     * @param item        the file being acted on.
     * @param flag        flag used when listing the available actions.
     * @param target      the document against which the operation shall be performed.
     * @param document    model containing the current selection.
     * @param context    context processing this event.
     */
    FileActionChoiceListener( FileActionDialog owner, VirtualFile item, boolean flag, FileListAdapter 
    		target, SelectionModel document, Context context )
    {
        this.owner = owner;
        this.item = item;
        this.flag = flag;
        this.target = target;
        this.document = document;
        this.context = context;
    }
    
    @Override
    public void onClick( DialogInterface dialog, int which )
    {
		owner.entry.perform( owner.entry.getActions(item, flag)[which], item, target,
        document, context );
		
		owner.dialog.dismiss();
    }
}
