/*
 * Callback with an Android Context and a message string, returning nothing.
 */
package unnamed;

import android.content.Context;

public interface FileActionListener {
    public void onAction(Context context, String msg);
}
