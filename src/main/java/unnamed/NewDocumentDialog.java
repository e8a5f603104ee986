package unnamed;

import android.app.Activity;
import android.content.Context;

import com.qo.android.base.ResourceHelper;
import com.qo.android.quickword.Quickword;

public class NewDocumentDialog extends NewDocumentChooser {
    
    public NewDocumentDialog(Activity activity, DocumentActions actions, String newDocList) {
        super(activity, actions, newDocList);        
    }

    @Override
    public void openDocument(String type) {
        // With unsaved changes, the chosen type is stored and page dialog 2 is shown instead of opening
        // the document at once.
        if (((Quickword) activity).isDocumentModified()) {
            ((Quickword) activity).setTitleText(type);
            ((Quickword) activity).showUnsavedChangesDialog(2);
        } else {
            super.openDocument(type);
        }
    }
    
    @Override
    public String[] getNewDocumentTypes(Context context) {
        // new_document_2007 comes first and new_document_2003 second.
        return new String[] { context.getString(ResourceHelper.getStringId("new_document_2007")),
                context.getString(ResourceHelper.getStringId("new_document_2003")) };
    }

}
