/*
 * Click handler that asks the owning about dialog to open its link, passing the context it was
 * created with.
 */
package unnamed;

import android.content.Context;
import android.view.View;

class ContextClickListener implements View.OnClickListener {
    final AboutDialog owner;
    final Context context;
    
    ContextClickListener(final AboutDialog owner, final Context context) {
        this.owner = owner;
        this.context = context;
    }
    
    @Override
    public void onClick(final View view) {
        owner.openAboutUrl(context);
    }
}
