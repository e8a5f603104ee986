package unnamed;

/**
 * When run, hides the owner host's popup.
 */
class DismissRunnable implements Runnable {

    final ZoomController owner;

    DismissRunnable(ZoomController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.host.getPopup().setVisible(false);
    }
}
