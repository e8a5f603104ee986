/*
 * Holds a drawable icon with its label and an optional description; the two-argument constructor
 * leaves description null.
 */
package unnamed;

import android.graphics.drawable.Drawable;

class IconEntry
{
    Drawable icon;
    String label;
    String description;

    IconEntry( Drawable icon, String label )
    {
        this.icon = icon;
        this.label = label;
    }

    IconEntry( Drawable icon, String label, String description )
    {
        this.icon = icon;
        this.label = label;
        this.description = description;
    }
}
