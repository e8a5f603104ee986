package unnamed;

class ChainedSelectionListener implements IntCallback {
 	final DialogOwner3 owner;
 	final IntCallback delegate;

 	ChainedSelectionListener(DialogOwner3 owner, IntCallback delegate) {
	 	this.owner = owner;
	 	this.delegate = delegate;
 	}

	@Override
	public void onResult(int index) {
		// The delegate runs before the dismiss, so it still sees the dialog showing.
		delegate.onResult(index);
		owner.dialog.dismiss();
	}
}
