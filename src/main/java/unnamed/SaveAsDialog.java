/*
 * Shows a save-as dialog prefilled with the folder and base name of a document URI, and hands the
 * chosen full path to a FileActionListener. The constructor builds the dialog with no Save
 * handler. show displays it and only then attaches the click, text and key listeners, so those
 * controls react only after show has run. save rebuilds the path from the two fields plus the
 * original extension. It refuses an existing read-only file with an error alert and otherwise
 * dismisses the dialog and calls the listener. confirmOverwrite offers a replace prompt whose
 * answers are handled by separate listener classes.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.qo.android.base.ResourceHelper;

import java.io.File;

public class SaveAsDialog
{

    boolean overwriteAllowed;
    private String fileExtension;
    Dialog dialog;
    String fileBaseName;
    Context context;
    private FileActionListener saver;

    public SaveAsDialog(Context ctx, FileActionListener fileactionlistener, Uri uri, boolean allowOverwrite)
    {
        saver = fileactionlistener;
        context = ctx;
        overwriteAllowed = allowOverwrite;
        LayoutInflater layoutinflater = LayoutInflater.from(ctx);
        View view = layoutinflater.inflate(ResourceHelper.getLayoutId("dlg_save_as"), null);
        EditText pathField = (EditText)view.findViewById(ResourceHelper.getViewId("file_path"));
        // Keeps everything up to and including the last separator, so for /sdcard/docs/a.doc the
        // path field gets /sdcard/docs/ before toStoragePath converts it.
        pathField.setText(FileUtils.toStoragePath(uri.getPath().substring(0, uri.getPath().lastIndexOf(File.separator) + 1)));
        EditText nameField = (EditText)view.findViewById(ResourceHelper.getViewId("file_name"));
        // The extension is held apart from the editable name, and getFullPath appends it
        // unchanged, so the user cannot change the file type here.
        fileExtension = FileUtils.getExtension(uri.getLastPathSegment());
        fileBaseName = FileUtils.removeExtension(uri.getLastPathSegment());
        nameField.setText(fileBaseName);
        AppDialogBuilder appdialogbuilder = new AppDialogBuilder(ctx);
        dialog = appdialogbuilder.setTitle(ResourceHelper.getStringId("save_as")).setView(view).setPositiveButton(ResourceHelper.getStringId("save"), null).setNegativeButton(android.R.string.cancel, null).create();
    }

    private void showReadOnlyError(String s)
    {
        AppDialogBuilder alertdialoghelper = UiUtils.createHelper(context);
        alertdialoghelper.setMessage(context.getResources().getString(ResourceHelper.getStringId("file_is_read_only")) + "\n" + s).setNegativeButton(android.R.string.ok, null).create().show();
    }

    final void save()
    {
        UiUtils.hideKeyboard(dialog.getWindow());
        String s = getFullPath();
        File file = new File(s);
        // A path that does not exist yet passes. Only an existing, non-writable file stops the
        // save, and the dialog then stays open behind the error.
        if(file.exists() && !file.canWrite())
        {
            showReadOnlyError(s);
        } else
        {
            dialog.dismiss();
            saver.onAction(context, s);
        }
    }

    final String getFullPath()
    {
        String s = ((TextView)dialog.findViewById(ResourceHelper.getViewId("file_name"))).getText().toString().trim();
        String s1 = ((TextView)dialog.findViewById(ResourceHelper.getViewId("file_path"))).getText().toString();
        s1 = FileUtils.toMediaPath(s1);
        // The name is appended directly to the path, so the path text must end with a separator.
        // For example, path /x/ and name report give /x/report followed by fileExtension exactly
        // as getExtension returned it.
        return (new StringBuilder()).append(s1).append(s).append(fileExtension).toString();
    }

    final void confirmOverwrite()
    {
        AppDialogBuilder alertdialoghelper = UiUtils.createHelper(context);
        alertdialoghelper.setMessage(ResourceHelper.getStringId("Do_you_want_to_replace")).setPositiveButton(android.R.string.ok, new SaveAsReplaceConfirmListener(this)).setNegativeButton(android.R.string.no, new SaveAsReplaceCancelListener(this)).create().show();
    }

    public void show()
    {
        // Without a dialog there is nothing to show and no listeners get attached.
        if(dialog == null)
            return;
        dialog.show();
        Button button = (Button)dialog.findViewById(android.R.id.button1);
        EditText edittext = (EditText)dialog.findViewById(ResourceHelper.getViewId("file_name"));
        button.setOnClickListener(new SaveClickListener(this));
        edittext.addTextChangedListener(new FileNameTextWatcher(this, button));
        edittext.setOnKeyListener(new EditTextKeyListener(this, edittext, button));
    }
}
