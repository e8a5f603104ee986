package unnamed;

import android.content.DialogInterface;

class DismissDialogListener3
  implements DialogInterface.OnClickListener
{
  final MessageDialog2 outer;
  
  DismissDialogListener3(MessageDialog2 outerValue)
  {
    outer = outerValue;
  }
  
  /**
   * Every button dismisses the dialog; which is ignored.
   */
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
