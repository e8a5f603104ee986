/*
 * Declares queries for visibility and position, plus show, dismiss, prepare and reset operations.
 */
package unnamed;

public interface PopupController {

    public boolean isPopupShowing();
    public int getPosition();
    public void dismiss();
    public void show();
    public void prepare();
    public void reset();
}
