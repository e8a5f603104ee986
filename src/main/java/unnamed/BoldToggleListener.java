package unnamed;

import android.widget.CompoundButton;

class BoldToggleListener implements CompoundButton.OnCheckedChangeListener {
    final FontFormatDialog owner;

    BoldToggleListener(FontFormatDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // Only marks BOLD as changed; the checked state is read when the dialog applies.
        owner.changedProperties.add(FontAttribute.BOLD);
    }
}
