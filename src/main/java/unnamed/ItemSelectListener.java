/*
 * Records the tapped position as the owning SortDialog's selectedSort without applying any sort.
 */
package unnamed;

import android.content.DialogInterface;

class ItemSelectListener implements DialogInterface.OnClickListener {
    final SortDialog owner;

    ItemSelectListener(SortDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.selectedSort = which;
    }
}
