/*
 * Shows a fullscreen splash dialog whose icon fades in and then out. The layout and the icon view
 * are looked up by resource name through ResourceHelper.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.qo.android.base.ResourceHelper;

public class SplashDialog {

    Dialog dialog;
    private Context context;
    ImageView icon;

    public SplashDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        dialog.setContentView(ResourceHelper.getLayoutId("splash"));
        icon = (ImageView) dialog.findViewById(ResourceHelper.getViewId("about_icon"));
    }

    public void showSplash() {
        // true makes the child animations share the set's interpolator.
        AnimationSet animationSet = new AnimationSet(true);

        Animation anim = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);

        animationSet.addAnimation(anim);

        anim = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
        anim.setStartOffset(1000);

        animationSet.addAnimation(anim);
        // setDuration on a set applies to each child, so the fade-in runs from 0 to 2000 ms and
        // the fade-out from 1000 to 3000 ms.
        animationSet.setDuration(2000);
        icon.startAnimation(animationSet);

        animationSet.setAnimationListener(new SplashAnimationEndListener(this));
        dialog.show();

    }

    public void setDismissListener(DialogInterface.OnDismissListener l) {
        dialog.setOnDismissListener(l);
    }

    public Dialog getDialog() {
        return dialog;
    }
}
