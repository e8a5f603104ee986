package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.qo.android.quicksheet.Quicksheet;

/**
 * Click listener for the sheet selection dialog.
 */
class SheetChoiceListener implements DialogInterface.OnClickListener {

    final SingleChoiceDialog owner;
    final int selectedIndex;
    final SheetTab[] choices;
    final Context context;

    SheetChoiceListener(SingleChoiceDialog owner, int selectedIndex, SheetTab[] choices, Context context) {
        this.owner = owner;
        this.selectedIndex = selectedIndex;
        this.choices = choices;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
        // Indexes from 0 up are checked. Tapping the chart sheet that is already selected
        // matches this branch and keeps the dialog open.
        if (selectedIndex >= 0
                && selectedIndex < choices.length
                && position >= 0
                && position < choices.length
                && (choices[selectedIndex].isChartSheet() && selectedIndex == position)) {
            // picking the already selected chart sheet again leaves the dialog open
        } else {
            // Re-picking the current item just dismisses. Other positions post an action, and
            // context must be a Quicksheet or the cast throws.
            if (selectedIndex != position) {
                ((Quicksheet) context).postDelayedAction(position);
            }
            dialog.dismiss();
        }
    }
}
