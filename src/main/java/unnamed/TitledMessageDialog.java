package unnamed;

import android.app.AlertDialog;
import android.content.Context;

public class TitledMessageDialog {
   private AlertDialog dialog;

   public TitledMessageDialog(Context context, int titleId, int messageId) {
      // 17039370 is android.R.string.ok, used as the label of the dismiss button.
      this.dialog = (new AlertDialog.Builder(context)).setTitle(titleId).setMessage(messageId).setNegativeButton(17039370, new TitledMessageOkListener(this)).create();
      // Registered with MediaStateReceiver on creation, before show() is called.
      MediaStateReceiver.setProgressDialog(this.dialog);
   }

   public TitledMessageDialog(Context context, int titleId, String message) {
      this.dialog = (new AlertDialog.Builder(context)).setTitle(titleId).setMessage(message).setNegativeButton(17039370, new TitledMessageOkListener(this)).create();
      MediaStateReceiver.setProgressDialog(this.dialog);
   }

   public void show() {
      this.dialog.show();
   }
}
