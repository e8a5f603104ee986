/*
 * When a time format is picked, stores the pattern at that position in CellFormats.timeFormats in
 * the dialog's format, then redraws the cell.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class ValueSpinnerListener
	implements android.widget.AdapterView.OnItemSelectedListener
{

	final NumberFormatDialog owner;
	
	ValueSpinnerListener(NumberFormatDialog dialog)
	{
		owner = dialog;
	}

	@Override
	public void onItemSelected(AdapterView adapter1, View view, int i, long l)
	{
		// i must be a valid index into timeFormats, so the spinner must list the formats in the
		// same order as that list.
		owner.format.setPattern((String) CellFormats.timeFormats.get(i));
		owner.refreshCell();
	}

	@Override
	public void onNothingSelected(AdapterView adapter1)
	{
	}
}
