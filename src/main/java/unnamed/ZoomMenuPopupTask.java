/*
 * A Runnable that hides the zoom helper of the popup's quicksheet when run, using the popup given
 * at construction.
 */
package unnamed;

class ZoomMenuPopupTask implements Runnable {
    final ZoomMenuPopup popup;


    ZoomMenuPopupTask(ZoomMenuPopup popup) {
        this.popup = popup;
    }


    @Override
    public void run() {
        popup.quicksheet.getZoomHelper().setVisibility(false);
    }
}
