package unnamed;

class OffsetRunnable implements Runnable {

	final ScrollTask owner;
	final int offsetX;
	final int offsetY;

	OffsetRunnable(ScrollTask scrollTask, int offsetX, int offsetY) {
		owner = scrollTask;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	public void run() {
        // Moves by the given offsets less the view's current scroll offsets.
        owner.view.scrollBy(offsetX - owner.view.scrollX, offsetY - owner.view.scrollY);
	}

}
