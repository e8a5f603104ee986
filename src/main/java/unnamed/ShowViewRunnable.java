/*
 * When run, sets the owning AnimationHost's animated view to visible; it works on the same view
 * field that the hiding runnable changes.
 */
package unnamed;

import android.view.View;

class ShowViewRunnable implements Runnable {
    final AnimationHost owner;

    ShowViewRunnable(AnimationHost owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Undoes HideViewRunnable's View.GONE.
        owner.animatedView.setVisibility(View.VISIBLE);
    }
}
