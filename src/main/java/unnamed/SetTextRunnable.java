package unnamed;

/**
 * Wraps a header text update so it can be queued and run later.
 */
class SetTextRunnable implements Runnable {
    final PageLayoutView owner;
    final String text;

    SetTextRunnable(PageLayoutView owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    /**
     * Sets the text of the owner's header view.
     */
    @Override
    public void run() {
        owner.headerView.setText(text);
    }
}
