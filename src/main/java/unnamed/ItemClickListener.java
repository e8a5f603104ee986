/*
 * Dialog click handler that opens the document named at the clicked position in items through the
 * owning chooser, then dismisses the chooser's dialog. The which index must lie within the items
 * array.
 */
package unnamed;

import android.content.DialogInterface;

class ItemClickListener implements DialogInterface.OnClickListener {
    final NewDocumentChooser owner;
    final String[] items;

    ItemClickListener(NewDocumentChooser newDocumentDialog2, String[] items) {
        owner = newDocumentDialog2;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.openDocument(items[which]);
        owner.dialog.dismiss();
    }
}
