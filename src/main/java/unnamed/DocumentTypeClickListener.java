package unnamed;

import android.content.DialogInterface;

/**
 * A tap on a type in the new-document list creates a blank document of that type.
 */
class DocumentTypeClickListener implements DialogInterface.OnClickListener
{
    final NewDocumentChooser owner;
    final String[] types;

    DocumentTypeClickListener(NewDocumentChooser owner, String[] types)
    {
        this.owner = owner;
        this.types = types;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        owner.openDocument(types[which]);
    }
}
