package unnamed;

import android.view.View;

class HideViewRunnable implements Runnable {
    final AnimationHost owner;

    HideViewRunnable(AnimationHost owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // GONE hides the view and frees its layout space.
        owner.animatedView.setVisibility(View.GONE);
    }
}
