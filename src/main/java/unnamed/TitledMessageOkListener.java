/*
 * Button handler that dismisses its dialog whichever button is pressed. The TitledMessageDialog
 * passed in is only stored.
 */
package unnamed;

import android.content.DialogInterface;

class TitledMessageOkListener
  implements DialogInterface.OnClickListener
{
  final TitledMessageDialog outer;
  
  TitledMessageOkListener(TitledMessageDialog outerValue)
  {
    outer = outerValue;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
