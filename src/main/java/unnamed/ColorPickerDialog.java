/*
 * Builds a dialog around an inflated colour-picker layout. The picker view starts at the given
 * colour and reports selections to a ChainedSelectionListener that holds both this dialog and the
 * caller's callback. Its no-fill checkbox is bound as checked when the colour is 0. Nothing
 * appears until show is called.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.qo.android.base.ResourceHelper;
import com.qo.android.quicksheet.dialogs.QSColorPickerView;

public class ColorPickerDialog
{
    Dialog dialog;

    public ColorPickerDialog(Context c, ColorSelectionListener callback, int color)
    {
        View vg = LayoutInflateHelper.inflateLayout(c, "dlg_qs_color_picker");
        vg.setMinimumWidth(220);

        dialog = new Dialog(c);
        dialog.setTitle(ResourceHelper.getStringId("pick_color"));

        ChainedSelectionListener listener = new ChainedSelectionListener(this, callback);

        QSColorPickerView colorPicker = (QSColorPickerView) vg.findViewById(ResourceHelper.getViewId("colorview_colorpicker"));
        colorPicker.setColorListener(listener);
        colorPicker.setColor(color);
        colorPicker.bindCheckBox((CheckBox) vg.findViewById(ResourceHelper.getViewId("nofill_colorpicker")), color == 0);

        dialog.setContentView(vg);
    }

    public void show()
    {
        if (dialog != null)
            dialog.show();
    }
}
