/*
 * Wraps an AlertDialog that shows a title and a message, the message given as a resource id or as
 * a string. Its single OK button dismisses the dialog through TitledMessageOkListener. Each
 * constructor builds the dialog and hands it to MediaStateReceiver, and show() then displays it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

public class TitledMessageDialog {
   private AlertDialog dialog;

   public TitledMessageDialog(Context context, int titleId, int messageId) {
      // The dismiss button is labelled OK.
      this.dialog = (new AlertDialog.Builder(context)).setTitle(titleId).setMessage(messageId).setNegativeButton(android.R.string.ok, new TitledMessageOkListener(this)).create();
      // Registered with MediaStateReceiver on creation, before show() is called.
      MediaStateReceiver.setProgressDialog(this.dialog);
   }

   public TitledMessageDialog(Context context, int titleId, String message) {
      // Same setup as the resource-id constructor; only the message source differs.
      this.dialog = (new AlertDialog.Builder(context)).setTitle(titleId).setMessage(message).setNegativeButton(android.R.string.ok, new TitledMessageOkListener(this)).create();
      MediaStateReceiver.setProgressDialog(this.dialog);
   }

   public void show() {
      this.dialog.show();
   }
}
