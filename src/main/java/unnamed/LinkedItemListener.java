/*
 * When a currency is picked, looks the entry up by its label, updates the currency code and symbol
 * in the dialog's format, and rebuilds the negative-number samples for it.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import java.util.LinkedHashMap;

class LinkedItemListener
	implements android.widget.AdapterView.OnItemSelectedListener
{

	final NumberFormatDialog owner;
	final LinkedHashMap itemMap;
	
	LinkedItemListener(NumberFormatDialog dialog, LinkedHashMap map)
	{
		owner = dialog;
		itemMap = map;
	}

	@Override
	public void onItemSelected(AdapterView adapter1, View view, int i, long l)
	{
		
		// The key is the selected spinner label; if the map has no entry for it, option is null
		// and the next line throws NullPointerException.
		LocaleOption option = (LocaleOption)itemMap.get(
				(String) owner.currencySpinner.getItemAtPosition(
						owner.currencySpinner.getSelectedItemPosition()));

		String code = option.getCode();
		String symbol = option.getName();
		int index = option.getIndex();

		// the "No" entry stands for no symbol
		if (symbol.equals("No")) {
			symbol = "";
			code = "No";
		}
		owner.format.setCurrencyCode(code);
		owner.format.setCurrencySymbol(symbol);
		// Passes the newly chosen position, the current negative-format position and the code that
		// was just set; the symbol is not passed.
		owner.populateNegativeSamples(i, 
				owner.negativeNumbersSpinner.getSelectedItemPosition(), 
				code, 
				index);
		owner.refreshCell();
	}

	@Override
	public void onNothingSelected(AdapterView adapter1)
	{
	}
}
