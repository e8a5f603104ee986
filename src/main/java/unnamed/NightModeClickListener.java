/*
 * Handles a click in the settings dialog. It commits the settings and, when a receiver is
 * registered, sends the night-mode colors and a code for the selected item. It then dismisses the
 * clicked dialog.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;

import com.qo.android.base.ResourceHelper;

class NightModeClickListener implements DialogInterface.OnClickListener {
    final SettingsDialog dialog;

    final Context context;

    NightModeClickListener(SettingsDialog dialog, Context context) {
        super();
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface di, int which) {
        // Settings are committed even when no receiver is set.
        dialog.commitSettings(context);
        if (dialog.receiver != null) {
            int itemPosition = dialog.spinner.getSelectedItemPosition();
            // Both color arrays are indexed by the same spinner position, so each must have an
            // entry there; position 1, for example, sends entry 1 of each array as BG and FG.
            String[] bgColors = context.getResources().getStringArray(ResourceHelper.getArrayId("night_mode_bg_colors"));
            String[] textColors = context.getResources().getStringArray(ResourceHelper.getArrayId("night_mode_text_colors"));

            Bundle dataBundle = new Bundle();
            dataBundle.putInt("BG", Color.parseColor(bgColors[itemPosition]));
            dataBundle.putInt("FG", Color.parseColor(textColors[itemPosition]));
            int statusCode;
            // Positions 0, 1 and 2 map to codes 1, 2 and 3; any other position sends -1, with the
            // colors still attached.
            switch (itemPosition) {
                case 0:
                    statusCode = 1;
                    break;
                case 1:
                    statusCode = 2;
                    break;
                case 2:
                    statusCode = 3;
                    break;
                default:
                    statusCode = -1;
                    break;
            }
            dialog.receiver.send(statusCode, dataBundle);
        }

        di.dismiss();
    }
}
