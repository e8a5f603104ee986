package unnamed;

class HideViewRunnable implements Runnable {
    final AnimationHost owner;

    HideViewRunnable(AnimationHost owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // 8 is View.GONE, which hides the view and frees its layout space.
        owner.animatedView.setVisibility(8);
    }
}
