/*
 * Cancelling the dialog finishes the activity held by the owning CancelDismissListener.
 */
package unnamed;

import android.content.DialogInterface;

class FinishOnCancelListener implements DialogInterface.OnCancelListener {
   final CancelDismissListener owner;

   FinishOnCancelListener(CancelDismissListener owner) {
      this.owner = owner;
   }

   @Override
   public void onCancel(DialogInterface dialog) {
      this.owner.activity.finish();
   }
}
