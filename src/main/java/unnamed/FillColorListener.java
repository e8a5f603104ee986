/*
 * Stores a chosen fill color on the owner, marks FILLCOLOR as changed, and updates the button.
 */
package unnamed;

import com.qo.android.base.ResourceHelper;

class FillColorListener implements ColorSelectionListener {
	final ExecuteClickListener listener;
	
	FillColorListener(ExecuteClickListener clickListener) {
		listener = clickListener;
	}

	@Override
	public void onSelected(int i) {
		listener.owner.applyFill = true;
		listener.owner.fillColor = i;
		listener.owner.changedProperties.add(FontAttribute.FILLCOLOR);
		// Color 0 also relabels the button with the no_fill string.
		if(i == 0)
			listener.button.setText(ResourceHelper.getStringId("no_fill"));
		listener.button.setFillColor(i);
	}
}
