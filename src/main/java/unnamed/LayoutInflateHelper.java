/*
 * Inflates a layout resource looked up by name, with no parent view, and sets the root view's
 * minimum width to 280 before returning it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.qo.android.base.ResourceHelper;

public class LayoutInflateHelper
{
    public static View inflateLayout(final Context context, final String resName)
    {
        int layoutId = ResourceHelper.getLayoutId(resName);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(layoutId, null);
        view.setMinimumWidth(280);
        return view;
    }
}
