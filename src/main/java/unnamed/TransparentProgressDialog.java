/*
 * Progress dialog with a transparent theme and a layout looked up by resource name; back finishes
 * the whole activity, so the context must be an Activity.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.qo.android.base.ResourceHelper;

public class TransparentProgressDialog extends Dialog
{
    final Context context;
    
    public TransparentProgressDialog(final Context context) {
        super(context, ResourceHelper.getStyleId("Theme_Dialog_Transparent"));
        this.setContentView(ResourceHelper.getLayoutId("dlg_simple_progress"));
        this.context = context;
    }
    
    @Override
    public void onBackPressed() {
        ((Activity)this.context).finish();
    }
}
