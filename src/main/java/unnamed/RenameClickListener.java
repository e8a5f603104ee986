/*
 * A click passes the EditText's content to the callback, dismisses the holder's dialog, and then
 * calls scheduleRedraw(false) on the drawable.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

class RenameClickListener
    implements View.OnClickListener
{
    final EditTextDialog dialogHolder;
    final EditableHolder callback;
    final EditText input;
    final CachedDrawable fileHolder;

    RenameClickListener( EditTextDialog dialogHolder,
                         EditableHolder callback,
                         EditText input,
                         CachedDrawable fileHolder )
    {
        this.dialogHolder = dialogHolder;
        this.callback = callback;
        this.input = input;
        this.fileHolder = fileHolder;
    }

    public void onClick( View v )
    {
        // EditText.getText() returns the field's own Editable, so the callback gets the live
        // buffer rather than a String.
        callback.setEditable( input.getText() );
        dialogHolder.dialog.dismiss();
        fileHolder.scheduleRedraw( false );
    }
}
