/*
 * Gets and sets an Android Editable text buffer held by the implementer.
 */
package unnamed;

import android.text.Editable;

public interface EditableHolder
{
	Editable getEditable();
    void setEditable(Editable value);
}
