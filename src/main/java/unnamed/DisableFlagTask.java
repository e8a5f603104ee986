package unnamed;

/**
 * Posted when the zoom popup is asked for: clears the flag that keeps the zoom controls off,
 * then shows them with the page number.
 */
class DisableFlagTask implements Runnable {

    private final ZoomMenuPopup popup;

    DisableFlagTask(ZoomMenuPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        popup.setRemoveZoomControls(false);
        popup.setZoomControlsVisibility(android.view.View.VISIBLE);
    }
}
