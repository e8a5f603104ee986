package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

/**
 * Enables the go-to dialog's OK button only while a number is typed.
 */
class GoToTextWatcher implements TextWatcher
{
    final GoToDialog owner;
    final Button button;

    GoToTextWatcher(GoToDialog owner, Button button)
    {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        button.setEnabled(owner.isNotEmpty(s.toString()));
    }
}
