/*
 * Records that the underline setting was touched by adding UNDERLINE to the owning dialog's
 * changedProperties on every toggle, whether on or off.
 */
package unnamed;

import android.widget.CompoundButton;

class UnderlineToggleListener implements CompoundButton.OnCheckedChangeListener {
    final FontFormatDialog owner;

    UnderlineToggleListener(FontFormatDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        owner.changedProperties.add(FontAttribute.UNDERLINE);
    }
}
