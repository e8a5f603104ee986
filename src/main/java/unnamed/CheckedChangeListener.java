/*
 * Listens for a checkbox change in the number format dialog: it stores the thousands-separator
 * choice in the dialog's format, then redraws the cell and the preview.
 */
package unnamed;

import android.widget.CompoundButton;

class CheckedChangeListener
	implements android.widget.CompoundButton.OnCheckedChangeListener
{
	final NumberFormatDialog owner;
	CheckedChangeListener(NumberFormatDialog dialog)
	{
		owner = dialog;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// Reads the state from the dialog's use1000Separator box rather than the isChecked
		// argument, and updates the format before either refresh so both use it.
		owner.format.setThousandsSeparator(owner.use1000Separator.isChecked());
		owner.refreshCell();
		owner.refreshPreview(owner.decimalPlacesSpinner.getSelectedItemPosition(), owner.negativeNumbersSpinner.getSelectedItemPosition());
	}
}
