package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class SingleChoiceDialog
{
  private Dialog dialog;
  
  public SingleChoiceDialog(SheetTab[] choices, int initialSelection, String title, Context context)
  {
    // choices must be non-empty and initialSelection must index into it.
    String[] selections = new String[choices.length];
    for (int i = 0; i < selections.length; i++) {
      selections[i] = choices[i].getName();
    }
    // XOR with true negates: the dialog is cancelable only when the initial choice is not a
    // chart sheet, which the grid cannot show.
    dialog = new AlertDialog.Builder(context).setTitle(title).setSingleChoiceItems(selections, initialSelection, new SheetChoiceListener(this, initialSelection, choices, context)).setCancelable(choices[initialSelection].isChartSheet() ^ true).create();
  }
  
  public void show()
  {
    dialog.show();
  }
}
