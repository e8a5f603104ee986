/*
 * When a category is picked, stores it in the dialog's format, shows the panel for that category
 * and then redraws the cell.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectionListener
	implements android.widget.AdapterView.OnItemSelectedListener
{
	final NumberFormatDialog owner;
	ItemSelectionListener(NumberFormatDialog dialog)
	{
		owner = dialog;
	}

	@Override
	public void onItemSelected(AdapterView adapterview, View view, int i, long l)
	{
		// The item position i is used directly as the category value, so the spinner's item order
		// must match the category numbering.
		owner.format.setCategory(i);
		owner.showFormatPanel(i);
		owner.refreshCell();
	}

	@Override
	public void onNothingSelected(AdapterView adapterview)
	{
	}
}
