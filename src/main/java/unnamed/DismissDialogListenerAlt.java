package unnamed;

import android.content.DialogInterface;

class DismissDialogListenerAlt
  implements DialogInterface.OnClickListener
{
  final MessageDialog2 outer;
  
  DismissDialogListenerAlt(MessageDialog2 outerValue)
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
