/*
 * Handles the go-to dialog's OK click by running the holder's goToEntered and then dismissing its
 * dialog.
 */
package unnamed;

import android.view.View;

class GoToOkListener implements View.OnClickListener
{
    final GoToDialog dialogHolder;
    
    GoToOkListener(final GoToDialog dialogHolder) {
        this.dialogHolder = dialogHolder;
    }
    
    @Override
    public void onClick(final View view) {
        this.dialogHolder.goToEntered();
        this.dialogHolder.dialog.dismiss();
    }
}
