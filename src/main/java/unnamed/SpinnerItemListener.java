/*
 * On each spinner selection, sets the owner's format pattern to the date format at the selected
 * position, then refreshes the owner's cell.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class SpinnerItemListener implements AdapterView.OnItemSelectedListener
{
	final NumberFormatDialog owner;
	
	SpinnerItemListener(NumberFormatDialog owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onItemSelected(AdapterView parent, View view, int pos, long id)
	{
		owner.format.setPattern((String) CellFormats.dateFormats.get(pos));
		owner.refreshCell();
	}
	
	@Override
	public void onNothingSelected(AdapterView parent)
	{
	}
}
