/*
 * Takes a picked colour and stores it as the owner's highlight colour. It also fills the picker's
 * button with that colour and clears the button's text.
 */
package unnamed;

class HighlightColorListener implements ColorSelectionListener
{
	/**
	 * Gives access to both the button and the object holding highlightColor.
	 */
	final HighlightColorPickerClickListener owner;
		
	HighlightColorListener(final HighlightColorPickerClickListener owner) {
		this.owner = owner;
	}
		
		
	@Override
	public void onSelected(final int color) {
		// TextStyle.unsetIndex leaves the stored colour and the button unchanged.
		if (color != TextStyle.unsetIndex) {
			this.owner.owner.highlightColor = color;
			this.owner.button.setFillColor(this.owner.owner.highlightColor);
			this.owner.button.setText("");
		}
	}
}
