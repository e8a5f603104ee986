/*
 * Shows a "go to" dialog that sends a page or slide number to the hosting activity. The
 * constructor reads the maximum number and the navigation type from the activity and builds the
 * dialog. show() then wires the OK button and the text field. When OK is confirmed, goToEntered()
 * parses the field, clamps the value and calls the activity's goTo.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.qo.android.base.ResourceHelper;
import com.qo.android.quickcommon.INavigable;

public class GoToDialog
{
    Dialog dialog;
    EditText pageField;
    private int maxNumber;
    private INavigable navigable;

    /**
     * Returns early when the activity is not an INavigable, so dialog stays null and show() does
     * nothing. The builder gets a null positive listener here, and setupListeners later installs
     * the real one.
     */
    public GoToDialog(Activity activity)
    {
        if (!(activity instanceof INavigable))
            return;
        this.navigable = ((INavigable)activity);
        this.maxNumber = this.navigable.getMaxNavigationNumber();
        View dlgView = LayoutInflater.from(activity).inflate(ResourceHelper.getLayoutId("dlg_goto"), null);
        this.dialog = new AppDialogBuilder(activity).setView(dlgView).setPositiveButton(android.R.string.ok, null).setNegativeButton(android.R.string.cancel, null).setOnKeyListener(new GoToKeyListener(this)).create();
        // Type 1 gives the slide title and type 0 the page title; any other type leaves the dialog
        // untitled.
        switch (this.navigable.getNavigationType())
        {
            case 1:
            this.dialog.setTitle(ResourceHelper.getStringId("gotoslide_dlg_enter_slide_number"));
            break;
            case 0:
            this.dialog.setTitle(ResourceHelper.getStringId("gotopage_dlg_enter_page_number"));
        }
    }

    /**
     * Strips zeros, then clamps to 1..maxNumber: "007" goes to 7, "000" goes to "0" and then 1,
     * and "123456" is over five characters so it becomes maxNumber. The length check keeps
     * parseInt in int range; non-digit text makes it throw NumberFormatException.
     */
    private int parseTarget(String enteredText)
    {
        String strippedText = stripLeadingZeros(enteredText);
        int target;
        if (isValidLength(strippedText))
        {
            target = Integer.parseInt(strippedText);
            if (target < 1)
                return 1;

            if (target > this.maxNumber)
                return this.maxNumber;

        }
        else
        {
            target = this.maxNumber;
        }
        return target;
    }

    private String stripLeadingZeros(String pString)
    {
        // If every character is a zero, the text becomes empty, so it is reset to "0" to keep
        // parseInt valid.
        String result = pString.replaceFirst("^0+", "");
        if (result.length() == 0)
            result = "0";
        return result;
    }

    /**
     * Runs after dialog.show() because the button and field are looked up in the shown dialog's
     * views. OK starts disabled, and the text watcher receives the button.
     */
    private void setupListeners()
    {
        Button b = (Button)this.dialog.findViewById(android.R.id.button1);
        b.setEnabled(false);

        this.pageField = ((EditText)this.dialog.findViewById(ResourceHelper.getViewId("dlg_goto_field")));

        // Replaces the builder's null positive listener with GoToOkListener.
        b.setOnClickListener(new GoToOkListener(this));

        this.pageField.requestFocus();
        this.pageField.addTextChangedListener(new GoToTextWatcher(this, b));
    }

    private boolean isValidLength(String text)
    {

        return text.length() <= 5;
    }

    public void show()
    {
        if (this.dialog != null)
        {
            this.dialog.show();
            setupListeners();
            UiUtils.showKeyboardDelayed(this.pageField);
        }
    }

    public boolean isNotEmpty(String textContent)
    {
        return (textContent != null) && (textContent.length() != 0);
    }

    /**
     * Empty text does nothing. Otherwise the clamped target is always within 1..maxNumber.
     */
    public void goToEntered()
    {
        String textContent = this.pageField.getText().toString();
        if (isNotEmpty(textContent))
        {
            int target = parseTarget(textContent);
            this.navigable.goTo(target);
        }

    }
}
