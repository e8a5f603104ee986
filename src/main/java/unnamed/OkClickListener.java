/*
 * Passes each click straight to the owning dialog's onConfirm, and keeps no state besides that
 * owner.
 */
package unnamed;

import android.view.View;

/**
 * The go-to-cell dialog's OK button.
 */
class OkClickListener implements View.OnClickListener {

    private final GotoCellDialog owner;

    OkClickListener(GotoCellDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onConfirm();
    }
}
