package unnamed;

/**
 * What a message dialog does when it is closed.
 */
public interface DialogCallback {
    void onAction();
}
