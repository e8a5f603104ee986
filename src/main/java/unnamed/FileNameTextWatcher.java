package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

/**
 * Keeps the save button enabled only while the name field holds more than blanks; a subclass
 * gives its own enabling test.
 */
class FileNameTextWatcher implements TextWatcher
{
    final Button button;

    FileNameTextWatcher(SaveAsDialog owner, Button button)
    {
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
        button.setEnabled(enables(s.toString()));
    }

    boolean enables(String text)
    {
        return text.trim().length() > 0;
    }
}
