/*
 * Adds nothing to DocumentActions and only passes the Android Context to its constructor.
 */
package unnamed;

import android.content.Context;

public class ContextWidget extends DocumentActions
{

    public ContextWidget(Context context)
    {
        super(context);
    }
}
