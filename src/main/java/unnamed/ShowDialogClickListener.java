package unnamed;

import android.content.Context;
import android.view.View;

import com.qo.android.quickcommon.ui.QOCenterFilledButtonView;

class ShowDialogClickListener implements View.OnClickListener {
    final FontFormatDialog owner;
    final Context context;
    final QOCenterFilledButtonView button;

    ShowDialogClickListener(FontFormatDialog owner, Context context, QOCenterFilledButtonView button) {
        this.owner = owner;
        this.context = context;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        // Opens ColorWheelDialog starting from the owner's current font colour. The result goes
        // to a FontColorListener built on this listener.
        new ColorWheelDialog(context, new FontColorListener(this), owner.getFontColor()).show();
    }
}
