/*
 * When a negative-number style is picked, stores it in the dialog's format and redraws the cell.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class PositionSpinnerListener
	implements android.widget.AdapterView.OnItemSelectedListener
{
	final NumberFormatDialog owner;
	PositionSpinnerListener(NumberFormatDialog dialog)
	{
		owner = dialog;
	}

	@Override
	public void onItemSelected(AdapterView adapter1, View view, int i, long l)
	{
		// The position comes from the dialog's negativeNumbersSpinner, not from the i argument.
		owner.format.setNegativeFormat(owner.negativeNumbersSpinner.getSelectedItemPosition());
		owner.refreshCell();
	}

	@Override
	public void onNothingSelected(AdapterView adapter1)
	{
	}
}
