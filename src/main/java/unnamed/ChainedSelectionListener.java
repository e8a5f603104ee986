/*
 * Forwards a color selection to the wrapped listener and then dismisses the owner's dialog, so the
 * delegate runs before the dialog closes.
 */
package unnamed;

class ChainedSelectionListener implements ColorSelectionListener {
 	final ColorPickerDialog owner;
 	final ColorSelectionListener delegate;

 	ChainedSelectionListener(ColorPickerDialog owner, ColorSelectionListener delegate) {
	 	this.owner = owner;
	 	this.delegate = delegate;
 	}

	@Override
	public void onSelected(int index) {
		delegate.onSelected(index);
		owner.dialog.dismiss();
	}
}
