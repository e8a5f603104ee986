/*
 * Caches one file row's widgets and checked state; the views start as null until they are
 * assigned.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class FileViewHolder
{
    boolean checked;
    ImageView icon      = null;
    CheckBox checkBox   = null;
    TextView title      = null;
    TextView subtitle   = null;
}
