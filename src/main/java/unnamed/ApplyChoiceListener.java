/*
 * Dialog button handler that ignores which button fired and passes its stored FileListAdapter to
 * applySort on the owning SortDialog.
 */
package unnamed;

import android.content.DialogInterface;

class ApplyChoiceListener implements DialogInterface.OnClickListener {
    final SortDialog owner;
    final FileListAdapter choice;

    ApplyChoiceListener(SortDialog owner, FileListAdapter choice) {
        this.owner = owner;
        this.choice = choice;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        owner.applySort(choice);
    }
}
