package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Turns the go-to-cell dialog's OK button on while the address field holds text.
 */
class CellFieldWatcher implements TextWatcher {

    private final GotoCellDialog owner;

    CellFieldWatcher(GotoCellDialog owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.okButton.setEnabled(owner.isValidInput(s.toString()));
    }
}
