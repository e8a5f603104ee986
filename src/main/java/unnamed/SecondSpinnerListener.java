/*
 * When a decimal-place count is picked, stores it in the dialog's format, then redraws the preview
 * and the cell.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class SecondSpinnerListener
	implements android.widget.AdapterView.OnItemSelectedListener
{
	final NumberFormatDialog owner;
	SecondSpinnerListener(NumberFormatDialog dialog)
	{
		owner = dialog;
	}

	@Override
	public void onItemSelected(AdapterView adapter1, View view, int i, long l)
	{
		
		// The spinner position is used as the count itself, so position 2 means two decimal
		// places.
		owner.format.setDecimalPlaces(owner.decimalPlacesSpinner.getSelectedItemPosition());
		// i and the decimal spinner's selected position name the same choice here, and the preview
		// also uses the current negative-format position.
		owner.refreshPreview(i, owner.negativeNumbersSpinner.getSelectedItemPosition());
		owner.refreshCell();
	}

	@Override
	public void onNothingSelected(AdapterView adapter1)
	{
	}
}
