package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qo.android.base.ResourceHelper;
import com.qo.logger.Log;

import java.util.Timer;

public class AboutDialog {
    
    static int defaultDelay = 50;    
    
    Dialog dialog;
    
    /* Timer that drives the animation while the dialog is shown. */
    Timer animationTimer;
    
    private boolean animated;
    
    /**
     * Builds the About dialog from the about_base layout. Touches and clicks
     * on the about_url view are handled by listeners bound to this dialog.
     * 
     * @param context Context to inflate the layout in.
     * @param animated Whether showing the dialog starts the animation timer.
     */
    public AboutDialog(Context context, boolean animated) {
        super();
        View base = LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId("about_base"), null);
        // Minimum width is in pixels, so the dialog is never laid out narrower than 280 px,
        // whatever the screen density.
        base.setMinimumWidth(280);
        TextView link = (TextView) base.findViewById(ResourceHelper.getViewId("about_url"));
        link.setOnTouchListener(new ContextTouchListener(this, context));
        link.setOnClickListener(new ContextClickListener(this, context));
        dialog = new AppDialogBuilder(context).setView(base).setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton(android.R.string.ok, new AboutOkListener(this)).create();
        this.animated = animated;
    }

    /**
     * Open the URL associated with the QO_ABOUT_URL resource in this context.
     * 
     * @param context Context that holds the QO_ABOUT_URL resource.
     */
    final void openAboutUrl(Context context) {
        try {
            // The device query string is appended straight onto the QO_ABOUT_URL text, so that
            // resource must end where a query can follow. Intent.getIntent parses the combined
            // string as a URI.
            Intent intent = Intent.getIntent(context.getResources()
                    .getString(ResourceHelper.getStringId("QO_ABOUT_URL"))
                    + DeviceQueryBuilder.buildQueryString(context));
            context.startActivity(intent);
        } catch (Throwable e) {
        	/* Opening the URL failed; the error is only logged. */
            Log.error(e);
        }
    }
    
    /**
     * Show this About dialog, first starting the animation timer if
     * animation has been activated.
     */
    public void show() {    	
        if (animated) {        	
            /* Start our timer to fire every 100 ms. */
        	animationTimer = new Timer();
        	CountdownTask task = new CountdownTask(this);
            // A delay of 0 fires the first tick at once. The task runs on the Timer's background
            // thread, not on the UI thread.
            animationTimer.schedule(task, 0L, 100L);
        }
        dialog.show();
    }
}
