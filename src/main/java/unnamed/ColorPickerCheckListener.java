/*
 * Toggles a color picker between its chosen color and transparent when a checkbox changes, keeping
 * the chosen color so that unchecking restores it.
 */
package unnamed;

import android.graphics.Color;
import android.widget.CompoundButton;

import com.qo.android.quicksheet.dialogs.QSColorPickerView;

public class ColorPickerCheckListener implements CompoundButton.OnCheckedChangeListener {

    final QSColorPickerView pickerView;

    public ColorPickerCheckListener(QSColorPickerView pickerView) {
        this.pickerView = pickerView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {

            // The paint's current color is saved as the selected color before it is replaced, so
            // this read must come first; invalidate then redraws the picker.
            QSColorPickerView.setSelectedColor(pickerView, QSColorPickerView.getColorPaint(pickerView).getColor());
            QSColorPickerView.getColorPaint(pickerView).setColor(Color.TRANSPARENT);
            pickerView.invalidate();
        } else {

            QSColorPickerView.getColorPaint(pickerView).setColor(QSColorPickerView.getSelectedColor(pickerView));
            pickerView.invalidate();
        }

    }
}
