/*
 * Touch handler that asks the owning about dialog to open its link, using the stored context, when
 * a touch is released.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

class ContextTouchListener implements View.OnTouchListener {
    final AboutDialog owner;
    final Context context;
    
    ContextTouchListener(final AboutDialog owner, final Context context) {
        this.owner = owner;
        this.context = context;
    }
    
    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        // The touch is consumed only on release, and every other action passes through.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            owner.openAboutUrl(context);
            return true;
        }
        // Press and move events return false, leaving them to the view's other handling.
        return false;
    }
}
