package unnamed;

import android.content.DialogInterface;

class DismissDialogListener3
  implements DialogInterface.OnClickListener
{
  final TitledMessageDialog outer;
  
  DismissDialogListener3(TitledMessageDialog outerValue)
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
