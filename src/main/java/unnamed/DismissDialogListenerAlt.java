package unnamed;

import android.content.DialogInterface;

class DismissDialogListenerAlt
  implements DialogInterface.OnClickListener
{
  final TitledMessageDialog outer;
  
  DismissDialogListenerAlt(TitledMessageDialog outerValue)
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
