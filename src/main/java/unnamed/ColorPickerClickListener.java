/*
 * Opens a color-wheel dialog when the button is clicked, seeded with the owning dialog's current
 * font color and titled with the "pick_color" string resource. The chosen color comes back through
 * a new ColorPickedListener that wraps this listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.qo.android.base.ResourceHelper;
import com.qo.android.quickcommon.ui.QOCenterFilledButtonView;

class ColorPickerClickListener
        implements View.OnClickListener {

    final ColorSettingsDialog owner;
    final Context context;
    final QOCenterFilledButtonView button;

    ColorPickerClickListener(ColorSettingsDialog paramc, Context paramContext, QOCenterFilledButtonView paramQOCenterFilledButtonView) {
        this.owner = paramc;
        this.context = paramContext;
        this.button = paramQOCenterFilledButtonView;
    }

    @Override
    public void onClick(View view) {
        new ColorWheelDialog(this.context, new ColorPickedListener(this), owner.fontColor, context.getString(ResourceHelper.getStringId("pick_color"))).show();
    }
}
