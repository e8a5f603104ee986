/*
 * Records that the strike-through setting was touched by adding STRIKE to the owning dialog's
 * changedProperties on every toggle, whether on or off.
 */
package unnamed;

import android.widget.CompoundButton;

class StrikeToggleListener implements CompoundButton.OnCheckedChangeListener {
    final FontFormatDialog owner;

    StrikeToggleListener(FontFormatDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        owner.changedProperties.add(FontAttribute.STRIKE);
    }
}
