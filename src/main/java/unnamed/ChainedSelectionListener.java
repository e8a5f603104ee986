package unnamed;

class ChainedSelectionListener implements ItemSelectionListener2 {
 	final ColorPickerDialog owner;
 	final ItemSelectionListener2 delegate;

 	ChainedSelectionListener(ColorPickerDialog owner, ItemSelectionListener2 delegate) {
	 	this.owner = owner;
	 	this.delegate = delegate;
 	}

	@Override
	public void onSelected(int index) {
		// The delegate runs before the dismiss, so it still sees the dialog showing.
		delegate.onSelected(index);
		owner.dialog.dismiss();
	}
}
