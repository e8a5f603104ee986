package unnamed;

import android.content.DialogInterface;

/**
 * Dismisses the dialog for any button, because the which argument is not checked.
 */
class DismissClickListener6 implements DialogInterface.OnClickListener {
    final AboutDialog owner;
    
    DismissClickListener6(final AboutDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        dialogInterface.dismiss();
    }
}
