/*
 * Dialog button handler that dismisses the dialog it was clicked in, the same way whichever button
 * was pressed.
 */
package unnamed;

import android.content.DialogInterface;

class AboutOkListener implements DialogInterface.OnClickListener {
    final AboutDialog owner;
    
    AboutOkListener(final AboutDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        dialogInterface.dismiss();
    }
}
