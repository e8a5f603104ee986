package unnamed;

class ShowViewRunnable implements Runnable {
    final AnimationHost owner;

    ShowViewRunnable(AnimationHost owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // 0 is View.VISIBLE, undoing HideViewRunnable's View.GONE.
        owner.animatedView.setVisibility(0);
    }
}
