/*
 * Shows a dialog for renaming a file or folder and carries out the rename. The constructor builds
 * the dialog with OK, Enter-key and Cancel handlers and fills in the current name. applyRename
 * puts the original extension back on files, validates the name, and hands it to renameTo.
 * renameTo moves the file and asks before replacing a different existing file. The dialog should
 * be shown through show so the soft keyboard comes up.
 */
package unnamed;

import java.lang.reflect.Method;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.qo.android.base.ResourceHelper;
import com.qo.logger.Log;

public class RenameDialog {

    Dialog dialog;
    final EditText nameField;
    Context context;
    /**
     * Set to true once a valid name reaches renameTo, and reset to false if the move throws.
     */
    boolean renamed;

    public RenameDialog(Context context, VirtualFile item, FileListAdapter document, SelectionModel progressListener) {
        renamed = false;
        this.context = context;
        String title = context.getString(ResourceHelper.getStringId("rename_dlg_title"));
        if (RtlUtils.isRtl()) {
            // U+200F is the right-to-left mark; prefixing it makes the title lay out right to left
            // in RTL locales.
            title = '\u200F'+title;
        }
        View dialogView = LayoutInflateHelper.inflateLayout(context, "rename");
        dialog = (new AppDialogBuilder(context)).setView(dialogView)
            .setPositiveButton(android.R.string.ok, new ConfirmButtonListener(this, context, item, document, progressListener))
            .setOnKeyListener(new EnterKeyListener(this, context, item, document, progressListener))
            .setTitle(title).setNegativeButton(android.R.string.cancel, new RenameCancelListener(this)).create();
        nameField = (EditText) dialogView.findViewById(ResourceHelper.getViewId("new_name"));
        // A directory shows its whole name. A file shows the name with removeExtension applied,
        // and applyRename adds the extension back.
        String fileNameWithoutExtension = FileUtils.removeExtension(item.getName());
        if (item.isDirectory()) {
            nameField.setText(item.getName());
        } else {
            nameField.setText(fileNameWithoutExtension);
        }
        UiUtils.setKeyListener(nameField, dialog.getWindow());
        MediaStateReceiver.setProgressDialog(dialog);
    }

   private String getParentPath(VirtualFile file){
        // The parent is the path up to the last occurrence of the name; for example,
        // /sdcard/docs/a.txt with the name a.txt gives /sdcard/docs/, keeping the trailing
        // separator that renameTo needs before appending.
        int indexOfFileName = file.getPath().lastIndexOf(file.getName());
        return file.getPath().substring(0, indexOfFileName);
    }

    void applyRename(Context context, VirtualFile file, FileListAdapter document, SelectionModel progressListener) {
        String newName = nameField.getText().toString();
        String nameExt = FileUtils.getExtension(file.getName());
        if (!file.isDirectory()) {
            newName = FileUtils.keepOriginalExtension(context, nameExt, newName);
        }
        // When keepOriginalExtension returns null or validation fails, nothing happens: renamed is
        // unchanged and the dialog stays open.
        boolean extensionIsGoodEtc = newName != null && FileUtils.validateFileName(context, newName);
        if (extensionIsGoodEtc) {
            if (!file.isDirectory()) {
            }
            renamed = true;
            renameTo(newName, file, document, progressListener);
        }
    }

    private void renameTo(String newName, VirtualFile from, FileListAdapter sourceFileState, SelectionModel progressListener) {
        try {
            VirtualFile to = new VirtualFile(getParentPath(from)+newName);
            // The comparison ignores case, so a rename that only changes letter case points at the
            // same file. In that case exists() is true but the move goes ahead without a prompt.
            boolean filesFromToAreSameFiles = from.getPath().equalsIgnoreCase(to.getPath());
            if (to.exists()) {
                if (filesFromToAreSameFiles){ //only case-sensitive
                    FileUtils.moveFile(from, sourceFileState, to, context, progressListener, filesFromToAreSameFiles);    
                    dialog.dismiss();
                }else{
                // A different existing target asks for confirmation. ConfirmClickListener receives
                // the move arguments, and this dialog is not closed here.
                Dialog dlg = UiUtils.createHelper(context)
                        .setTitleResId(ResourceHelper.getStringId("Do_you_want_to_replace"))
                        .setOkButton(android.R.string.ok, new ConfirmClickListener(this, from, sourceFileState, to, progressListener, filesFromToAreSameFiles))
                        .setCancelButton(android.R.string.cancel, new NoOpClickListener(this))
                        .build();
                    dlg.show();
                    MediaStateReceiver.setProgressDialog(dlg);
                }
            } else {
                FileUtils.moveFile(from, sourceFileState, to, context, progressListener, filesFromToAreSameFiles);
                dialog.dismiss();
            }
            
        } catch (Exception impossible) {
            // Any failure is logged and leaves renamed false.
            renamed = false;
            Log.error(impossible);
        }
    }

    private void showSoftInput() {
        final Window myWindow = dialog.getWindow();
        final WindowManager.LayoutParams params = myWindow.getAttributes();
        try {
            // Both the constant and setSoftInputMode are reached through reflection, so if the
            // field or method is missing the exception is ignored and the keyboard is simply not
            // forced visible.
            int state = WindowManager.LayoutParams.class.getField("SOFT_INPUT_STATE_VISIBLE").getInt(params);
            Method method = Window.class.getMethod("setSoftInputMode", new Class[] {Integer.TYPE});
            method.invoke(myWindow, state);
        } catch (Exception e) {
        }
    }

    private void showKeyboardDelayed() {
        // Posts DpadCenterPress on the field's root view 200 ms later, after show has made the
        // dialog visible.
        nameField.getRootView().postDelayed(new DpadCenterPress(this), 200L);
    }

    public void show() {
        // The soft input mode is set before the window appears, and focus moves to the name field
        // before the delayed key press.
        showSoftInput();
        dialog.show();
        nameField.requestFocus();
        showKeyboardDelayed();
    }
 }
