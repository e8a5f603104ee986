package unnamed;

import android.content.Context;
import android.view.View;

import com.qo.android.quickcommon.ui.QOCenterFilledButtonView;

class ExecuteClickListener implements View.OnClickListener {
    final FontFormatDialog owner;
    final Context context;
    final QOCenterFilledButtonView button;

    ExecuteClickListener(FontFormatDialog owner, Context context, QOCenterFilledButtonView button) {
        this.owner = owner;
        this.context = context;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        // Opens ColorPickerDialog starting from the owner's current fill colour. The result goes to a
        // FillColorListener built on this listener.
        new ColorPickerDialog(context, new FillColorListener(this), owner.getFillColor()).show();
    }
}
