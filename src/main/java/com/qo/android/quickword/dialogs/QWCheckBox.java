package com.qo.android.quickword.dialogs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * Check box of the font format dialog that reports its state as the Boolean a TextStyle takes.
 */
public class QWCheckBox extends CheckBox {

    public QWCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Boolean getState() {
        return Boolean.valueOf(isChecked());
    }
}
