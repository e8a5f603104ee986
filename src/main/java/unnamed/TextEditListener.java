package unnamed;

/**
 * Hears of the formula bar's text: its changes and the back key, which ends the edit.
 */
public interface TextEditListener {
    void onTextChanged(CharSequence text, int start, int before, int count);

    boolean cancelEdit();
}
