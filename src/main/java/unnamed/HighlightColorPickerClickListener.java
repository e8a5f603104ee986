/*
 * Opens a color-wheel dialog when the button is clicked, seeded with the owning dialog's current
 * highlight color and titled with the "pick_color_highlight" string resource. The chosen color
 * comes back through a new HighlightColorListener that wraps this listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.qo.android.base.ResourceHelper;
import com.qo.android.quickcommon.ui.QOCenterFilledButtonView;

class HighlightColorPickerClickListener
        implements View.OnClickListener {

    final ColorSettingsDialog owner;
    final Context context;
    final QOCenterFilledButtonView button;

    HighlightColorPickerClickListener(ColorSettingsDialog paramc, Context paramContext, QOCenterFilledButtonView paramQOCenterFilledButtonView) {
        this.owner = paramc;
        this.context = paramContext;
        this.button = paramQOCenterFilledButtonView;
    }

    @Override
    public void onClick(View view) {
        new ColorWheelDialog(context, new HighlightColorListener(this), owner.highlightColor, context.getString(ResourceHelper.getStringId("pick_color_highlight"))).show();
    }
}
