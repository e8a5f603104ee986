/*
 * Handles Tab and Enter on key-down in a text field: each strips its own character from the field,
 * and Enter also presses the OK button when text remains.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

class EditTextKeyListener implements View.OnKeyListener {

    final SaveAsDialog owner;
    final EditText input;
    final Button okButton;

    EditTextKeyListener(SaveAsDialog owner, EditText input, Button okButton) {
        this.owner = owner;
        this.input = input;
        this.okButton = okButton;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        boolean consumed;
    
        // Only key-down events are handled, so the matching key-up falls through to the last
        // branch and is not consumed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_TAB && event.getAction() == KeyEvent.ACTION_DOWN) {

            String value = input.getText().toString();
            value = value.replaceAll("\t", "");
            input.setText(value);

            consumed = true;

        } else
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {

                String value = input.getText().toString();
                value = value.replaceAll("\n", "");
                input.setText(value);

                // OK is clicked only for non-empty text; for example, a field holding just a
                // newline becomes empty and nothing is submitted, though the key is still
                // consumed.
                if (value.length() > 0) {

                    okButton.performClick();
                }

                consumed = true;

            } else {

                consumed = false;
            }

        return consumed;

    }
    
}
