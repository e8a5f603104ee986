/*
 * Sets the view found under the resource name "qword_zoom_control" in the owner's quickword to
 * INVISIBLE, which keeps its layout space, unlike GONE.
 */
package unnamed;

/**
 * When run, hides the word activity's zoom buttons.
 */
class DismissRunnable implements Runnable {

    final ZoomController owner;

    DismissRunnable(ZoomController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        android.view.View controls = owner.quickword.findViewById(com.qo.android.base.ResourceHelper.getViewId("qword_zoom_control"));
        // If that view isn't found, nothing changes.
        if (controls != null) {
            controls.setVisibility(android.view.View.INVISIBLE);
        }
    }
}
