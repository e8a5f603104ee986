/*
 * Shows a dialog of four new-document choices built once in the constructor. The chosen label goes
 * to DocumentActions together with the activity and the name stored at construction. The click
 * listener receives this chooser and the same label array the dialog uses. show only displays the
 * prepared dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.qo.android.base.ResourceHelper;

public class NewDocumentChooser
    {
        Dialog dialog;
        protected final Activity activity;
        private DocumentActions documentHandler;
        private String documentName;

        public NewDocumentChooser(Activity activity, DocumentActions documentHandler, String documentName)
        {
            this.activity = activity;
            this.documentHandler = documentHandler;
            this.documentName = documentName;
            final String[] newDocumentTypes = getNewDocumentTypes(activity);
            // Items and listener share one array, so a position in the dialog is the same index in
            // newDocumentTypes.
            dialog = new AlertDialog.Builder(activity).setTitle(ResourceHelper
                    .getStringId("new_document")).setItems(newDocumentTypes,
                    new DocumentTypeClickListener(this, newDocumentTypes)).create();
        }

        public void show()
        {
            dialog.show();
        }

        /** Creates a new document of the selected type.
         * @param filename the selected document type
         */
        public void openDocument(String filename)
        {
            // Forwards the selected label, the owning activity and the document name given to the
            // constructor.
            documentHandler.returnNewDocument(filename, this.activity, documentName);
        }

        /**
         * The order here fixes the order of dialog items. Each label is looked up by resource name
         * through ResourceHelper and resolved with the given context.
         */
        public String[] getNewDocumentTypes(Context context)
        {
            return new String[]
                    {
                            context.getString(ResourceHelper.getStringId("new_document_2007")), context.getString(ResourceHelper.getStringId("new_document_2003")),
                            context.getString(ResourceHelper.getStringId("new_spreadsheet_2007")), context.getString(ResourceHelper.getStringId("new_spreadsheet_2003"))
                    };
        }
    }
