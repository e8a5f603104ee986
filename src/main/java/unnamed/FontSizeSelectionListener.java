package unnamed;

class FontSizeSelectionListener implements ItemSelectionListener2
{
	final HighlightColorPickerClickListener owner;
		
	FontSizeSelectionListener(final HighlightColorPickerClickListener owner) {
		this.owner = owner;
	}
		
		
	@Override
	public void onSelected(final int size) {
		// TextStyle.UNSET leaves the stored size and the button unchanged.
		if (size != TextStyle.UNSET) {
			this.owner.owner.fontSize = size;
			this.owner.button.setFontSize(this.owner.owner.fontSize);
			this.owner.button.setText("");
		}
	}
}
