/*
 * Saves into the given location under the typed name and closes the owning dialog only when the
 * save succeeds. The name is trimmed, given the expected extension where needed, checked against
 * the original extension and for validity, and then handed to the owner.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

class SaveAsClickListener implements View.OnClickListener {

    final SaveDialog owner;
    final EditText nameField;
    final String extension;
    final String baseName;
    final Context context;
    final Uri uri;

    SaveAsClickListener(SaveDialog paramSaveDialog, EditText paramEditText, String paramString1, String paramString2, Context paramContext, Uri paramUri) {
        this.owner = paramSaveDialog;
        this.nameField = paramEditText;
        this.extension = paramString1;
        this.baseName = paramString2;
        this.context = paramContext;
        this.uri = paramUri;
    }

    @Override
    public void onClick(View view) {
        String fileName = this.nameField.getText().toString().trim();

        // 46 is the '.' character, so a name with no dot gets the extension appended.
        if (fileName.indexOf(46) == -1) {
            fileName += this.extension;
        }

        int dotPosition = fileName.lastIndexOf(46);

        // A name whose last dot starts a different suffix also gets the extension, compared
        // ignoring case, e.g. with ".docx", "a.txt" becomes "a.txt.docx".
        if ((dotPosition != -1) && (!fileName.substring(dotPosition).equalsIgnoreCase(this.extension))) {
            fileName += this.extension;
        }

        String originalExtension = FileUtils.getExtension(this.baseName + this.extension);
        FileUtils.getExtension(fileName);
        String retainedExtension = FileUtils.keepOriginalExtension(this.context, originalExtension, fileName);

        // The checks short-circuit left to right, so saveToFolder runs only for a valid name with
        // a non-null retained extension.
        if ((retainedExtension != null) && (FileUtils.validateFileName(this.context, fileName)) && (owner.saveToFolder(fileName, this.context, this.uri))) {
            owner.dismiss();
        }
    }
}
