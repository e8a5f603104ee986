/*
 * Records that the italic setting was touched by adding ITALIC to the owning dialog's
 * changedProperties on every toggle, whether on or off.
 */
package unnamed;

import android.widget.CompoundButton;

class ItalicToggleListener implements CompoundButton.OnCheckedChangeListener {
    final FontFormatDialog owner;

    ItalicToggleListener(FontFormatDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        owner.changedProperties.add(FontAttribute.ITALIC);
    }
}
