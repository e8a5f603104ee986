package unnamed;

import android.widget.Button;

/**
 * Enables the go-to dialog's OK button only while a number is typed.
 */
class GoToTextWatcher extends FileNameTextWatcher
{
    final GoToDialog owner;

    GoToTextWatcher(GoToDialog owner, Button button)
    {
        super(null, button);
        this.owner = owner;
    }

    @Override
    boolean enables(String text)
    {
        return owner.isNotEmpty(text);
    }
}
